package com.fenrelia.handlers.lifecycle0170;

import com.fenrelia.handlers.H0000;

/**
 * 生命周期 KY-API-0185: handed to the SDK
 */
public class OnSaveInstanceState_0185 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // A fresh empty Bundle that is not kept, so anything written into it is dropped.
            return String.valueOf(sdk().onSaveInstanceState(new android.os.Bundle()));
        }
        return "";
    }
}
