package cn.draritro.apm.jarvis.log;

import android.util.Log;

/**
 * Writes to logcat.
 */
public class LogcatLogger implements ILog {

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    /**
     * Logcat holds nothing of this logger's own, so there is nothing to release.
     */
    @Override
    public void destory() {
    }
}
