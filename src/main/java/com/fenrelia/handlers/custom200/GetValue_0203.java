package com.fenrelia.handlers.custom200;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 获取用户属性 KY-API-0203: the value of a key
 */
public class GetValue_0203 extends H0000 {
    @Override
    protected String tick(String data) {
        String value = KYPlatform.storage().read(data);
        // A missing key reads as an empty string, so an absent value and an empty one look the
        // same.
        return value == null ? "" : value;
    }
}
