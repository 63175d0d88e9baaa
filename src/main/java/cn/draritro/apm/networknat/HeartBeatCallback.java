/*
 * Adapts the hourglass timer callback to the SDK: each time point that fires asks the held SDK to
 * report a heartbeat, while start and stop do nothing.
 */
package cn.draritro.apm.networknat;

import cn.draritro.apm.jarvis.hourglass.imps.IHourglassCallback;

class HeartBeatCallback implements IHourglassCallback {

    final NetWorkNatPluginSDK sdk;

    HeartBeatCallback(NetWorkNatPluginSDK _s) {
        this.sdk = _s;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void pointOfTime() {
        sdk.reportHeartBeat();
    }

    @Override
    public void onStop() {

    }

}
