/*
 * Pings up to eight domains in parallel on a three-thread pool and reports each one through a
 * shared callback. Calls go in order: setDomains builds a fresh pool and copies the domains,
 * setPingCallBack is optional, and startTask queues one Ping per domain. stopTask shuts the pool
 * down and drops it. After that, startTask queues nothing until setDomains runs again.
 */
package cn.draritro.apm.networknat.ping;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PingTaskManager {

    private ExecutorService executor;
    private final int threadCount = 3;
    private int maxDomains = 8;
    private PingCallBack callBack;
    private String logTag = "vision_net";

    private List<String> domains = new ArrayList<String>();

    private PingTaskManager() {
    }

    public static PingTaskManager newInstance() {
        synchronized (PingTaskManager.class) {
            return new PingTaskManager();
        }
    }

    /**
     * 设置要分析的域名
     *
     * @param domains 域名列表,最多取前maxDomains个
     */
    public void setDomains(List<String> domains) {
        // shutdown lets pings already queued on the old pool finish.
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(threadCount);
        this.domains.clear();
        // A null or empty list still leaves a fresh pool and an empty list, so startTask will then
        // throw.
        if (domains == null || domains.isEmpty()) {
            return;
        }
        // Only the first maxDomains are kept; a list of 10 keeps items 0 to 7.
        if (domains.size() > maxDomains) {
            for (int i = 0; i < maxDomains; i++) {
                this.domains.add(domains.get(i));
            }
        } else {
            this.domains.addAll(domains);
        }
    }

    /**
     * 设置回调
     *
     * @param callBack 回调
     */
    public void setPingCallBack(PingCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 启动后台线程执行分析任务
     * @param context 上下文
     * @throws IllegalArgumentException 当未添加分析的域名
     */
    public void startTask(Context context) {
        if (domains == null || domains.size() == 0) {
            throw new IllegalArgumentException("尚未设置要分析的域名,请先调用setDomains()");
        }
        for (String domain : this.domains) {
            // The callback is read at this point, so setting another one later does not affect
            // pings already queued.
            Ping task = new Ping(domain, callBack);
            if (executor != null && !executor.isShutdown()) {
                executor.execute(task);
            }
        }
    }

    public void stopTask() {
        if (executor != null && !executor.isShutdown()) {
            // Pings already running are not interrupted; they finish and still call the callback.
            executor.shutdown();
            executor = null;
        }
    }

}
