// Stand-in for the Tencent YSDK and MTA SDKs, which no registry serves: plain; login signs in
// the chosen platform's user of this device, pay answers failed (unpaid).
package com.tencent.ysdk.module.immersiveicon;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    public void performFeature(String feature) {
    }
}
