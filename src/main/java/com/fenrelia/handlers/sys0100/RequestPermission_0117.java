/*
 * Requests permissions given as a "|"-separated list, optionally after an explanatory dialog, and
 * reports through callback. Dialog texts come from string resources and can be overridden per call
 * by the title, message, tips1, tips2 and sure keys. They are kept in fields because
 * onRequestErroe builds its dialog later from them. Cancel calls back error(), a grant calls back
 * the permission name, onResult sends JSON, and the error hook offers a dialog leading to
 * askForPermission or error().
 */
package com.fenrelia.handlers.sys0100;

import android.content.DialogInterface;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.PermissionUtils;
import com.fenrelia.unitylibs.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限申请
 * 申请权限
 * KY-API-0117
 */
public class RequestPermission_0117 extends H0000 implements PermissionUtils.OnRequestPermissionsListener {

    @Override
    public void onRequestCancel(String refusedPermission) {
        print("onRequestCancel:" + refusedPermission);
        callback(error());
    }

    @Override
    public void onRequestErroe(String refusedPermission) {

        print("onRequestErroe:" + refusedPermission);
        print("onRequestErroe:" + Thread.currentThread().getName());

        // One listener serves both buttons and tells them apart by which. The positive button
        // calls askForPermission, the same call the settings handler uses; any other button ends
        // with error().
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    KYPlatform.permission().askForPermission();

                } else {
                    callback(error());
                }

            }
        };
        KYPlatform.hub().showDialog(settingPermission, messagePermission, new String[]{setPermission, cancelPermission}, new DialogInterface.OnClickListener[]{listener, listener});

    }

    @Override
    public void onRequestGranted(String grantedPermission) {

        print("onRequestGranted:" + grantedPermission);
        callback(grantedPermission);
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



    /**
     * These fields hold the texts of the most recent tick. A later call overwrites them before an
     * earlier request's error dialog can use them.
     */
    private String settingPermission;
    private String messagePermission;
    private String setPermission;
    private String cancelPermission;
    private String sure;
    /**
     * Maps each raw permission string to its parsed request JSON; repeating a request replaces its
     * entry.
     */
    HashMap<String, JSONObject> pers = new HashMap<String, JSONObject>();

    @Override
    protected String tick(String data) {

        KYPlatform.permission().setOnRequestPermissionsListener(this);

        // The listener is already registered when empty data returns error here.
        if (!notNullOrEmpty(data)) {
            return error();
        }

        JSONObject jo = str2Json(data);
        String permission = getJValue(jo,"permission","");
        String permissionDescription = getJValue(jo,"permissionDescription","");
        String showTips = getJValue(jo,"showTips","0");
        // Resource defaults are loaded first, then JSON keys override them, so missing keys keep
        // the resource text.
        settingPermission = getActivity().getResources().getString(R.string.ky_setting_permission);
        messagePermission = getActivity().getResources().getString(R.string.ky_message_permission);
        setPermission = getActivity().getResources().getString(R.string.ky_set_permission);
        cancelPermission = getActivity().getResources().getString(R.string.ky_cancel_permission);
        sure = getActivity().getResources().getString(R.string.ky_sure);


        settingPermission = getJValue(jo,"title",settingPermission);
        messagePermission = getJValue(jo,"message",messagePermission);
        setPermission = getJValue(jo,"tips1",setPermission);
        cancelPermission = getJValue(jo,"tips2",cancelPermission);
        sure = getJValue(jo,"sure",sure);

        pers.put(permission,jo);

        final String[] permissions = permission.split("\\|");

        if (KYPlatform.permission().checkPermission(permissions)
        ) {
            // Unlike the other paths, this calls back with the split array rather than a string or
            // JSON.
            callback(permissions);

            return success();
        }

        // showTips "0" requests at once. "1" first shows permissionDescription with a single sure
        // button whose press starts the request. Any other value returns error().
        if ("0".equals(showTips)) {
            KYPlatform.permission().requestPermission(permissions);
        } else if ("1".equals(showTips)) {


            KYPlatform.hub().showDialog("", permissionDescription, new String[]{sure}, new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    KYPlatform.permission().requestPermission(permissions);
                }
            }});
        } else {
            return error();
        }

        return success();
    }
}
