package com.fenrelia.handlers.sdk2000;

import com.fenrelia.handlers.H0000;

/**
 * SDK 验证用户名 KY-API-2008
 */
public class ConfirmUserName_2008 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // Passes data to the SDK untouched; "" when there is no SDK.
            return sdk().confirmUserName(data);
        }
        return "";
    }
}
