/*
 * Writes SDK log lines under the tag kkk_sdk. Debug messages always go to LogManager but reach
 * logcat only after setDebug(true).
 */
package cn.draritro.gamesdk.k3.util;

import android.util.Log;

import cn.draritro.tools.log.LogManager;

public class LogKKK {
    private static final String TAG = "kkk_sdk";
    private static boolean DEBUG = false;

    public static void d(String msg) {
        LogManager.log(TAG, msg);
        // Each debug call made while DEBUG is on also switches LogManager into debug mode.
        if (DEBUG) {
            LogManager.setDebug(true);
            Log.d(TAG, msg);
        }
    }

    /**
     * Error and info messages go to logcat regardless of DEBUG.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }
}
