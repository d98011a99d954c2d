/*
 * Receives every permission result BaseActivity forwards, whatever the request code.
 */
package app.logic.activity.base;

import android.support.annotation.NonNull;

public interface IOnRequestPermissionsResultListener {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
