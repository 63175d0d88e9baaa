package com.fenrelia.handlers.sdk2000;

import com.fenrelia.handlers.H0000;

/**
 * SDK 切换账号 KY-API-2004
 */
public class SwitchAccount_2004 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // Passes data to the SDK untouched; "" when there is no SDK.
            return sdk().switchAccount(data);
        }
        return "";
    }
}
