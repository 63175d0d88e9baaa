package com.fenrelia.channel.proxy;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.IProxyPlatform;
import com.fenrelia.kkk.FenreliaSDK;

public class FenreliaProxyFactory implements IProxyPlatform {

    @Override
    public IFenreliaSDK providerProxy() {
        // Each call returns a new FenreliaSDK instance rather than a shared one.
        return new FenreliaSDK();
    }

    @Override
    public String providerProxyName() {
        return "3k_jt";
    }

    // sdk版本
    @Override
    public String providerProxyVersion() {
        return "1";
    }

    // 更新日期
    @Override
    public String providerProxyUpdateTime() {
        // Update time is a fixed string, not computed at runtime.
        return "20200401";
    }
}
