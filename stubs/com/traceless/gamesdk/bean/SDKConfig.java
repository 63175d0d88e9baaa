// Stand-in for the Traceless games SDK, which no registry serves: plain; login signs in this
// device's user, pay answers failed (unpaid), exit confirms.
package com.traceless.gamesdk.bean;

public class SDKConfig {
    final String appId;

    public SDKConfig(String appId) {
        this.appId = appId;
    }
}
