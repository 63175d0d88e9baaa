// Stand-in for the Huawei HMS / AppGallery SDKs, which no registry serves: plain; sign-in succeeds
// with a player of this device, pay answers unpaid.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {
    public LazyInputStream(Context context) {
    }

    public abstract InputStream get(Context context);
}
