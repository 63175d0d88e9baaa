package com.fenrelia.handlers.infos0000;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 包名 KY-API-0003
 */
public class PackageName_0003 extends H0000 {
    @Override
    protected String tick(String data) {
        // Read from the platform info on every call.
        return KYPlatform.info().getPackageName();
    }
}
