package com.fenrelia.handlers.eyousdk2100;

import com.fenrelia.handlers.H0000;

/**
 * Eyou SDK, handed to the SDK's custom method KY-API-2110
 */
public class showTVDialog_2110 extends H0000 {
    @Override
    protected String tick(String data) {
        // With no SDK loaded, nothing is forwarded and the caller gets an empty string rather than
        // an error.
        if (sdk() != null) {
            return sdk().customMethod(handlerId(), data);
        }
        return "";
    }
}
