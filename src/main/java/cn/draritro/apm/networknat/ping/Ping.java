/*
 * Pings one host on whatever thread runs it. It strips any URL scheme, port and path from the
 * domain, resolves the name, runs a single PingTask on a private three-thread pool and reports the
 * result to the callback with code 0. A failed DNS lookup is reported with code -1 and a result
 * marked unresolved. Interruption or a failure inside the task is only printed, so the callback is
 * not called in those cases.
 */
package cn.draritro.apm.networknat.ping;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ping implements Runnable {

    private ExecutorService executor;
    private String domain;
    private PingCallBack callBack;

    public Ping(String domain, PingCallBack callBack) {
        this.domain = domain;
        this.callBack = callBack;
    }

    /**
     * 如果是以http://或https://开头的域名,需要去除该前缀以免PING不通
     */
    private void extractHost() {
        // The scheme is removed, and so are a port and a path after the host.
        Pattern pattern = Pattern.compile("(?<=http[s]?://)[^/:\\s]+");
        Matcher m = pattern.matcher(domain);
        // Without a scheme nothing matches and the domain is kept as given.
        if (m.find()) {
            domain = m.group();
        }
    }

    @Override
    public void run() {
        try {
            extractHost();
            // A new pool is made on every run and shut down in the finally block.
            executor = Executors.newFixedThreadPool(3);
            InetAddress address = InetAddress.getByName(domain);
            List<PingTask> tasks = new ArrayList<PingTask>();
            tasks.add(new PingTask(address));
            // With one task, invokeAny blocks until it finishes; a null returned by PingTask.call
            // counts as a completed result and is passed on with code 0.
            PingResult result = executor.invokeAny(tasks);
            if (callBack != null) {
                callBack.onFinished(result, 0);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            PingResult resultBuilder = new PingResult();
            resultBuilder.setDomain(domain)
                    .setDnsResolved(false);
            PingResult result = resultBuilder;
            if (callBack != null) {
                callBack.onFinished(result, -1);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } finally {
            if (executor != null && !executor.isShutdown()) {
                executor.shutdownNow();
            }
        }

    }
}
