package cn.draritro.apm.jarvis.hourglass;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.jarvis.hourglass.imps.IConfig;
import cn.draritro.apm.jarvis.hourglass.imps.IHourglass;
import cn.draritro.apm.jarvis.hourglass.imps.IHourglassCallback;
import cn.draritro.apm.jarvis.log.JLog;

/**
 * A hourglass is a device used to measure the passage of time.
 *
 * @see {@link IConfig}
 * @see {@link IHourglass}
 */
public class Hourglass implements IConfig, IHourglass {

    /**
     * hourglass msg what status value
     */
    protected static final int HOURGLASS_MSG_WHAT = 0;

    /**
     * HandlerThread,object used to additional exclusive thread
     */
    protected HandlerThread mHandlerThread = null;

    /**
     * Handler, the are all operations performed internally
     */
    protected Handler mHandler = null;

    /**
     * Hourglass configuration
     *
     * @see {@link HourglassConfig}
     */
    protected HourglassConfig hConfig = null;

    /**
     * Hourglass state callback object
     *
     * @see {@link IHourglassCallback}
     */
    protected IHourglassCallback iCallback = null;

    /**
     * hourglass working status
     */
    protected volatile boolean isWorking = false;

    /**
     * @see {@link HourglassConfig}
     */
    public Hourglass() {
        // The timestamp makes the default thread name non-empty and varying between instances.
        this("Hourglass " + System.currentTimeMillis());
    }

    /**
     * @param threadname ({@link android.os.HandlerThread})
     * @see {@link HourglassConfig}
     */
    public Hourglass(String threadname) {

        if (TextUtils.isEmpty(threadname)) {
            throw new IllegalArgumentException("Hourglass Constructor threadname is null or empty values");
        }

        hConfig = new HourglassConfig();
        createHandler(threadname);
    }

    private void createHandler(String threadname) {

        // A dedicated looper thread runs every tick, so callback work is kept off the caller's
        // thread.
        mHandlerThread = new HandlerThread(threadname);
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what != HOURGLASS_MSG_WHAT) {
                    return;
                }

                // Recursion
                if (null != iCallback) {
                    iCallback.pointOfTime();
                }

                // The interval is read on every tick, so a config set later takes effect from the
                // next tick. Under the lock that start and stop hold, a stopped hourglass posts no
                // next tick and a restarted one keeps a single chain.
                synchronized (Hourglass.this) {
                    if (isWorking && !mHandler.hasMessages(HOURGLASS_MSG_WHAT)) {
                        mHandler.sendEmptyMessageDelayed(HOURGLASS_MSG_WHAT, hConfig.TIME_INTERVAL);
                    }
                }
            }
        };
    }

    @Override
    public Hourglass builder() {
        return this;
    }

    @NonNull
    @Override
    public Hourglass setConfig(@NonNull HourglassConfig cConfig) {
        this.hConfig = cConfig;
        return builder();
    }

    @NonNull
    @Override
    public Hourglass setCallback(IHourglassCallback callback) {
        this.iCallback = callback;
        return builder();
    }

    @Override
    public boolean isWorking() {
        return isWorking;
    }

    @Override
    public synchronized void start() {

        // This guard prevents a second chain of messages that would double the tick rate.
        if (isWorking()) {
            JLog.d(this, "Jarvis", "当前已经处于工作状态");
            return;
        }

        //如果不是开启就执行
        if (null != mHandler) {
            // With isStartTiming the first callback runs right away; otherwise it waits one full
            // interval.
            if (hConfig.isStartTiming) {
                mHandler.sendEmptyMessage(HOURGLASS_MSG_WHAT);
            } else {
                mHandler.sendEmptyMessageDelayed(HOURGLASS_MSG_WHAT, hConfig.TIME_INTERVAL);
            }
        }

        isWorking = true;
        if (null != iCallback) {
            iCallback.onStart();
        }
    }

    @Override
    public synchronized void stop() {

        // Removing queued messages stops the chain; a tick that is already running sees the
        // hourglass stopped and posts no more.
        if (null != mHandler && mHandler.hasMessages(HOURGLASS_MSG_WHAT)) {
            mHandler.removeMessages(HOURGLASS_MSG_WHAT);
        }

        isWorking = false;
        if (null != iCallback) {
            iCallback.onStop();
        }
    }

    /**
     * TargetApi is 18
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDestory() {

        // onStart and onStop callbacks are not fired here.
        if (isWorking()) {
            isWorking = false;
        }

        //中断所有的消息
        if (mHandler != null && mHandler.hasMessages(HOURGLASS_MSG_WHAT)) {
            mHandler.removeMessages(HOURGLASS_MSG_WHAT);
            mHandler = null;
        }

        if (mHandlerThread != null) {
            // quitSafely lets messages that are already due finish before the looper exits, and it
            // needs API 18.
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
    }

    /**
     * This is {@link Hourglass} init config
     */
    public static class HourglassConfig {

        /**
         * The unit is milliseconds
         */
        public long TIME_INTERVAL = 60 * 1000L;

        /**
         * when isStartTiming is true ,Start immediately callback
         */
        public boolean isStartTiming = true;
    }
}
