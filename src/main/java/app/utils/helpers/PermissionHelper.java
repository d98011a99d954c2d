/*
 * Checks and requests Android runtime permissions for a context that also implements IActivity.
 * doSomethingRequestPermissions runs a task at once when nothing is missing; otherwise it installs
 * a result listener on the activity and requests the missing permissions with a private request
 * code. When that result comes back, the listener rechecks the permissions, runs the task only if
 * all are now granted, and then removes itself.
 */
package app.utils.helpers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import app.logic.activity.base.IActivity;
import app.logic.activity.base.IOnRequestPermissionsResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper<T extends Context & IActivity>{
    /**
     * A fixed request code lets the listener tell this helper's permission results apart from
     * others the activity receives.
     */
    private final static int CODE_REQUEST_PERMISSON_FOR_HELPER = 12331;
    T activity;
    /**
     * Creates a new helper on each call and returns it as a raw type.
     */
    public static <T extends Context & IActivity>PermissionHelper getInstance(T context){
        return new PermissionHelper<T>(context);
    }

    private PermissionHelper(T context){
        this.activity = context;
    }

    // 6.0或更高的系统版本
    public final boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 判断是否还有某个权限没有被允许
     *
     * @param permission
     * @return
     */
    public final boolean isPermissionValid(String permission) {
        // Below API 23 every permission counts as granted; an exception during the check yields
        // false.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int has = ContextCompat.checkSelfPermission(activity, permission);
                return has == PackageManager.PERMISSION_GRANTED;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An empty list counts as all granted.
     */
    public final boolean isAllPermissionValid(List<String> permissions) {
        for (String permission : permissions) {
            if (!isPermissionValid(permission))
                return false;
        }
        return true;
    }

    /***
     * 找出那些没有授权的权限
     */
    @TargetApi(23)
    public final List<String> findDeniedPermissions(List<String> permissions) {
        // Returns null, not an empty list, for null or empty input, so callers test for both.
        if (permissions == null || permissions.size() == 0) {
            return null;
        }
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            try {
                // A permission whose check throws is skipped and is not counted as denied.
                if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermissonList.add(perm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 6.0请求权限
     *
     * @param requestCode
     * @param permissions 比如：Manifest.permission.CALL_PHONE
     * @return
     */
    @TargetApi(23)
    public final boolean requestPermissions(int requestCode, List<String> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return false;
        }
        // Below Marshmallow nothing is requested, and the result is false.
        if (!isOverMarshmallow()) {
            return false;
        }
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
            if (activity instanceof AppCompatActivity){
                ((AppCompatActivity)activity).requestPermissions(array, requestCode);
            } else if (activity instanceof Activity){
                ((Activity)activity).requestPermissions(array, requestCode);
            } else {
                // Any context that is not an Activity cannot show the system dialog, so no request
                // is made.
                return false;
            }
            // true only means a request was sent; the outcome arrives later through the activity's
            // result callback.
            return true;
        }
        return false;
    }

    public interface TaskWithPermisson{
        void doSomething();
    }

    /**
     * For example, asked for camera and location with camera already granted, only location is
     * requested. The task runs after the grant, or never if the user refuses.
     */
    public void doSomethingRequestPermissions(TaskWithPermisson somthing, String... permissons){
        if (!isOverMarshmallow()) {
            somthing.doSomething();
            return;
        }
        List<String> deniedPermissons = findDeniedPermissions(Arrays.asList(permissons));
        if (deniedPermissons == null || deniedPermissons.isEmpty()){
            somthing.doSomething();
        } else {
            final List<String> finalDeniedPermissons = deniedPermissons;
            activity.setOnRequestPermissionsResultListener(new IOnRequestPermissionsResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Results with other codes are ignored, and the listener stays installed for
                    // its own code.
                    if (requestCode == CODE_REQUEST_PERMISSON_FOR_HELPER){
                        // Permissions are rechecked instead of reading grantResults, and the task
                        // runs only when none of the requested permissions are still denied.
                        List<String> deniedPermissons = findDeniedPermissions(finalDeniedPermissons);
                        if (deniedPermissons == null || deniedPermissons.isEmpty()){
                            somthing.doSomething();
                        }
                        // The listener is cleared after its first matching result, so a later
                        // result cannot run the task a second time.
                        activity.setOnRequestPermissionsResultListener(null);
                    }
                }
            });
            // The listener is installed before the request so that the result cannot arrive before
            // anything is listening.
            requestPermissions(CODE_REQUEST_PERMISSON_FOR_HELPER, deniedPermissons);
        }
    }

}
