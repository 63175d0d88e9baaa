/*
 * Holds the outcome of pinging one host: the domain, the address in either the IPv4 or the IPv6
 * field, the min, average and max delay, the loss percent and whether DNS resolved. Every setter
 * returns this, so callers chain them builder-style on a single instance. The defaults describe a
 * host with nothing measured: empty strings, zero delays, 100 percent loss, and both isIpv4 and
 * dnsResolved set to true.
 */
package cn.draritro.apm.networknat.ping;

public class PingResult {

    private String domain = "";
    /**
     * PingTask fills only the field that matches the address family, so the other stays "".
     */
    private String ipv4 = "";
    private String ipv6 = "";
    private double maxDelay = 0;
    private double minDelay = 0;
    private double avgDelay = 0;
    /**
     * Matches the 100 that getLossPercent returns when the output cannot be parsed.
     */
    private int lossPercent = 100;
    /**
     * Stays true when no address was set, as in the result Ping builds after a DNS failure.
     */
    private boolean isIpv4 = true;
    /**
     * Only Ping's DNS-failure path sets this to false.
     */
    private boolean dnsResolved = true;

    public double getAvgDelay() {
        return avgDelay;
    }

    public String getDomain() {
        return domain;
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getIpv6() {
        return ipv6;
    }

    public int getLossPercent() {
        return lossPercent;
    }

    public double getMaxDelay() {
        return maxDelay;
    }

    public double getMinDelay() {
        return minDelay;
    }

    public boolean isDnsResolved() {
        return dnsResolved;
    }

    public boolean isIpv4() {
        return isIpv4;
    }

    public PingResult setAvgDelay(double avgDelay) {
        this.avgDelay = avgDelay;
        return this;
    }

    public PingResult setDnsResolved(boolean dnsResolved) {
        this.dnsResolved = dnsResolved;
        return this;
    }

    public PingResult setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public PingResult setIpv4(String ipv4) {
        this.ipv4 = ipv4;
        return this;
    }

    public PingResult setIpv6(String ipv6) {
        this.ipv6 = ipv6;
        return this;
    }

    public PingResult setIsIpv4(boolean isIpv4) {
        this.isIpv4 = isIpv4;
        return this;
    }

    public PingResult setLossPercent(int lossPercent) {
        this.lossPercent = lossPercent;
        return this;
    }

    public PingResult setMaxDelay(double maxDelay) {
        this.maxDelay = maxDelay;
        return this;
    }

    public PingResult setMinDelay(double minDelay) {
        this.minDelay = minDelay;
        return this;
    }

    @Override
    public String toString() {
        // The delays are printed inside quotes, like the string fields.
        return "PingResult{" +
                "domain='" + domain + '\'' +
                ", ipv4='" + ipv4 + '\'' +
                ", ipv6='" + ipv6 + '\'' +
                ", maxDelay='" + maxDelay + '\'' +
                ", minDelay='" + minDelay + '\'' +
                ", avgDelay='" + avgDelay + '\'' +
                ", lossPercent=" + lossPercent +
                ", isIpv4=" + isIpv4 +
                ", dnsResolved=" + dnsResolved +
                '}';
    }
}
