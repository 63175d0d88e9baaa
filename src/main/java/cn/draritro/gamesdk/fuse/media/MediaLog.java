/*
 * Writes debug messages to logcat under one fixed tag, wrapping each in dashes so they stand out.
 */
package cn.draritro.gamesdk.fuse.media;

import android.util.Log;

/**
 * 日志工具类
 *
 */

public class MediaLog {

    private static final String MEDIA_LOG_TAG = "media_report";

    public static void d(String logMsg) {
        String msg = " ------ " + logMsg + " ------ ";
        Log.d(MEDIA_LOG_TAG, msg);
    }
}
