package cn.draritro.gamesdk.base.util;

import android.app.Activity;

import cn.draritro.gamesdk.base.inter.IRequestPermissionCallBack;
import cn.draritro.tools.permission.PermissionUtils;
import cn.draritro.tools.permission.PermissionsGrantActivity;

/**
 * The SDK's permission requests, handed on to the tools' permission helpers.
 */
public class PermissionUtil {

    /**
     * The result comes later through callBack, not as a return value. callBack is called with no
     * null check, so it must not be null.
     */
    public static void checkPermission(Activity activity, String[] permissions, final IRequestPermissionCallBack callBack) {
        PermissionsGrantActivity.request(activity, permissions, new PermissionsGrantActivity.Callback() {
            @Override
            public void onResult(String[] granted, String[] denied) {
                callBack.checkPermission(granted, denied);
            }
        });
    }

    public static String[] getDangerousPermissions() {
        return PermissionUtils.getCommonsdkDangerousPermissions();
    }

    public static boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        return PermissionsGrantActivity.shouldShowRequestPermissionRationaleCompat(activity, permission);
    }

    public static void goSetting(Activity activity) {
        PermissionUtils.goSetting(activity);
    }
}
