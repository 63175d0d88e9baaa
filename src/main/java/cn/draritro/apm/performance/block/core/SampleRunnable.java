package cn.draritro.apm.performance.block.core;

/**
 * 描述：卡顿监控内部拉取堆栈任务
 */
class SampleRunnable implements Runnable {
    private final StackSampler sampler;

    SampleRunnable(StackSampler sampler) {
        this.sampler = sampler;
    }

    @Override
    public void run() {
        sampler.sampleStack();
        // 发送消息给监控线程，不断拉取堆栈
        // Re-posts itself every 300 ms while running. Cancelling clears running and removes the
        // pending post under the same lock, which ends the loop.
        synchronized (sampler) {
            if (sampler.running.get()) {
                sampler.handler.postDelayed(sampler.sampleTask, 300);
            }
        }
    }
}
