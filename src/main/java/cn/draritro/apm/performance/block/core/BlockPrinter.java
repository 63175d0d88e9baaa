/*
 * Times each dispatch by treating println calls as alternating start and end markers, and records
 * wall-clock and thread CPU time at both ends. At the start it arms the StackSampler it created,
 * and at the end it cancels it. If the wall time exceeded 200 ms, it collects the stacks sampled
 * inside that window and passes them to BlockMonitorManager as a TraceInfo.
 */
package cn.draritro.apm.performance.block.core;

import android.os.SystemClock;
import android.util.Printer;

import java.util.ArrayList;

import cn.draritro.apm.performance.trace.TraceInfo;

/**
 * 描述：卡顿监控类
 */
class BlockPrinter implements Printer {
    private long startWall = 0;
    private long startCpu = 0;
    private boolean sampling = false;
    private StackSampler sampler;

    public BlockPrinter() {
        sampler = new StackSampler();
        sampler.startThread();
    }

    /**
     * The check is strictly greater than: a start of 1000 and an end of 1200 is not a block, but
     * an end of 1201 is.
     */
    private boolean isBlocked(long endTime) {
        return endTime - startWall > 200;
    }

    @Override
    public void println(String log) {
        // 回调成对出现：第一次为消息分发开始，第二次为分发结束
        if (!sampling) {
            sampling = true;
            startWall = System.currentTimeMillis();
            startCpu = SystemClock.currentThreadTimeMillis();
            sampler.scheduleSampling();
        } else {
            long endWall = System.currentTimeMillis();
            long endCpu = SystemClock.currentThreadTimeMillis();
            sampling = false;
            if (isBlocked(endWall)) {
                ArrayList<String> stacks = sampler.getStacksBetween(startWall, endWall);
                // The first sample fires 300 ms after scheduling, so a 250 ms block usually has no
                // stacks in its window and nothing is reported.
                if (stacks.size() > 0) {
                    TraceInfo traceInfo = TraceInfo.create()
                            .setTimeRange(startWall, endWall, startCpu, endCpu)
                            .setStackTrace(stacks)
                            .buildReport();
                    BlockMonitorManager.getInstance().notifyBlockEvent(traceInfo);
                }
            }
            sampler.cancelSampling();
        }
    }

    public void stop() {
        sampler.stop();
    }


}
