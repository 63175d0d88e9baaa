/*
 * Holds the outcome of probing one hop: which router answered, its delay, and whether it was the
 * target itself. A new result starts as a failed, non-final hop with route "*". setRouteIp is the
 * setter that moves it to success and decides whether it is final.
 */
package cn.draritro.apm.networknat.traceroute;

import android.text.TextUtils;

public class TracerouteNodeResult {

    private int hop;
    private String routeIp;
    private String targetIp;
    private boolean isFinalRoute;
    private double delay;
    private String status;
    public TracerouteNodeResult(int hop, String targetIp){
        this.hop = hop;
        this.targetIp = targetIp;
        this.isFinalRoute = false;
        this.routeIp = "*";
        this.delay = 0;
        this.status = TraceStatus.STATUS_FAILED;
    }
    public double getDelay() {
        return delay;
    }

    public int getHop() {
        return hop;
    }

    public String getRouteIp() {
        return routeIp;
    }

    public String getStatus() {
        return status;
    }

    public String getTargetIp() {
        return targetIp;
    }

    public boolean isFinalRoute() {
        return isFinalRoute;
    }

    public TracerouteNodeResult setDelay(double delay) {
        this.delay = delay;
        return this;
    }

    public TracerouteNodeResult setHop(int hop) {
        this.hop = hop;
        return this;
    }

    public TracerouteNodeResult setIsFinalRoute(boolean finalRoute) {
        isFinalRoute = finalRoute;
        return this;
    }

    public TracerouteNodeResult setRouteIp(String routeIp) {
        this.routeIp = TextUtils.isEmpty(routeIp) ? "*" : routeIp;
        // Compares against the raw argument, so null or empty input never counts as final.
        this.isFinalRoute = targetIp.equals(routeIp);
        this.status = TextUtils.isEmpty(routeIp) ? TraceStatus.STATUS_FAILED : TraceStatus.STATUS_SUCCESS;
        return this;
    }

    /**
     * Overrides whatever status setRouteIp chose, so it must be called after setRouteIp for its
     * value to stay.
     */
    public TracerouteNodeResult setStatus(String status) {
        this.status = status;
        return this;
    }

    public TracerouteNodeResult setTargetIp(String targetIp) {
        this.targetIp = targetIp;
        return this;
    }

    @Override
    public String toString() {
        return "TracerouteNodeResult{" +
                "hop=" + hop +
                ", routeIp='" + routeIp + '\'' +
                ", targetIp='" + targetIp + '\'' +
                ", isFinalRoute=" + isFinalRoute +
                ", delay=" + delay +
                ", status=" + status +
                '}';
    }
}
