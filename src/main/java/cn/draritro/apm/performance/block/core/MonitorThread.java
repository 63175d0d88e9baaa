/*
 * Background HandlerThread that gives its StackSampler a Handler once the looper is running.
 */
package cn.draritro.apm.performance.block.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 描述：卡顿监控线程
 */
class MonitorThread extends HandlerThread {

    private final StackSampler sampler;

    /**
     * 创建一个新的线程
     */
    MonitorThread(StackSampler sampler, String name) {
        super(name);
        this.sampler = sampler;
    }

    @Override
    protected void onLooperPrepared() {
        // Until this runs, the sampler's handler stays null and scheduleSampling does nothing.
        sampler.handler = new Handler(sampler.thread.getLooper());
    }
}
