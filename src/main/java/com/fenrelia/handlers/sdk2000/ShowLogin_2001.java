package com.fenrelia.handlers.sdk2000;

import com.fenrelia.handlers.H0000;

/**
 * SDK 登陆 KY-API-2001
 */
public class ShowLogin_2001 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // Passes data to the SDK untouched; "" when there is no SDK.
            return sdk().showLogin(data);
        }
        return "";
    }
}
