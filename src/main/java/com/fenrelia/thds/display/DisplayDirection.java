/*
 * Keeps one shared instance that tracks two values: the sensor angle from an
 * OrientationEventListener and the display rotation. On every sensor event, init's listener reads
 * the current display rotation. It notifies each registered listener whose value changed, passing
 * the old and new values, then caches both. destroy stops the sensor, drops both listeners and
 * clears the instance, so the next getInstance returns a fresh object that needs init again.
 */
package com.fenrelia.thds.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/**
 * 获取当前显示角度
 */
public class DisplayDirection {

    /**
     * Cleared by destroy, so getInstance after destroy builds a new object whose fields start at
     * -3 again.
     */
    private static DisplayDirection sInstance;

    private OrientationEventListener mOrientationListener = null;
    private OrientationChangeListener mOrientationChangeListener = null;
    private DirectionChangeListener mDirectionChangeListener = null;

    /**
     * -3 differs from every value the sensor reports, so the first event always fires the
     * orientation listener with oldOrientation -3.
     */
    private int mCurrentOrientation = -3;
    /**
     * Likewise the first event always fires the direction listener with oldDirection -3.
     */
    private int mCurrentDirection = -3;

    private DisplayDirection() {
    }

    /**
     * @return 单例模式
     */
    public static DisplayDirection getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (DisplayDirection.class) {
                if (sInstance == null) {
                    sInstance = new DisplayDirection();
                }
            }
        }
        return sInstance;
    }

    /**
     * 销毁当前单例
     */
    public void destroy() {
        // Disabling before dropping the reference stops further sensor callbacks from reaching the
        // cleared listeners.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
        if (mOrientationChangeListener != null) {
            mOrientationChangeListener = null;
        }
        if (mDirectionChangeListener != null) {
            mDirectionChangeListener = null;
        }
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * 获取当前屏幕旋转角度
     *
     * @return 0、1、2、3 分别表示旋转 0°、90°、180°、270°
     */
    public int getCurrentDirection(Activity context) {
        // Queried live on each call rather than taken from mCurrentDirection, so it works before
        // init and when the sensor is unavailable.
        return context.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * 获取设备物理姿态
     *
     * @return -3：尚未收到方向回调
     * -1：设备平放，无法判断方向
     * 其余为 0~359 的角度
     */

    public int getCurrentOrientation() {
        return mCurrentOrientation;
    }

    /**
     * 初始化
     */
    @SuppressLint("NewApi")
    public void init(final Activity activity) {

        // layoutInDisplayCutoutMode only exists from API 28, hence the version guard and the lint
        // suppression.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(layoutParams);
        }

        mOrientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                //更新方向
                int direction = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Rotation and angle are compared separately; turning from 10° to 20° changes only
                // the angle, so only the orientation listener fires.
                if (mCurrentDirection != direction) {
                    if (mDirectionChangeListener != null) {
                        mDirectionChangeListener.onDirectionChange(mCurrentDirection, direction);
                    }
                }
                if (mCurrentOrientation != orientation) {
                    if (mOrientationChangeListener != null) {
                        mOrientationChangeListener.onOrientationChange(mCurrentOrientation, orientation);
                    }
                }
                // The cache is updated after notifying, so listeners see the previous value as
                // old; it updates even when no listener is set.
                mCurrentOrientation = orientation;
                mCurrentDirection = direction;
            }
        };

        // Without a usable sensor no events arrive, and getCurrentOrientation keeps returning -3.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
        mOrientationChangeListener = orientationChangeListener;
    }

    public void setDirectionChangeListener(DirectionChangeListener directionChangeListener) {
        mDirectionChangeListener = directionChangeListener;
    }

    public interface DirectionChangeListener {
        void onDirectionChange(int oldDirection, int newDirection);
    }

    public interface OrientationChangeListener {
        void onOrientationChange(int oldOrientation, int newOrientation);
    }
}
