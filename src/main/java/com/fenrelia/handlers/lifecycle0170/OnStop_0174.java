package com.fenrelia.handlers.lifecycle0170;

import com.fenrelia.handlers.H0000;

/**
 * 生命周期 KY-API-0174: handed to the SDK
 */
public class OnStop_0174 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // Answers "true", "false" or "null", or "" without an SDK.
            return String.valueOf(sdk().onStop());
        }
        return "";
    }
}
