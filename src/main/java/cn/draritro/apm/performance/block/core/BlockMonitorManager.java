package cn.draritro.apm.performance.block.core;

import android.os.Looper;

import cn.draritro.apm.performance.trace.TraceInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the main thread's message dispatches and tells its listeners of each one that blocks.
 */
public class BlockMonitorManager {
    private static BlockMonitorManager instance;
    /**
     * Copy-on-write, so a listener may add or remove listeners, even from another thread, while a
     * notify is running.
     */
    private final List<BlockListener> listeners = new CopyOnWriteArrayList<>();
    private BlockPrinter printer;

    public static synchronized BlockMonitorManager getInstance() {
        if (instance == null) {
            instance = new BlockMonitorManager();
        }
        return instance;
    }

    public synchronized void start() {
        // Starting twice does nothing. The main looper has only one message logger, so this
        // replaces any logger set before.
        if (printer == null) {
            printer = new BlockPrinter();
            Looper.getMainLooper().setMessageLogging(printer);
        }
    }

    public synchronized void stop() {
        if (printer != null) {
            // Detached before stopping, so no further dispatch reaches a stopped printer.
            Looper.getMainLooper().setMessageLogging(null);
            printer.stop();
            printer = null;
        }
    }

    public void addBlockListener(BlockListener listener) {
        listeners.add(listener);
    }

    public void removeBlockListener(BlockListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs on the caller's thread and calls listeners in the order they were added.
     */
    void notifyBlockEvent(TraceInfo traceInfo) {
        for (BlockListener listener : listeners) {
            listener.onBlockEvent(traceInfo);
        }
    }
}
