package cn.draritro.apm.datasdk;

import cn.draritro.apm.jarvis.hourglass.imps.IHourglassCallback;
import cn.draritro.apm.jarvis.log.JLog;

final class KeepAliveCallback implements IHourglassCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void pointOfTime() {
        JLog.d("datasdk", "------- minute 心跳发送--------");
        String eventName = "" + DataInsideEvent.SDK_KEEPALIVE;
        // Changes the shared inside entity in place, so the next report sent from it also carries
        // this pn and addtime.
        InsideDataSdk.insideEntity.pn = eventName.toLowerCase();
        InsideDataSdk.insideEntity.addtime = System.currentTimeMillis() / 1000 + "";
        InsideDataSdk.reportEntity(InsideDataSdk.context, InsideDataSdk.insideEntity);
    }
}
