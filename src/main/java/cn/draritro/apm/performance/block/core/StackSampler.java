/*
 * Periodically captures the main thread's stack on a background thread and keeps up to 100
 * timestamped snapshots, skipping a snapshot identical to the previous one, for later lookup by
 * time range. startThread must run first: its MonitorThread installs the handler, after which
 * scheduleSampling posts the repeating sample task every 300 ms and cancelSampling stops it.
 * Writes and range reads both take the stackMap lock.
 */
package cn.draritro.apm.performance.block.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：堆栈采样工具类
 */
public class StackSampler {

    // 采样线程
    HandlerThread thread;
    Handler handler;
    /**
     * True between scheduleSampling and cancelSampling; the sample task re-posts itself only while
     * it is set.
     */
    AtomicBoolean running = new AtomicBoolean(false);

    // 堆栈采样数据，最多100条
    private final LinkedHashMap<Long, String> stackMap = new LinkedHashMap<>();

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINESE);

    // 启动一个Runnable，执行堆栈采样，并重复消息到handler，不断轮询
    Runnable sampleTask = new SampleRunnable(this);

    /**
     * 执行堆栈采样，需要保证线程安全
     */
    final void sampleStack() {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            stringBuilder.append(stackTraceElement.toString()).append("\r\n");
        }

        synchronized (stackMap) {
            //自动移除最旧的元素
            if (stackMap.size() == 100) {
                // LinkedHashMap keeps insertion order, so the first key is the oldest snapshot,
                // and dropping it keeps the map at 100 entries at most.
                stackMap.remove(stackMap.keySet().iterator().next());
            }
            //新堆栈信息与上次一致，直接丢弃
            if (!isSameAsLast(stringBuilder)) {
                stackMap.put(System.currentTimeMillis(), stringBuilder.toString());
            }
        }
    }

    public void stop() {
        cancelSampling();
        if (thread != null) {
            thread.quit();
        }
    }

    /**
     * 开启堆栈采样工作：轮询间隔为300ms
     */
    public void scheduleSampling() {
        if (handler != null && !running.get()) {
            running.set(true);
            // Removing before posting leaves at most one pending sample task.
            handler.removeCallbacks(sampleTask);
            handler.postDelayed(sampleTask, 300);
        }
    }

    /**
     * 停止堆栈采样工作
     */
    public synchronized void cancelSampling() {
        if (handler != null && running.get()) {
            running.set(false);
            // Clearing lastStack means the first sample of the next session is stored even if it
            // matches the last one seen.
            lastStack = null;
            handler.removeCallbacks(sampleTask);
        }
    }

    public void startThread() {
        if (thread == null) {
            thread = new MonitorThread(this, "BlockMonitor");
            thread.start();
        }
    }

    /**
     * 获取一段时间内的堆栈采样数据
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     */
    public ArrayList<String> getStacksBetween(long startTime, long endTime) {
        ArrayList<String> arrayList = new ArrayList<>();
        synchronized (stackMap) {
            for (Long entry : stackMap.keySet()) {
                if (startTime < entry && entry < endTime) {
                    // Both bounds are exclusive, and each entry is formatted as its timestamp, a
                    // blank line, then the stack text.
                    arrayList.add(dateFormat.format(entry) + "\r\n" + "\r\n" + stackMap.get(entry));
                }
            }
        }
        return arrayList;
    }

    private String lastStack;

    // 新堆栈信息与上次一致，丢弃掉
    private boolean isSameAsLast(StringBuilder stringBuilder) {
        if (TextUtils.equals(lastStack, stringBuilder.toString())) {
            return true;
        }
        lastStack = stringBuilder.toString();
        return false;
    }
}
