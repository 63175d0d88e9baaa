package com.fenrelia.handlers.sdk2000;

import com.fenrelia.handlers.H0000;

/**
 * SDK 新附加数据 KY-API-2010
 */
public class CustomExtraData_2010 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // Passes data to the SDK untouched; "" when there is no SDK.
            return sdk().customExtraData(data);
        }
        return "";
    }
}
