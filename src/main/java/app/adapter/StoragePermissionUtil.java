/*
 * Asks for storage and related permissions and starts monitoring only once storage access is held.
 * requestStoragePermissions installs an empty success callback on the shared PermissionHelper and
 * asks for four permissions. checkStoragePermission tests only read and write storage and, when
 * both are granted, starts the given MonitorService and returns true.
 */
package app.adapter;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import manager.lhy.com.filemanager.view.service.MonitorService;

/**
 * 请求存储权限的工具
 *
 */
public class StoragePermissionUtil {

    /**
     * 请求内存的读写权限以及清理内存的权限
     * @param object
     * @param context
     * @param monitorService
     */
    public static void requestStoragePermissions(Object object, Context context, MonitorService monitorService) {
        // Replaces any callback another caller set, because PermissionHelper keeps only one.
        PermissionHelper.getInstance().setSuccessCallback(new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });

        String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CLEAR_APP_CACHE,Manifest.permission.SYSTEM_ALERT_WINDOW };
        PermissionHelper.getInstance().requestPermissionsIfNeeded(object, permissions);
    }

    /**
     * 检查有没有存储权限 ,如果没有就需要申请
     * @param context
     * @param monitorService
     * @return
     */
    public static boolean checkStoragePermission(Context context, MonitorService monitorService) {
        boolean state = false;
        String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // Below Marshmallow the check is skipped and monitoring starts at once. False is returned
        // both when a permission is missing and when monitorService is null, so false alone
        // doesn't tell the caller which case it was.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断Android版本是否大于等于23
            String[] actualDeniedPermissionsArray = PermissionHelper.getInstance().getDeniedPermissions(context, permissions);
            if(actualDeniedPermissionsArray.length > 0 && actualDeniedPermissionsArray != null) {
                state = false;
                Log.i("sendMsg","checkPermission: "+actualDeniedPermissionsArray.length);
            }else if(monitorService != null) {
                monitorService.startMonitoring();//开始监控
                state = true;
            }
        }else if(monitorService != null) {
            monitorService.startMonitoring();//开始监控
            state = true;
        }
        return state;
    }
}
