package com.fenrelia.handlers.lifecycle0170;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import org.json.JSONObject;

/**
 * 生命周期 KY-API-0184: {requestCode, permissions: "a|b", grantResults: "0|-1"}
 */
public class OnRequestPermissionsResult_0184 extends H0000 {
    @Override
    protected String tick(String data) {
        JSONObject jObj = str2Json(data);
        String[] permissions = getJValue(jObj, "permissions", "").split("\\|");
        String[] results = getJValue(jObj, "grantResults", "").split("\\|");
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // A missing result counts as -1, so grantResults always matches permissions in length:
            // "a|b" with "0" gives [0, -1].
            grantResults[i] = i < results.length ? str2int(results[i]) : -1;
        }
        int requestCode = getIValue(jObj, "requestCode", 0);
        // The platform's permission helper hears the result first, and even when there is no SDK.
        KYPlatform.permission().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (sdk() != null) {
            return String.valueOf(sdk().onRequestPermissionsResult(requestCode, permissions, grantResults));
        }
        return "";
    }
}
