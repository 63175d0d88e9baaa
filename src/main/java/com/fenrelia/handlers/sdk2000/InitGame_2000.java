package com.fenrelia.handlers.sdk2000;

import com.fenrelia.handlers.H0000;

/**
 * SDK 初始化 KY-API-2000
 */
public class InitGame_2000 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // Passes data to the SDK untouched; "" when there is no SDK.
            return sdk().callInit(data);
        }
        return "";
    }
}
