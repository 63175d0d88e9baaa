package com.fenrelia.handlers.sdk2000;

import com.fenrelia.handlers.H0000;

/**
 * SDK 登出 KY-API-2006
 */
public class LoginOut_2006 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // Passes data to the SDK untouched; "" when there is no SDK.
            return sdk().loginOut(data);
        }
        return "";
    }
}
