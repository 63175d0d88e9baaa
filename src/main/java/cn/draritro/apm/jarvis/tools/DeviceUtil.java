/*
 * Reads the default locale's language and formats the current UTC offset as a signed whole-hour
 * string.
 */
package cn.draritro.apm.jarvis.tools;

import android.annotation.SuppressLint;

import java.util.GregorianCalendar;
import java.util.Locale;

public class DeviceUtil {
    /**
     * 获取当前使用语言名称
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取当前时区
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeZone() {
        // Offset in ms: 28800000 / 3600000 gives "+8", -18000000 gives "-5"; integer division
        // drops half hours, so 19800000 gives "+5".
        int z = (new GregorianCalendar()).getTimeZone()
                .getOffset(System.currentTimeMillis());
        String time = "";
        if (z >= 0) {
            time = "+" + z / (1000 * 60 * 60);
        } else {
            time = "-" + Math.abs(z) / (1000 * 60 * 60);
        }
        return time;
    }
}
