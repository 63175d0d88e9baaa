/*
 * Opens the permission settings page through askForPermission and answers with an empty callback
 * once the listener reports a result; tick itself returns success right away.
 */
package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.PermissionUtils;

/**
 * 权限申请
 * 打开权限设置页面
 * KY-API-0121
 */
public class OpenPermissionSetting_0121 extends H0000 implements PermissionUtils.OnOpenPermissionsSettingListener {

    @Override
    public void onResult() {
        callback();
    }

    @Override
    protected String tick(String data) {


        // The listener is set before the page is opened, so it is in place when the result
        // arrives.
        KYPlatform.permission().setOnOpenPermissionsSettingListener(this);
        KYPlatform.permission().askForPermission();
        return  success();
    }
}
