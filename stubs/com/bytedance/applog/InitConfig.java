// Stand-in for the ByteDance applog SDK, which no registry serves.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int site) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
