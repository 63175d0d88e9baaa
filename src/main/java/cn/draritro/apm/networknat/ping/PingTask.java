/*
 * Runs the system ping command against one resolved address and turns its text output into a
 * PingResult. call() picks ping6 for an IPv6 address and ping otherwise, sends four echo requests
 * through execCommand, and buildResult fills in the delays, the loss and the address field that
 * matches the address family. On interruption or an I/O failure it returns null instead of a
 * result. Stderr is ignored because parseErrorInfo does nothing.
 */
package cn.draritro.apm.networknat.ping;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.networknat.NetTask;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public class PingTask extends NetTask<PingResult> {

    private InetAddress address;

    public PingTask(InetAddress address) {
        this.address = address;
    }

    @Override
    protected void parseErrorInfo(String log) {

    }

    /**
     * 解析ping的分析结果
     *
     * @param result ping分析结果
     * @return 解析后的PingResult
     */
    private PingResult buildResult(String result) {
        PingResult pingResultBuilder = new PingResult();

        String ip = address.getHostAddress();
        double maxDelay = getPingMaxDelay(result);
        double minDelay = getPingMinDelay(result);
        double avgDelay = getPingAvgDelay(result);
        int losspercent = getLossPercent(result);
        // An address that is neither IPv4 nor IPv6 leaves both address fields at their defaults.
        if (address instanceof Inet4Address) {
            pingResultBuilder.setIsIpv4(true).setIpv4(ip);
        } else if (address instanceof Inet6Address) {
            pingResultBuilder.setIsIpv4(false).setIpv6(ip);
        }
        pingResultBuilder.setMaxDelay(maxDelay)
                .setMinDelay(minDelay)
                .setAvgDelay(avgDelay)
                .setLossPercent(losspercent)
                .setDomain(address.getHostName());

        return pingResultBuilder;
    }

    @Override
    public PingResult call() throws Exception {
        String hostAddress = address == null ? "" : address.getHostAddress();
        String command = "";
        if (address instanceof Inet6Address) {
            command = String.format("ping6 -c 4  %s", hostAddress);
        } else {
            command = String.format("ping -c 4  %s", hostAddress);
        }
        JLog.i(this, "vision_net", "开始执行PING命令: " + command);

        try {
            // execCommand may return null if ping printed nothing; the parse helpers then give
            // zero delays and 100 percent loss.
            String result = execCommand(command);
            JLog.i(this, "vision_net", "ping" + address.getHostAddress() + " 结果: \n" + result);
            return buildResult(result);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
