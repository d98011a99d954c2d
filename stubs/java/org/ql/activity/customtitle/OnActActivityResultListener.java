// Stand-in for the ql framework's activity-result callback (org.ql.activity.customtitle).
package org.ql.activity.customtitle;

import android.content.Intent;

public interface OnActActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
