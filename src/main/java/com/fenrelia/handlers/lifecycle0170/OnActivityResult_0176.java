package com.fenrelia.handlers.lifecycle0170;

import com.fenrelia.handlers.H0000;
import org.json.JSONObject;

/**
 * 生命周期 KY-API-0176: the codes as {requestCode, resultCode}; the Intent comes through KYPlatform.onActivityResult
 */
public class OnActivityResult_0176 extends H0000 {
    @Override
    protected String tick(String data) {
        JSONObject jObj = str2Json(data);
        if (sdk() != null) {
            // The Intent is always null here. A null answer from the SDK comes back as the text
            // "null".
            return String.valueOf(sdk().onActivityResult(getIValue(jObj, "requestCode", 0), getIValue(jObj, "resultCode", 0), null));
        }
        return "";
    }
}
