package app.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Static run-time permission helpers (the Activity-parameter form of PermissionHelper).
 */
public class PermissionUtil {

    // 6.0或更高的系统版本
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True when the permission is granted; always true before 6.0.
     */
    public static boolean isPermissionValid(Context context, String permission) {
        if (!isOverMarshmallow()) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The permissions of the list not granted yet; null for a null or empty list.
     */
    public static List<String> findDeniedPermissions(Activity activity, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return null;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionValid(activity, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks for the denied ones among the permissions; the answer arrives in the activity's
     * onRequestPermissionsResult with the request code.
     *
     * @return true when a request was made
     */
    public static boolean requestPermissions(Activity activity, int requestCode, List<String> permissions) {
        if (!isOverMarshmallow()) {
            return false;
        }
        List<String> denied = findDeniedPermissions(activity, permissions);
        if (denied == null || denied.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        return true;
    }

    public static boolean requestPermissions(Activity activity, int requestCode, String[] permissions) {
        List<String> list = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                list.add(permission);
            }
        }
        return requestPermissions(activity, requestCode, list);
    }
}
