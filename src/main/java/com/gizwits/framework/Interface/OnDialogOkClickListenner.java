/*
 * Click listener that can also hand a result object back through callBack.
 */
package com.gizwits.framework.Interface;

import android.view.View;

public interface OnDialogOkClickListenner extends View.OnClickListener{
	public abstract void callBack(Object result);
}
