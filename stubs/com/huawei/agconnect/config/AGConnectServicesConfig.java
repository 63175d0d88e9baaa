// Stand-in for the Huawei HMS / AppGallery SDKs, which no registry serves: plain; sign-in succeeds
// with a player of this device, pay answers unpaid.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private LazyInputStream overlay;

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    /** Keeps the stream; the stand-in reads no configuration. */
    public void overlayWith(LazyInputStream stream) {
        overlay = stream;
    }
}
