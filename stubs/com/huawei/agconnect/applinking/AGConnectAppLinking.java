// Stand-in for the Huawei HMS / AppGallery SDKs, which no registry serves: plain; sign-in succeeds
// with a player of this device, pay answers unpaid.
package com.huawei.agconnect.applinking;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;

/** Resolves an App Linking intent to the deep link it carries (its data uri). */
public class AGConnectAppLinking {
    private static final AGConnectAppLinking INSTANCE = new AGConnectAppLinking();

    public static AGConnectAppLinking getInstance() {
        return INSTANCE;
    }

    public Task<ResolvedLinkData> getAppLinking(Activity activity, Intent intent) {
        return Task.succeeded(new ResolvedLinkData(intent == null ? null : intent.getData()));
    }
}
