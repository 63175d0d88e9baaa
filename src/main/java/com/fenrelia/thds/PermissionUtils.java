/*
 * Checks, requests and reports runtime permissions, and opens the app's settings page.
 * requestPermission asks the system for a set of permissions. onRequestPermissionsResult then
 * sorts the answers into granted, denied and error groups, each joined with "|", and reports them
 * to the single OnRequestPermissionsListener. askForPermission opens the system app details screen
 * under MY_PERMISSIONS_EXTERNAL. Returning from that screen triggers
 * OnOpenPermissionsSettingListener, after which checkPermission shows what the user changed.
 */
package com.fenrelia.thds;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.fenrelia.KYPlatform;

@SuppressLint("NewApi")
public class PermissionUtils extends BaseUtils {

    //请求状态码
    public static final int MY_PERMISSIONS_EXTERNAL = 160;
    /**
     * requestPermission sends this request code and onRequestPermissionsResult filters on it;
     * answers under any other code are ignored.
     */
    private static int REQUEST_CODE_PERMISSON = 8090;

    /**
     * One listener of each kind. The setters replace rather than add, and setting null turns
     * reporting off.
     */
    private OnRequestPermissionsListener onRequestPermissionsListener = null;
    private OnOpenPermissionsSettingListener onOpenPermissionsSettingListener = null;

    public PermissionUtils() {
        super();
    }

    public void setOnRequestPermissionsListener(
            OnRequestPermissionsListener onRequestPermissionsListener
    ) {
        this.onRequestPermissionsListener = onRequestPermissionsListener;
    }

    public void setOnOpenPermissionsSettingListener(
            OnOpenPermissionsSettingListener onOpenPermissionsSettingListener
    ) {

        this.onOpenPermissionsSettingListener = onOpenPermissionsSettingListener;
    }

    public interface OnRequestPermissionsListener {

        void onRequestCancel(String deniedPermission);
        void onRequestErroe(String deniedPermission);
        void onRequestGranted(String grantedPermission);

        /** 请求处理结果回调
         * @param grantedPermission 获得的权限
         * @param deniedPermission 用户拒绝的权限
         * @param errorPermission 授权接口自身错误的权限
         * */
        void onResult(
                String grantedPermission,
                String deniedPermission,
                String errorPermission
        );
    }

    public interface OnOpenPermissionsSettingListener {
        void onResult();
    }

    /**
     * 检测所有的权限是否都已授权
     */
    public boolean checkPermission(@NonNull String... permissions) {

        // Below Android 6.0 permissions are granted at install, so every check passes. An empty
        // argument list also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(
                    getContext(), permission) !=
                    PackageManager.PERMISSION_GRANTED
            ) {

                //当前已拒绝权限，需要动态申请权限
                return false;
            }
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The settings screen returns nothing about permissions, so the listener only learns that
        // the user came back.
        if(requestCode != MY_PERMISSIONS_EXTERNAL) return;

        if(onOpenPermissionsSettingListener != null) {
            onOpenPermissionsSettingListener.onResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults
    ) {

        // With no listener set, results are dropped, even those under this class's request code.
        if(onRequestPermissionsListener == null) return;

        if(requestCode != REQUEST_CODE_PERMISSON) return;

        String grantedPermission = "";
        String errorPermission = "";
        String deniedPermission = "";

        // Each permission lands in exactly one of three strings. Example: CAMERA granted, and
        // RECORD_AUDIO refused while the rationale flag is true, gives granted
        // "android.permission.CAMERA", denied "android.permission.RECORD_AUDIO" and an empty error
        // string. A refusal with the rationale flag false goes to error instead.
        for (int index = 0; index < permissions.length; index++) {

            // 已允许
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {

                grantedPermission = grantedPermission.length() > 0 ?
                        grantedPermission + "|" + permissions[index] :
                        permissions[index]
                ;
            }
            else if(getActivity().shouldShowRequestPermissionRationale(permissions[index])) {

                // 拒绝了 但未勾选不再提示
                deniedPermission = deniedPermission.length() > 0 ?
                        deniedPermission + "|" + permissions[index] :
                        permissions[index]
                ;
            }
            else {

                // 不允许且勾选了不在询问
                errorPermission = errorPermission.length() > 0 ?
                        errorPermission + "|" + permissions[index] :
                        permissions[index]
                ;
            }

            // Callbacks fire only after the last entry, so an empty permissions array produces
            // none. The order is onRequestCancel, onRequestErroe, onRequestGranted, then onResult,
            // which always fires.
            if(index != permissions.length - 1) continue;

            if(deniedPermission.length() > 0) {

                this.onRequestPermissionsListener.onRequestCancel(deniedPermission);
            }

            if(errorPermission.length() > 0) {

                this.onRequestPermissionsListener.onRequestErroe(errorPermission);
            }

            // onRequestGranted fires only when every permission was granted. In the example above
            // it is skipped, and only onRequestCancel and onResult run.
            if(grantedPermission.length() > 0 &&
                    deniedPermission.length() == 0 && errorPermission.length() == 0
            ) {

                this.onRequestPermissionsListener.onRequestGranted(grantedPermission);
            }

            onRequestPermissionsListener.onResult(
                    grantedPermission, deniedPermission, errorPermission
            );
        }
    }

    /**
     * 申请权限
     */
    public void requestPermission(@NonNull final String[] permissions) {

        // The request is made inside the callback given to runOnMain. The answer comes back later
        // through onRequestPermissionsResult with REQUEST_CODE_PERMISSON, not from this method.
        KYPlatform.getInstance().runOnMain (
                new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                getActivity().requestPermissions(permissions, REQUEST_CODE_PERMISSON);
                return false;
            }
        }
        );
    }

    /**
     * 跳转到当前应用的设置界面
     */
    public void askForPermission() {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" Uri built from the app's package name selects this app's details page.
        Uri uri = Uri.fromParts("package", KYPlatform.info().getPackageName(), null);
        intent.setData(uri);
        getActivity().startActivityForResult(intent, MY_PERMISSIONS_EXTERNAL);
    }
}
