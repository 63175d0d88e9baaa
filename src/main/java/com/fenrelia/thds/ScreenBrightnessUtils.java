/*
 * Reads the system brightness setting, and reads or sets the brightness of the current activity's
 * window. The content resolver and window are fetched from getActivity on first use and cached, so
 * later calls keep using the first activity's objects. The two readers return -999 instead of
 * throwing when the read fails.
 */
package com.fenrelia.thds;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.fenrelia.KYPlatform;

/**
 * 屏幕亮度工具类
 */
public class ScreenBrightnessUtils extends BaseUtils {

    private ContentResolver mContentResolver = null;
    private Window mWindow = null;

    public ScreenBrightnessUtils(){
        super();
    }

    /**
     * 获取系统屏幕亮度
     * @return 屏幕亮度 例 0.6666
     * */
    public float getSystemScreenBrightness(){

        // -999 marks a missing setting. Otherwise the stored 0 to 255 value is scaled to 0..1, so
        // 170 gives 0.6667.
        float screenBrightness = -999;

        try {

            if(mContentResolver == null) {

                mContentResolver = getActivity().getContentResolver();
            }

            screenBrightness = Settings.System.getInt(
                    mContentResolver, Settings.System.SCREEN_BRIGHTNESS
            ) / 255.0f;

        } catch (Settings.SettingNotFoundException e) {

            e.printStackTrace();
        }

        return screenBrightness;
    }

    /**
     * 获取当前应用屏幕亮度
     * @return 屏幕亮度 例 0.6666
     * */
    public float getApplicationScreenBrightness(){

        float screenBrightness = -999;

        try {

            if(mWindow == null) {

                mWindow = getActivity().getWindow();
            }

            // A value of -1 is the window default, meaning the system brightness applies and there
            // is no app override.
            screenBrightness = mWindow.getAttributes().screenBrightness;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return screenBrightness;
    }

    /**
     * 设置当前应用屏幕亮度 内部已转主线程
     * @param brightness 屏幕亮度 例 0.6666
     * */
    public void setApplicationScreenBrightness(final float brightness){

        try {

            if(mWindow == null) {

                mWindow = getActivity().getWindow();
            }

            // The window is cached on the calling thread, but its attributes change inside the
            // runOnMain callback. Values from 0 to 1 set an override, and a negative value returns
            // to the system brightness.
            KYPlatform.getInstance().runOnMain (
                    new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    WindowManager.LayoutParams lp = mWindow.getAttributes();
                    lp.screenBrightness = brightness;
                    mWindow.setAttributes(lp);

                    return false;
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
