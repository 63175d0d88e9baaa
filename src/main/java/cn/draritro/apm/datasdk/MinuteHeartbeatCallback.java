/*
 * Callback for the outside SDK's one-minute timer: each tick turns the last reported outside
 * entity into a keep-alive event with a fresh timestamp and reports it again.
 */
package cn.draritro.apm.datasdk;

import cn.draritro.apm.jarvis.hourglass.imps.IHourglassCallback;
import cn.draritro.apm.jarvis.log.JLog;

/**
 * 每分钟心跳回调
 */
final class MinuteHeartbeatCallback implements IHourglassCallback {

    @Override
    public void onStart() {

    }

    @Override
    public void pointOfTime() {
        JLog.d("datasdk", "------- minute 心跳发送--------");
        String pn = DataOutsideEvent.INTL_SDK_KEEPALIVE + "";
        // outsideEntity is assigned before this timer is started, so it is set by the first tick.
        OutsideDataSdk.outsideEntity.pn = pn.toLowerCase();
        // Seconds since the epoch: 123456 ms gives "123".
        OutsideDataSdk.outsideEntity.client_ts = (System.currentTimeMillis() / 1000) + "";

        OutsideDataSdk.reportEntity(OutsideDataSdk.context, OutsideDataSdk.outsideEntity);
    }

    @Override
    public void onStop() {

    }
}
