package com.fenrelia.handlers.infos0000;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 版本号 KY-API-0004
 */
public class Version_0004 extends H0000 {
    @Override
    protected String tick(String data) {
        // This is the version name, as opposed to the numeric code from KY-API-0001.
        return KYPlatform.info().getVersionName();
    }
}
