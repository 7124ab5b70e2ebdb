/*
 * Checks and requests runtime permissions for an Activity or a support Fragment passed as Object,
 * through one process-wide instance. The flow is setSuccessCallback, then
 * requestPermissionsIfNeeded, which runs getDeniedPermissions (one checkPermission per entry) and
 * either calls the callback at once or asks the system for the missing permissions. The callback
 * lives in a static field, so the latest setter wins for every caller, and the outcome of a system
 * request is not reported back through this class.
 */
package app.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Android权限管理的辅助类，需要写成单例模式
 *
 */
public class PermissionHelper {

    /**
     * The holder is loaded on the first getInstance call, so the instance is created lazily, and
     * JVM class initialization creates it only once even across threads.
     */
    public static class InstanceHolder {
        private static PermissionHelper INSTANCE = new PermissionHelper();

    }

    public static PermissionHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static SuccessCallback successCallback;


    /**
     * 设置请求权限成功回调
     *
     * @param successCallback 请求权限成功回调事件
     */
    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    /**
     * Any object that is neither an Activity nor a support Fragment is ignored here, while
     * checkPermission throws for it. The answer arrives in that Activity's or Fragment's
     * onRequestPermissionsResult under request code 16.
     */
    public void requestPermissions(Object context, String[] deniedPermissions) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, deniedPermissions, 16);
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            fragment.requestPermissions(deniedPermissions, 16);
        }
        if (successCallback != null) {
            // 此处不调用回调
        }
    }

    /**
     * 是否有某个权限(Android 6.0判断是否有某个权限的方法)
     *
     * @param context
     * @param permission 需要检查的权限
     * @return true表示含有该权限, false表示不含有
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermission(Object context, String permission) {
        boolean result = false;
        if (context instanceof Activity) {
            result = ContextCompat.checkSelfPermission((Activity) context, permission) == PackageManager.PERMISSION_GRANTED;
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            // getActivity is null while the fragment isn't attached.
            result = ContextCompat.checkSelfPermission(fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            throw new RuntimeException("context is not a activity or fragment");
        }
        return result;
    }

    /**
     * 判断版本：低于5.0就直接回调成功,否则申请尚未授予的权限
     */
    public void requestPermissionsIfNeeded(Object context, String[] permissions) {
        // From LOLLIPOP on, the denied list decides what happens: if it is empty the callback runs
        // at once; otherwise only the missing permissions are requested and the callback is not
        // run here. Example: with one of two permissions granted, the request names only the other
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 判断权限是否全部已授予
            String[] actualDeniedPermissionsArray = getDeniedPermissions(context, permissions);
            if (actualDeniedPermissionsArray.length <= 0) {
                if (successCallback != null) {
                    successCallback.onSuccess();
                }
            } else {
                // 请求尚未授予的权限
                requestPermissions(context, actualDeniedPermissionsArray);
            }
        } else {
            if (successCallback != null) {
                successCallback.onSuccess();
            }
        }
    }

    /**
     * 获取没有被授予的权限集合。
     *
     * @param context     上下文对象。
     * @param permissions 权限申请集合
     * @return 没有被授予的权限集合。
     */
    public String[] getDeniedPermissions(Object context, String[] permissions) {
        List<String> list = new ArrayList<>();

        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                list.add(permission);
            }
        }

        // Keeps the input order; an empty input gives an empty array, which
        // requestPermissionsIfNeeded treats as all granted.
        return list.toArray(new String[list.size()]);
    }
}
