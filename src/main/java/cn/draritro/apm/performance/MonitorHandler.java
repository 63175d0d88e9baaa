/*
 * Drives the sampling loop. While the monitor is running, each message with what == 1 builds a
 * text report of memory, CPU, FPS and battery, logs it, shows it in the info window if one exists,
 * and schedules the next message. Once running is false, a message falls through without
 * rescheduling, which ends the loop.
 */
package cn.draritro.apm.performance;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MonitorHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && KKKPerformance.running) {
            //时间
            SimpleDateFormat sdf = new SimpleDateFormat();
            sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
            //当前时间
            Date curDate = new Date();
            //获取当前pid进程id
            int pid = android.os.Process.myPid();
            StringBuffer sb = new StringBuffer();
            sb.append("进程已使用内存：" + (int) MemoryUtils.getMemoryData(KKKPerformance.appContext) + "M\n");
            sb.append("CPU使用率：" + CpuUtils.executeCpuData() + "%\n");
            sb.append("当前FPS：" + FpsUtils.getCurrentFps() + "\n");
            BatteryManager batteryManager = (BatteryManager) KKKPerformance.appContext.getSystemService
                    (Context.BATTERY_SERVICE);
            // The battery line is added only on API 21 and later, where BATTERY_PROPERTY_CAPACITY
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sb.append("当前电量百分比：" + batteryManager.getIntProperty(BatteryManager
                        .BATTERY_PROPERTY_CAPACITY) + "\n");
            }
            Log.d("kkk_performance", sb.toString());

            if (KKKPerformance.infoWindow != null) {
                KKKPerformance.infoWindow.setContent(sb.toString());
            }
            // The next tick is scheduled after the sampling finishes, so the interval is one
            // second plus the sampling time, including the top run.
            KKKPerformance.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
