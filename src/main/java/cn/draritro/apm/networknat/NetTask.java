/*
 * Base for command-line network probes: a subclass such as PingTask builds a command, runs it
 * through execCommand and parses the text output with the regex helpers here. execCommand hands
 * the captured stderr to the subclass's parseErrorInfo hook, and createProcess can be overridden
 * to change how the process is started. Each parse helper compiles its pattern on every call. Each
 * one falls back to a default (0, 100 or "") when the text is empty or does not match.
 */
package cn.draritro.apm.networknat;

import android.text.TextUtils;

import cn.draritro.apm.jarvis.log.JLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class NetTask<T> implements Callable<T> {

    private final String reg_ip = "(?<=[fF]rom).*(?=: icmp_seq)";
    /**
     * Matches only a dotted IPv4 address after "From " with a capital F; getTraceIp keeps just the
     * first match.
     */
    private final String reg_traceIp = "(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}";
    /**
     * The lookbehind on the comma keeps just the number, which may have a fraction. For example,
     * ", 12.5% packet loss" yields " 12.5".
     */
    private final String reg_loss = "(?<=,)\\s*[0-9.]+(?=% packet loss)";
    /**
     * Captures everything between the statistics label and the last "ms" on that line. For
     * example, "rtt min/avg/max/mdev = 10.1/12.3/15.0/2.1 ms" yields " 10.1/12.3/15.0/2.1 ".
     */
    private final String reg_delay = "(?<= min/avg/max/mdev =).*(?=ms)";
    private String TAG = "vision_net";

    /**
     * 解析Ping包耗时; ping执行结果中的 min/avg/max/mdev 行
     *
     * @param pingResult ping 执行结果
     * @return double[] 最小耗时, 平均耗时, 最大耗时<br>
     *      获取时使用 eg: [0]: minDelay- 最短,<br>
     *                     [1]: avgDelay- 平均,<br>
     *                     [2]: maxDelay- 最长
     */
    private double[] getPingDelay(String pingResult) {
        // Zeros are returned unchanged when nothing matches or parsing fails.
        double[] resultDelay = new double[] {
                0, 0, 0
        };
        try {
            Pattern pattern = Pattern.compile(reg_delay);
            Matcher matcher = pattern.matcher(pingResult);
            if (matcher.find()) {
                String result = matcher.group();
                if (!TextUtils.isEmpty(result) && result.contains("/")) {
                    String[] array = result.split("/");
                    // At least three parts are needed; the fourth (mdev) is ignored. The example
                    // above gives [10.1, 12.3, 15.0].
                    if (array.length > 2) {
                        resultDelay[0] = Double.parseDouble(array[0].trim());
                        resultDelay[1] = Double.parseDouble(array[1].trim());
                        resultDelay[2] = Double.parseDouble(array[2].trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultDelay;
    }

    protected abstract void parseErrorInfo(String log);

    protected Process createProcess(String cmd) throws IOException {
        return Runtime.getRuntime().exec(cmd);
    }

    /**
     * Reads stdout and, beside it, stderr in full, then waits for the process to exit, so a full
     * pipe cannot stall the command. Returns stdout, which is null when the command printed
     * nothing and "" when reading failed.
     */
    protected String execCommand(String cmd) throws InterruptedException, IOException {
        Process process = createProcess(cmd);
        String executeResult = "";
        String errorInfo = "";
        InputStream is = process.getInputStream();
        InputStream es = process.getErrorStream();
        BufferedInputStream ibs = new BufferedInputStream(is);
        final BufferedInputStream ebs = new BufferedInputStream(es);
        // Stderr is drained on its own thread while this thread drains stdout, so neither pipe
        // fills and blocks the process.
        FutureTask<String> errorReader = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws IOException {
                return readData(ebs);
            }
        });
        new Thread(errorReader).start();
        try {
            executeResult = readData(ibs);
            // Blocks until stderr has been read to its end.
            errorInfo = errorReader.get();
            process.waitFor();
        } catch (IOException | ExecutionException e) {
            e.printStackTrace();
        } finally {
            ibs.close();
            is.close();
            ebs.close();
            es.close();
            process.destroy();
            // Runs even on failure, so the hook always gets a value. That value is "" if stderr
            // could not be read and null if stderr was empty; an InterruptedException still
            // propagates after this.
            parseErrorInfo(errorInfo);
        }

        return executeResult;
    }

    /**
     * 获取丢包百分比; 解析失败时返回100
     *
     * @param pingResult ping 执行结果
     * @return int
     */
    public int getLossPercent(String pingResult) {
        int lossPercent = 100;
        if (!TextUtils.isEmpty(pingResult)) {
            try {
                Pattern pattern = Pattern.compile(reg_loss);
                Matcher matcher = pattern.matcher(pingResult);
                if (matcher.find()) {
                    // Math.round rounds half up, so " 12.5" becomes 13, and "0%" gives 0.
                    lossPercent = (int) Math.round(Double.parseDouble(matcher.group().trim()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lossPercent;
    }

    public double getPingAvgDelay(String parseResult) {

        if (TextUtils.isEmpty(parseResult)) {
            return 0;
        }

        // Each delay getter parses the whole output again; index 1 holds the average.
        return getPingDelay(parseResult)[1];
    }

    /**
     * 解析ping执行结果中 from 之后的地址
     *
     * @param parseResult ping执行结果
     * @return 正则表达式执行后的结果;未匹配时返回""
     */
    public String getPingIP(String parseResult) {
        String ip = "";
        if (!TextUtils.isEmpty(parseResult)) {
            Pattern p = Pattern.compile(reg_ip);
            Matcher matcher = p.matcher(parseResult);
            if (matcher.find()) {
                ip = matcher.group().trim();
                JLog.i(this, TAG, "正则解析IP: " + ip);
            }
        }
        return ip;
    }

    public double getPingMaxDelay(String parseResult) {

        if (TextUtils.isEmpty(parseResult)) {
            return 0;
        }

        return getPingDelay(parseResult)[2];
    }

    public double getPingMinDelay(String parseResult) {
        if (TextUtils.isEmpty(parseResult)) {
            return 0;
        }

        return getPingDelay(parseResult)[0];
    }

    /**
     * 解析Traceroute 返回结果 获取远程主机Ip
     *
     * @param parseResult 执行结果
     * @return 远程主机Ip
     */
    public String getTraceIp(String parseResult) {

        String traceIP = "";

        if (!TextUtils.isEmpty(parseResult)) {
            Pattern p = Pattern.compile(reg_traceIp);
            Matcher matcher = p.matcher(parseResult);
            if (matcher.find()) {
                traceIP = matcher.group().trim();
            }
        }
        return traceIP;
    }

    /**
     * Returns null when the stream is null or yields no bytes, otherwise the bytes decoded as
     * UTF-8.
     */
    protected String readData(InputStream bs) throws IOException {

        String value = null;

        if (bs != null) {
            byte[] data = null;
            byte[] buf = new byte[1024];
            int len = 0;
            // The loop ends when read returns 0 or -1. Each chunk grows the array by copying, so
            // reads of 1024, 1024 and 452 bytes give arrays of 1024, 2048 and then 2500 bytes.
            while ((len = bs.read(buf)) > 0) {
                if (data == null) {
                    data = Arrays.copyOf(buf, len);
                } else {
                    int size = data.length + len;
                    byte[] b = new byte[size];
                    System.arraycopy(data, 0, b, 0, data.length);
                    System.arraycopy(buf, 0, b, data.length, len);
                    data = b;
                }
            }
            if (data != null) {
                value = new String(data, Charset.forName("UTF-8"));
            }
        }

        return value;
    }
}
