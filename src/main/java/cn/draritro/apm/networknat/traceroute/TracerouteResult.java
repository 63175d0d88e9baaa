/*
 * Collects the ordered hop results of one trace, together with the target IP, domain and address
 * family, and turns them into a compact text form. Traceroute appends hops to the list that
 * getNodeResults returns, which is the field itself and not a copy.
 */
package cn.draritro.apm.networknat.traceroute;

import android.text.TextUtils;

import cn.draritro.apm.jarvis.log.JLog;

import java.util.ArrayList;
import java.util.List;

public class TracerouteResult {

    private String targetIp;
    private boolean isIpv4;
    private String domain;

    private List<TracerouteNodeResult> nodeResults;
    private String TAG = "vision_net";

    public TracerouteResult(String targetIp){
        this.targetIp = targetIp;
        this.nodeResults = new ArrayList<>();
    }

    /**
     * 每一跳格式为 hop|delay|delay|delay|ip，各跳之间用 ":" 分隔
     *
     * @return
     */
    public String convertTraceInfo(){
        StringBuilder builder = new StringBuilder();
        int size = nodeResults.size();
        for(int i = 0; i < size; ++i){
            TracerouteNodeResult nodeResult = nodeResults.get(i);
            int jumpCount = nodeResult.getHop();
            double delay = nodeResult.getDelay();
            String routeIp = nodeResult.getRouteIp();
            int delayResult = (int) delay;
            String delayResultStr = delayResult + "";
            // Both "*" and empty count as a timeout, which hides the delay as well.
            if(TextUtils.isEmpty(routeIp) || "*".equals(routeIp)){
                routeIp = "timeout";
                delayResultStr = "*";
            }
            builder.append(jumpCount).append("|").append(delayResultStr)
                    .append("|").append(delayResultStr).append("|").append(delayResultStr)
                    .append("|").append(routeIp);
            // No separator follows the last hop, and an empty list yields an empty string.
            if(i != size -1){
                builder.append(":");
            }
        }
        JLog.i(this, TAG, "trace info: " + builder.toString());
        return builder.toString();
    }


    public String getDomain() {
        return domain;
    }

    public List<TracerouteNodeResult> getNodeResults(){
        return nodeResults;
    }

    public String getTargetIp() {
        return targetIp;
    }

    public boolean isIpv4() {
        return isIpv4;
    }

    public TracerouteResult setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public TracerouteResult setIsIpv4(boolean ipv4) {
        isIpv4 = ipv4;
        return this;
    }

    /**
     * Replaces the list reference, so later appends through getNodeResults go to the new list.
     */
    public TracerouteResult setNodeResults(List<TracerouteNodeResult> nodeResults) {
        this.nodeResults = nodeResults;
        return this;
    }

    public TracerouteResult setTargetIp(String targetIp) {
        this.targetIp = targetIp;
        return this;
    }
}
