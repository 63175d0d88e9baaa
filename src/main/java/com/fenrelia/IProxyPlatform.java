package com.fenrelia;

/**
 * A channel for the bridge: the SDK behind the engine's calls, with its name, version and date.
 */
public interface IProxyPlatform {
    /**
     * The SDK whose calls this channel makes.
     */
    IFenreliaSDK providerProxy();

    String providerProxyName();

    String providerProxyVersion();

    String providerProxyUpdateTime();
}
