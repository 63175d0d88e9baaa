package cn.draritro.apm.hawkeye.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool of the HTTP requests. Tasks pass through a single dispatcher thread, which hands
 * each one to the worker pool; {@link #getTaskCount()} is the number of tasks still waiting.
 */
public class ThreadPoolTask {
    private static final int QUEUE_CAPACITY = 10000;
    private static ThreadPoolTask instance;

    /**
     * Three workers that may all end after 30 s idle, since core threads time out. The queue holds
     * at most 10000 tasks. Past that the default handler throws RejectedExecutionException.
     */
    final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY));
    /**
     * The queue is unbounded, so handing a task to the dispatcher is never rejected before
     * shutdown.
     */
    private final ExecutorService dispatcher = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private ThreadPoolTask() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized ThreadPoolTask getInstance() {
        if (instance == null) {
            instance = new ThreadPoolTask();
        }
        return instance;
    }

    /** A null task is ignored. */
    public void execute(Runnable task) {
        if (task != null) {
            dispatcher.execute(new PoolTaskRunnable(this, task));
        }
    }

    public long getTaskCount() {
        // Counts only tasks waiting in the two queues. Running tasks are not counted.
        return executor.getQueue().size() + ((ThreadPoolExecutor) dispatcher).getQueue().size();
    }

    public void destory() {
        // Uses the same class lock as getInstance, so the next getInstance builds a new pool.
        // Queued tasks still run, but no new ones are taken.
        synchronized (ThreadPoolTask.class) {
            dispatcher.shutdown();
            executor.shutdown();
            if (instance == this) {
                instance = null;
            }
        }
    }
}
