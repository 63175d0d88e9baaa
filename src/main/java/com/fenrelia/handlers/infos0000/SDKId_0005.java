package com.fenrelia.handlers.infos0000;

import com.fenrelia.handlers.H0000;

/**
 * SDK编号 KY-API-0005
 */
public class SDKId_0005 extends H0000 {
    @Override
    protected String tick(String data) {
        // With no SDK loaded, the id is an empty string rather than an error.
        return sdk() == null ? "" : sdk().getSDKId();
    }
}
