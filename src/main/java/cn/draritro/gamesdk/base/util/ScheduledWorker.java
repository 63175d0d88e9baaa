package cn.draritro.gamesdk.base.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks again and again at a fixed rate on its own threads.
 */
public class ScheduledWorker {
    private final ScheduledExecutorService executor;

    /**
     * threads below 0 make Executors throw IllegalArgumentException.
     */
    public ScheduledWorker(int threads) {
        executor = Executors.newScheduledThreadPool(threads);
    }

    /**
     * A run that is late is delayed, not overlapped with the next. A task that throws is never run
     * again.
     */
    public void invokeAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
        executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }
}
