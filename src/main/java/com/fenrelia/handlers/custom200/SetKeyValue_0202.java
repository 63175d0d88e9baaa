package com.fenrelia.handlers.custom200;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import org.json.JSONObject;

/**
 * 设置用户属性 KY-API-0202: {key, value}
 */
public class SetKeyValue_0202 extends H0000 {
    @Override
    protected String tick(String data) {
        JSONObject jObj = str2Json(data);
        String key = getJValue(jObj, "key", "");
        // A missing or empty key is refused; a missing value is stored as an empty string.
        if (!notNullOrEmpty(key)) {
            return error();
        }
        KYPlatform.storage().write(key, getJValue(jObj, "value", ""));
        return success();
    }
}
