package cn.draritro.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DensityUtils {

    /**
     * The real size of the whole screen, system bars included, as "WxH".
     */
    public static String getResolutionByFullScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, and width follows the current orientation, e.g.
        // "1080x2340" held upright.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
