/*
 * Emulates one traceroute hop by running a single ping with the TTL set to the hop number, then
 * parsing the command output into a TracerouteNodeResult. Traceroute creates one task per hop and
 * runs them through invokeAll. call must set targetIp before parsePingData runs, because each
 * result is built against it.
 */
package cn.draritro.apm.networknat.traceroute;

import android.text.TextUtils;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.networknat.NetTask;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;

/**
 *
 * 使用ping跳数模拟traceroute
 */
public class TracerouteTask extends NetTask<TracerouteNodeResult> {

    private static final String TAG = "vision_net";
    /**
     * Used both as the hop number in results and as the ping TTL.
     */
    private int hop;

    private InetAddress address;
    private String targetIp;

    /**
     * @param address  解析好的ip
     * @param hop 跳数
     */
    public TracerouteTask(InetAddress address, int hop) {
        this.address = address;
        this.hop = hop;
    }

    @Override
    protected void parseErrorInfo(String errStr) {
    }

    /**
     * Prefers the IP of the router that answered the TTL probe, with half the command's measured
     * time as the delay; 80 measured gives 40.0. Failing that, it uses a reply IP from the ping
     * itself with the parsed average delay. With neither, the hop stays "*" with zero delay.
     */
    private TracerouteNodeResult parsePingData(String netRetData, long delay){
        TracerouteNodeResult result = new TracerouteNodeResult(hop, targetIp);
        String ip = getTraceIp(netRetData);
        String pingIp = getPingIP(netRetData);
        double avgdelay = getPingAvgDelay(netRetData);
        if (!TextUtils.isEmpty(ip)) {
            result.setRouteIp(ip).setDelay((float) delay / 2);
        } else {
            if(TextUtils.isEmpty(pingIp)) {
                result.setDelay(0.0);
            } else {
                result.setRouteIp(pingIp).setDelay(avgdelay);
            }
        }
        return result;
    }

    @Override
    public TracerouteNodeResult call() throws Exception {

        // A null address makes the target empty, so the ping command has no host.
        targetIp = address == null ? "" : address.getHostAddress();
        // -c 1 只发一个包, -t ttl
        String command = String.format(Locale.getDefault(),"ping -c 1  -t %d %s", hop, targetIp);

        // Default returned when execution throws an interrupt or an I/O error.
        TracerouteNodeResult singlePingResult = new TracerouteNodeResult(hop, targetIp);
        try {
            long startTime = System.currentTimeMillis();
            String netRetData = execCommand(command);
            long endTime = System.currentTimeMillis();
            // Measured around the whole execCommand call, not only the packet round trip.
            long delay = (endTime - startTime);
            JLog.i(this, TAG, "结束执行命令: " + command + "\t时间: " + endTime + "\t耗时:" + delay);
            JLog.i(this, TAG, "Traceroute结果" + hop + " : \n" + netRetData);
            singlePingResult = parsePingData(netRetData, delay);
            JLog.i(this, TAG, "转换对象: " + singlePingResult.toString());

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
           e.printStackTrace();
        }
        // A hop with no route IP when the command was interrupted or hit an I/O error.
        return singlePingResult;
    }

}
