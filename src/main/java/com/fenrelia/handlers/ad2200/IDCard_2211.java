package com.fenrelia.handlers.ad2200;

import com.fenrelia.handlers.H0000;

/**
 * Ad SDK, handed to the SDK's custom method KY-API-2211
 */
public class IDCard_2211 extends H0000 {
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
