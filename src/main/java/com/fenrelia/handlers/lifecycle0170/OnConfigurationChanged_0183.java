package com.fenrelia.handlers.lifecycle0170;

import com.fenrelia.handlers.H0000;

/**
 * 生命周期 KY-API-0183: handed to the SDK
 */
public class OnConfigurationChanged_0183 extends H0000 {
    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            // Passes the activity's current configuration, not one taken from data.
            return String.valueOf(sdk().onConfigurationChanged(getActivity().getResources().getConfiguration()));
        }
        return "";
    }
}
