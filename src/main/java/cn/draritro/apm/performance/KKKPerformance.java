/*
 * Entry point for the monitor. executePerformance starts FPS counting and schedules the first
 * message for MonitorHandler, which then samples memory, CPU, FPS and battery about once a second.
 * showInfoWindow adds a floating PerfInfoWindow over an activity, and the handler writes each
 * report into it. onDestroy clears the running flag and removes the overlay. The static fields
 * here are read directly by MonitorHandler.
 */
package cn.draritro.apm.performance;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import cn.draritro.apm.performance.ui.PerfInfoWindow;

public class KKKPerformance {
    static Context appContext;
    static boolean running;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that loads this
     * class.
     */
    static Handler handler = new MonitorHandler();
    static PerfInfoWindow infoWindow;

    public static void executePerformance(Context context) {
        // While a loop is running, further calls are ignored, which keeps the one-second messages
        // from multiplying.
        if (running) {
            return;
        }
        running = true;
        appContext = context;
        FpsUtils.startMonitorFrameInfo();
        // MonitorHandler acts only on what == 1.
        handler.sendEmptyMessageDelayed(1,1000);


    }

    /**
     * Clearing running stops the loop at its next message. The overlay is removed and the window
     * references dropped.
     */
    public static void onDestroy() {
        running = false;
        if (infoWindow != null) {
            if (windowManager != null && infoWindow.getParent() != null) {
                windowManager.removeView(infoWindow);
            }
            infoWindow = null;
        }
        windowManager = null;
        windowParams = null;

    }

    /**
     * Taken from the first activity passed to showInfoWindow and reused until onDestroy clears
     * them.
     */
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams windowParams;

    public static void showInfoWindow(Activity context) {

        // Must run first, because windowManager and windowParams are null until it has run.
        initWindowParams(context);

        if (infoWindow == null) {
            infoWindow = new PerfInfoWindow(context);
        }

        // Shown once: a later call finds it already in the window.
        if (infoWindow.getParent() == null) {
            windowManager.addView(infoWindow, windowParams);
        }

    }

    private static void initWindowParams(Activity context) {
        if (windowManager == null) {
            windowManager = context.getWindowManager();
            windowParams = new WindowManager.LayoutParams();
            //设置type 为应用窗口的最高层级
            windowParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
            //设置图片格式，效果为背景透明
            windowParams.format = PixelFormat.RGBA_8888;
            //设置浮动窗口不可聚焦
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // Anchored to the top-left corner, 100 pixels down.
            windowParams.gravity = Gravity.LEFT | Gravity.TOP;
            windowParams.x = 0;
            windowParams.y = 100;
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }
}
