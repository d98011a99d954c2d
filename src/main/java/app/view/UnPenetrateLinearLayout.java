/*
 * A LinearLayout that consumes every touch event it receives, so touches on its empty area never
 * pass through to views underneath.
 */
package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class UnPenetrateLinearLayout extends LinearLayout {
    public UnPenetrateLinearLayout(Context context) {
        super(context);
    }

    public UnPenetrateLinearLayout(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
    }

    public UnPenetrateLinearLayout(Context context,
                             AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UnPenetrateLinearLayout(Context context,
                             AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The normal handling still runs, which keeps click and press behaviour. Returning true
        // afterwards claims the whole gesture whatever the superclass returned.
        super.onTouchEvent(event);
        return true;
    }
}
