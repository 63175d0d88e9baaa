/*
 * Requests one or more permissions given as a "|"-separated list and returns the combined outcome
 * as JSON with grantedPermission, cancelPermission and refusedPermission. If all are already held,
 * tick calls back at once with the whole list as granted. Otherwise requestPermission starts the
 * request and onResult delivers the tally later. The per-permission hooks only log, so the caller
 * hears only the final tally.
 */
package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.PermissionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限申请
 * 申请权限,多个权限|隔开,返回统计后的权限结果
 * KY-API-0122
 */
public class RequestPermissionNew_0122 extends H0000 implements PermissionUtils.OnRequestPermissionsListener  {

    @Override
    public void onRequestCancel(String refusedPermission) {
        print("onRequestCancel:" + refusedPermission);
    }

    @Override
    public void onRequestErroe(String refusedPermission) {

        print("onRequestErroe:" + refusedPermission);

    }

    @Override
    public void onRequestGranted(String grantedPermission) {

        print("onRequestGranted:" + grantedPermission);

    }

    @Override
    public void onResult(String grantedPermission, String cancelPermission, String refusedPermission) {

        JSONObject json = new JSONObject();
        try {
            json.put("grantedPermission",grantedPermission);
            json.put("cancelPermission",cancelPermission);
            json.put("refusedPermission",refusedPermission);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback(json);


    }

    @Override
    protected String tick(String data) {

        // The listener is registered before the data check, so it is replaced even when tick
        // returns error for empty input.
        KYPlatform.permission().setOnRequestPermissionsListener(this);

        if (!notNullOrEmpty(data)) {
            return error();
        }


        JSONObject jo = str2Json(data);
        String permission = getJValue(jo,"permission","");
        // For example, "android.permission.CAMERA|android.permission.RECORD_AUDIO" splits into two
        // entries. The pipe is escaped because split takes a regular expression.
        String[] permissions = permission.split("\\|");


        if (KYPlatform.permission().checkPermission(permissions)) {
            JSONObject json = new JSONObject();
            try {
                // This path reuses the raw input string, so its granted list keeps the "|"
                // separators.
                json.put("grantedPermission", permission);
                json.put("cancelPermission", "");
                json.put("refusedPermission", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback(json);

            return success();
        }

        KYPlatform.permission().requestPermission(permissions);
        return success();
    }

}
