package com.fenrelia.handlers;

import com.fenrelia.KYPlatform;

/**
 * 是否支持 KY-API-10000: whether an id is answered
 */
public class Support_10000 extends H0000 {
    @Override
    protected String tick(String data) {
        // The id arrives as text and goes through str2int before the platform is asked about it.
        return checkResult(KYPlatform.getInstance().isSupport(str2int(data)));
    }
}
