package com.fenrelia.handlers.infos0000;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * IMEI号 KY-API-0014
 */
public class Imei_0014 extends H0000 {
    @Override
    protected String tick(String data) {
        // The helper's value is passed straight through with no fallback here.
        return KYPlatform.info().getImei();
    }
}
