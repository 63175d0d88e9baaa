/*
 * Resolves one domain and probes hops 1 to 25 in parallel, each hop a TracerouteTask that pings
 * with that TTL. It then puts the hop results in order into a TracerouteResult and hands it to the
 * callback. The list is cut after the first hop that reached the target IP, though all 25 pings
 * are still waited for. Any exception during resolution or probing is reported as errCode -1 with
 * an empty target IP, and success is reported as errCode 0.
 */
package cn.draritro.apm.networknat.traceroute;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 各路由的nodeResults应该按顺序排列
 */
public class Traceroute implements Runnable {
    /**
     * Per-trace pool, created in run and shut down in finally.
     */
    private ExecutorService executor;
    private InetAddress address;
    private String domain;
    private String logTag = "vision_net";
    private TracerouteCallBack callBack;


    public Traceroute(String domain, TracerouteCallBack callBack){
        this.domain = domain;
        this.callBack = callBack;
    }

    // 去掉 http:// 或 https:// 前缀
    private void extractHost(){
        Pattern pattern = Pattern.compile("(?<=http[s]?://)\\S+");
        Matcher matcher = pattern.matcher(domain);
        if (matcher.find()){
            domain = matcher.group();
        }
    }

    @Override
    public void run(){
        try{
            // Ten threads for 25 hop tasks, so some hops wait for a free thread.
            executor = Executors.newFixedThreadPool(10);
            extractHost();

            // A resolution failure throws into the catch below and ends as errCode -1.
            address = InetAddress.getByName(domain);
            // 最多探测25跳
            int traceCount = 25;
            List<TracerouteTask> tasks = new ArrayList<>(traceCount);
            for(int i = 1; i <= traceCount; ++i){
                tasks.add(new TracerouteTask(address, i));
            }
            // invokeAll blocks until every hop has finished and returns the futures in task order,
            // so index i holds hop i + 1.
            List<Future<TracerouteNodeResult>> results = executor.invokeAll(tasks);
            if (results == null) {
                if(callBack != null){
                    callBack.onFinished(null, -1);
                }
                return;
            }
            TracerouteResult tracerouteRet = new TracerouteResult(address.getHostAddress());
            if(address != null){
                tracerouteRet.setIsIpv4(address instanceof Inet4Address);
            }
            tracerouteRet.setDomain(domain);
            for (int i = 0; i < results.size(); i++) {
                Future<TracerouteNodeResult> pingTask = results.get(i);
                if (pingTask == null){
                    continue;
                }

                // A hop whose ping was interrupted or hit an I/O error comes back as a timed-out
                // hop (route "*"), so it is kept and the trace goes on.
                TracerouteNodeResult result = pingTask.get();
                tracerouteRet.getNodeResults().add(result);

                // Stops at the first hop whose route IP equals the target; if hop 6 answers from
                // the target, hops 7 to 25 are dropped.
                if(result.isFinalRoute()){
                    break;
                }
            }
            if(callBack != null){
                callBack.onFinished(tracerouteRet, 0);
            }
        }catch(Exception e){
            e.printStackTrace();
            if(callBack != null){
                TracerouteResult failedTraceRet = new TracerouteResult("");
                failedTraceRet.setDomain(domain);
                callBack.onFinished(failedTraceRet, -1);
            }
        }finally {
            // Runs on both success and failure, so the per-trace threads are released.
            if(executor != null && !executor.isShutdown()){
                executor.shutdown();
            }
        }

    }

}
