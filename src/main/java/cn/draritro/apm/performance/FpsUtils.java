/*
 * Estimates the display frame rate by counting Choreographer frame callbacks on the main thread. A
 * single FrameCounter re-posts itself as a frame callback on every frame and as a main-thread
 * runnable every second. Each second the runnable stores the count, capped at 60, and resets it.
 */
package cn.draritro.apm.performance;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public class FpsUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int frameCountPerSecond = 60;
    private static int droppedFrames;
    private static int displayFps;
    private static boolean monitoring;

    /**
     * Zero means no one-second window has finished yet, so 60 is reported.
     */
    public static int getCurrentFps() {
        if (displayFps == 0) {
            return 60;
        }
        return displayFps;
    }

    private static class FrameCounter implements Choreographer.FrameCallback, Runnable {
        private int frameCount;

        @Override
        public void doFrame(long frameTimeNanos) {
            frameCount++;
            Choreographer.getInstance().postFrameCallback(this);
        }

        @Override
        public void run() {
            frameCountPerSecond = frameCount;
            if (frameCountPerSecond > 60) {
                frameCountPerSecond = 60;
            }
            // 跳掉的帧数 = 默认绘制帧率 - 实际绘制帧率
            droppedFrames = 60 - frameCountPerSecond;

            frameCount = 0;
            // This equals the capped count: 48 frames gives 12 dropped and a displayed rate of 48.
            displayFps = 60 - droppedFrames;
            mainHandler.postDelayed(this, 1000);
        }
    }

    private static FrameCounter frameCounter = new FrameCounter();

    public static synchronized void startMonitorFrameInfo() {
        // Keeps repeated calls from starting a second counting loop, which would double the
        // counts.
        if (monitoring) {
            return;
        }
        monitoring = true;
        mainHandler.postDelayed(frameCounter, 1000);
        Choreographer.getInstance().postFrameCallback(frameCounter);
    }
}
