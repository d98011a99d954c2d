/*
 * Receives the activity results that BaseActivity forwards to its registered listener.
 */
package app.logic.activity.base;

import android.content.Intent;

/**
 * activity onActivityResult回调监听
 */
public interface IOnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
