/*
 * Measures the screen and works out how far content must stay clear of a display notch, handing
 * the result to a caller's listener. On API 28 and above, notchsupport posts a task to the decor
 * view that reads the cutout's safe insets from the root window insets and passes top, bottom,
 * left and right. Below 28, it branches on the lowercased Build.BRAND and finds a single height
 * through vendor classes loaded by reflection, a system property, a framework dimen resource or a
 * package feature. That height then fills all four slots. Each reflection helper catches its
 * exceptions, logs them and falls back to a default, so a missing vendor API yields no notch
 * rather than a crash.
 */
package com.fenrelia.thds.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.fenrelia.KYPlatform;

import java.lang.reflect.Method;

public class DisplayInfoUtils {

    /**
     * Adding 0.5 before truncating rounds to nearest for positive values; 27dp at density 2.75
     * gives 74.25 + 0.5 = 74.75, truncated to 74.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Index 0 holds the width and index 1 the height, both in pixels from the activity's resource
     * display metrics.
     */
    public static int[] getDisplaySize(Activity activity) {
        int[] resolutionInfo = new int[2];
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        resolutionInfo[0] = widthPixels;
        resolutionInfo[1] = heightPixels;
        return resolutionInfo;
    }

    /**
     * 小米
     */
    private static int getNotchMIUI(String key, int defaultValue) {
        // SystemProperties is not public API, so getInt is reached by reflection; any failure is
        // logged and defaultValue returned.
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            return (Integer) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            Log.e("MainActivity", "Platform error: " + e.toString());
        }
        return defaultValue;
    }

    /**
     * 华为
     */
    private static int[] getNotchSizeEMUI(Context context) {
        // Stays {0, 0} if the class, the method or the call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("displayInfoUtils", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("displayInfoUtils", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("displayInfoUtils", "getNotchSize Exception");
        }
        return ret;
    }

    private static boolean hasNotchAtVivo(Context context) {
        // Stays false if the class or method is missing or the call throws.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) isFeatureSupport.invoke(ftFeature, 0x20);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        }
        return ret;
    }

    /**
     * 华为
     */
    private static boolean hasNotchInScreenEMUI(Context context) {
        // A null result would throw on unboxing; the general Exception catch absorbs that and ret
        // stays false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("displayInfoUtils", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("displayInfoUtils", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("displayInfoUtils", "hasNotchInScreen Exception");
        }
        // Reported through KYPlatform with code 9999 whether the lookup succeeded or fell back to
        // false.
        KYPlatform.getInstance().callback(9999, "华为:" + ret);
        return ret;
    }

    //对外通知接口
    public interface NotchParamsListener {
        /**
         * @param notchParams 0:上      1:下      2:左     3:右
         */
        void onNotchParams(int[] notchParams);
    }

    /**
     * 获取刘海参数并通知 listener
     */
    public static void notchsupport(Activity activity, NotchParamsListener listener) {
        // With no listener there is nowhere to deliver the result, so no lookup is done.
        if (listener == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            notchsupportPUp(activity, listener);
        } else {
            // One height fills every side; a height of 81.0 becomes {81, 81, 81, 81} after
            // truncating to int.
            float h = notchsupportPdown(activity);
            int[] info = new int[]{(int) h, (int) h, (int) h, (int) h};
            listener.onNotchParams(info);
        }
    }

    /**
     * android 9.0及以上此方法获取刘海屏高度。
     * 其他需适配
     */
    @SuppressLint("NewApi")
    private static void notchsupportPUp(final Activity activity, final NotchParamsListener listener) {
        // Root window insets are only available once the view is attached, so reading is deferred
        // through post.
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int[] info = new int[4];
                if (decorView != null) {
                    WindowInsets windowInsets = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        windowInsets = decorView.getRootWindowInsets();
                    }
                    // When insets are null the listener is never called, so callers cannot rely on
                    // a callback arriving.
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        // A window without a cutout reports all four sides as 0.
                        if (displayCutout == null) {
                            info[0] = 0;
                            info[1] = 0;
                            info[2] = 0;
                            info[3] = 0;
                        } else {
                            info[0] = displayCutout.getSafeInsetTop();
                            info[1] = displayCutout.getSafeInsetBottom();
                            info[2] = displayCutout.getSafeInsetLeft();
                            info[3] = displayCutout.getSafeInsetRight();
                        }
                        listener.onNotchParams(info);
                    }
                }
            }
        });
    }

    /**
     * android 9.0以下
     */
    private static float notchsupportPdown(Context context) {
        float h = 0;
        // Lowercasing makes the brand comparisons case-insensitive; the brand string is also
        // reported through KYPlatform with code 9999.
        String brand = Build.BRAND.toLowerCase();
        KYPlatform.getInstance().callback(9999, "" + brand);
        if ("huawei".equals(brand) || "honor".equals(brand)) {//华为
            boolean hasNotch = hasNotchInScreenEMUI(context);
            if (!hasNotch) {
                return h;
            }

            int[] notchSize = getNotchSizeEMUI(context);
            // Index 1 is taken as the height; an array shorter than two entries leaves h at 0.
            if (notchSize.length <= 1) {
                return h;
            }
            h = notchSize[1];
        } else if ("xiaomi".equals(brand)) {//小米
            // Only a property value of 1 counts as a notch; a missing property or a failed
            // reflection call yields the default 0.
            int val = getNotchMIUI("ro.miui.notch", 0);
            boolean hasNotch = val == 1;
            if (hasNotch) {
                //最大高度
                int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
                // getIdentifier returns 0 when the resource does not exist, leaving h at 0.
                if (resourceId > 0) {
                    h = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } else if ("vivo".equals(brand)) {//vivo
            boolean hasNotch = hasNotchAtVivo(context);
            if (!hasNotch) {
                return h;
            }
            // A fixed 27dp converted to pixels at the device density.
            h = dp2px(context, 27);
        } else if ("oppo".equals(brand)) {//oppo
            boolean hasNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            if (hasNotch) {
                // A fixed 80, not scaled by density, unlike the dp-based branch above.
                h = 80;
            }
        }
        // Brands matching no branch return 0, which notchsupport reports as no notch on any side.
        return h;
    }
}
