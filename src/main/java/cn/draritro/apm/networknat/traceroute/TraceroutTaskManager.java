/*
 * Runs traceroutes for a list of up to eight domains, or for one domain, each as a Traceroute job
 * on a shared pool of three threads. Callers set the domains and the callback first, then call
 * startTask, and every job reports through that one callback. The pool is built on first use and
 * rebuilt whenever it has been shut down, so startTask still works after stopTask.
 */
package cn.draritro.apm.networknat.traceroute;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.apm.jarvis.log.JLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 探测域名或ip 路由信息的任务管理器
 *
 */

public class TraceroutTaskManager {

    private ExecutorService executor;
    /**
     * At most three traces run at once; further ones wait in the pool's queue.
     */
    private final int poolSize = 3;
    private TracerouteCallBack callBack;
    private String logTag = "vision_net";
    private List<String> domains = new ArrayList<>();
    private int maxDomains = 8;


    private TraceroutTaskManager(){

    }

    private void resetExecutor(){
        if(executor != null){
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(poolSize);
    }

    /**
     * Each call returns a separate manager with its own domain list and pool.
     */
    public static TraceroutTaskManager newInstance(){
        synchronized (TraceroutTaskManager.class){
            return new TraceroutTaskManager();
        }
    }

    /**
     * 设置要分析的域名（列表）
     * @param domainS
     */
    public void setDomains(List<String> domainS){
        // Clearing first means a null or empty list leaves no domains, and startTask will then
        // throw.
        domains.clear();
        if(domainS != null && !domainS.isEmpty()){
            // Only the first maxDomains entries are kept; a list of 10 keeps indexes 0 to 7.
            if(domainS.size() > maxDomains){
                for(int i = 0; i < maxDomains; ++i){
                    domains.add(domainS.get(i));
                }
            } else {
                domains.addAll(domainS);
            }
        }
    }

    public void setTraceCallBack(TracerouteCallBack callBack){
        this.callBack = callBack;
    }

    public void startTask(Context mContext){
        if(domains == null || domains.size() == 0){
            throw new IllegalArgumentException("尚未设置要分析的域名,请先调用setDomains()");
        }
        for(String domain : domains){
            // The callback is read when each job is built, so setTraceCallBack must come before
            // startTask.
            Traceroute traceroute = new Traceroute(domain, callBack);
            if (executor == null || executor.isShutdown()){
                resetExecutor();
            }
            executor.execute(traceroute);
        }
    }

    /**
     * <b>注意</b>：这将停止所有任务
     */
    public void stopTask(){
        if(executor != null && !executor.isShutdown()){
            // shutdown() refuses new jobs but lets traces already submitted run to the end;
            // nulling the field makes the next start build a fresh pool.
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * 探测指定域名的路由信息
     * @param mContext
     * @param domain
     */
    public void traceSingle(Context mContext, String domain){
        // An empty or null domain is logged and ignored here, whereas startTask throws when it has
        // no domains.
        if(TextUtils.isEmpty(domain)){
            JLog.e(this, logTag, "需要trace的域名为空");
            return;
        }
        Traceroute traceroute = new Traceroute(domain, callBack);
        if (executor == null || executor.isShutdown()){
            resetExecutor();
        }
        executor.execute(traceroute);
    }
}
