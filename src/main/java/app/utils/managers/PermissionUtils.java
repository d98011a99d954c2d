/*
 * Checks and asks for Android run-time permissions through a small builder: permission() stores
 * the names, callback() stores the SimpleCallback, and request() does the work. request() keeps
 * only the permissions not yet granted and answers at once when none remain or when there is no
 * top activity. Otherwise it registers a one-shot result listener on the activity, when it is an
 * IActivity, and then asks the system for the missing permissions under a fixed request code.
 */
package app.utils.managers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import app.logic.activity.base.IActivity;
import app.logic.activity.base.IOnRequestPermissionsResultListener;
import app.utils.common.AndroidFactory;
import app.utils.common.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for run-time permissions from the activity in the foreground:
 * {@code PermissionUtils.permission(..).callback(..).request()}. The callback says whether all of
 * them are granted; its answer needs the foreground activity to pass the request result on (an
 * IActivity does).
 */
public class PermissionUtils {

    /**
     * The result listener compares against this code and ignores results with any other code, so
     * other permission requests on the same activity pass through untouched.
     */
    private static final int REQUEST_CODE = 0x5055;

    private final String[] permissions;
    private SimpleCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * True when every permission is granted.
     */
    public static boolean isGranted(String... permissions) {
        // An empty array gives true; each check uses the application context, so no activity is
        // needed.
        for (String permission : permissions) {
            if (!PermissionUtil.isPermissionValid(AndroidFactory.getApplicationContext(), permission)) {
                return false;
            }
        }
        return true;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Calls onGranted at once when all are granted, onDenied when there is no foreground activity
     * to ask from; otherwise asks for the denied ones.
     */
    public void request() {
        // Only missing permissions are asked for; for example, asking for camera and location with
        // camera already granted sends just location.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        Activity activity = AndroidFactory.getTopActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        if (activity instanceof IActivity) {
            final IActivity iActivity = (IActivity) activity;
            iActivity.setOnRequestPermissionsResultListener(new IOnRequestPermissionsResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                       @NonNull int[] grantResults) {
                    if (requestCode != REQUEST_CODE) {
                        return;
                    }
                    // The listener removes itself before calling back, so a later permission
                    // result on this activity cannot reach this callback a second time.
                    iActivity.setOnRequestPermissionsResultListener(null);
                    if (callback == null) {
                        return;
                    }
                    // An empty grantResults, as when the dialog is dismissed, counts as denied;
                    // otherwise every entry must be PERMISSION_GRANTED.
                    boolean granted = grantResults.length > 0;
                    for (int result : grantResults) {
                        granted &= result == PackageManager.PERMISSION_GRANTED;
                    }
                    // All permissions originally named are checked again, not only the ones asked
                    // for, so one revoked in the meantime also leads to onDenied.
                    if (granted && isGranted(PermissionUtils.this.permissions)) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                }
            });
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}
