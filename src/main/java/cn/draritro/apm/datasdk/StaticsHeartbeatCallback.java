package cn.draritro.apm.datasdk;

import cn.draritro.apm.jarvis.hourglass.imps.IHourglassCallback;
import cn.draritro.apm.jarvis.log.JLog;

final class StaticsHeartbeatCallback implements IHourglassCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void pointOfTime() {
        JLog.d("datasdk", "------- fifteen 心跳发送--------");
        String eventName = "" + DataInsideEvent.SDK_STATICS;
        // Same shared entity as the keep-alive callback, so the two callbacks overwrite each
        // other's pn.
        InsideDataSdk.insideEntity.pn = eventName.toLowerCase();
        InsideDataSdk.insideEntity.addtime = System.currentTimeMillis() / 1000 + "";
        InsideDataSdk.reportEntity(InsideDataSdk.context, InsideDataSdk.insideEntity);
    }
}
