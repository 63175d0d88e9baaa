// Stand-in for the Huawei HMS / AppGallery SDKs, which no registry serves: plain; sign-in succeeds
// with a player of this device, pay answers unpaid.
package com.huawei.agconnect.applinking;

import android.net.Uri;

public class ResolvedLinkData {
    private final Uri deepLink;

    ResolvedLinkData(Uri deepLink) {
        this.deepLink = deepLink;
    }

    public Uri getDeepLink() {
        return deepLink;
    }
}
