/*
 * Runs one app-wide 180-second countdown on a background thread and reports each remaining second
 * to a callback. start launches a Times thread only when none is running. cancel sets a flag and
 * interrupts the thread, which rechecks that flag, and whether it is still the current instance,
 * after every one-second sleep. All state is static, so resetCallback lets a new screen take over
 * the updates of a running countdown.
 */
package cn.draritro.gamesdk.k3.ui;

import cn.draritro.gamesdk.k3.util.LogKKK;

public class VerCodeTimeDownHelper {

    /**
     * Current countdown thread. It is volatile so the worker sees when start or cancel replaces or
     * clears it.
     */
    private static volatile Times times;

    private static boolean isRunning = false;
    private static boolean isCancel = false; // 是否手动取消

    public static void cancel() {
        isCancel = true;
        if (isRunning && null != times) {
            times.interrupt();
            times = null;
        }
        isRunning = false;

        LogKKK.d("VerCodeTimeDownHelper.cancel");
    }

    public static boolean isRunning() {
        return isRunning;
    }

    /**
     * 重新拿到回调
     */
    public static void resetCallback(VerCodeTimeCallback callback) {
        if (null != times) {
            times.setCallback(callback);
        }
    }

    public static void start(VerCodeTimeCallback callback) {
        if (isRunning) {
            LogKKK.d("倒计时还在执行中...");
            return;
        }
        isRunning = true;
        isCancel = false;

        times = new Times(callback);

        times.start();
    }

    static class Times extends Thread {
        VerCodeTimeCallback callback;

        public Times(VerCodeTimeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // onTime gets 180 first, then 179 down to 0 after each sleep, so there are 181 calls
            // over about 180 seconds. Every callback runs on this worker thread.
            int count = 180;
            if (null != callback) {
                callback.onTime(count);
            }

            LogKKK.d("VerCodeTimeDownHelper 倒计时开始...");
            while (--count >= 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A countdown started after this one was cancelled replaces it: this one stops.
                if (isCancel || times != this) {
                    LogKKK.d("VerCodeTimeDownHelper 线程已退出");
                    return;
                }

                if (null != callback) {
                    callback.onTime(count);
                }
            }

            // Only the thread that is still current resets the shared state, so start can launch a
            // new countdown. A replaced thread leaves its successor alone.
            if (times == this) {
                cancel();
            }
        }

        public void setCallback(VerCodeTimeCallback callback) {
            this.callback = callback;
        }
    }

    public interface VerCodeTimeCallback {
        void onTime(int time);
    }
}
