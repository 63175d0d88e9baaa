/*
 * Measures this app's network traffic between successive calls by reading its UID's TrafficStats
 * byte counters. getLastFlow keeps the previous reading in a static field. The first call only
 * stores a baseline and returns null, and each later call returns the difference and makes the new
 * reading the baseline.
 */
package cn.draritro.apm.performance.flow;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import cn.draritro.apm.performance.flow.bean.FlowBean;

/**
 * 描述：流量管理工具类
 */
public class FlowUtils {
    private static FlowBean lastFlow = null;

    private static FlowBean readCurrentFlow(Context context) {
        FlowBean flowBean = null;
        // 收集包名
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo info : packageInfos) {
            String packageName = info.packageName;
            // 区分包名
            if (TextUtils.isEmpty(packageName) || !packageName.equals(context.getPackageName())) {
                continue;
            }
            int uid = info.applicationInfo.uid;
            long receiveByte = TrafficStats.getUidRxBytes(uid);
            long sendByte = TrafficStats.getUidTxBytes(uid);
            flowBean = new FlowBean();
            flowBean.upFlow = sendByte;
            flowBean.downFlow = receiveByte;
            // Time is stored in seconds, not milliseconds.
            flowBean.time = System.currentTimeMillis() / 1000;
            break;
        }
        return flowBean;
    }

    /**
     * 获取APP自上次调用以来的流量变化量，首次调用只记录基准值并返回null
     */
    public static FlowBean getLastFlow(Context context) {
        FlowBean res = null;
        if (lastFlow == null) {
            // 初始化lastFlow
            lastFlow = readCurrentFlow(context);
        } else {
            FlowBean currentFlow = readCurrentFlow(context);
            FlowBean resultFlow = new FlowBean();
            resultFlow.time = System.currentTimeMillis() / 1000;
            // Example: a baseline of 10000 sent bytes and a current 30480 give upFlow 20480, which
            // is logged as 20 kb by integer division.
            resultFlow.upFlow = currentFlow.upFlow - lastFlow.upFlow;
            resultFlow.downFlow = currentFlow.downFlow - lastFlow.downFlow;
            Log.d("FlowUtils", "上传的流量 = " + resultFlow.upFlow / 1024 + " kb\t下载的流量 = " + resultFlow.downFlow / 1024 + " kb");
            res = resultFlow;
            lastFlow = null;
            lastFlow = currentFlow;
            Log.d("FlowUtils", lastFlow.toString());
        }
        return res;
    }
}
