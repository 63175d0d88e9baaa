/*
 * Converts strings to and from Base64 with the platform codec; null or empty input returns null,
 * not an empty string.
 */
package cn.draritro.apm.jarvis.tools;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

public class JBase64 {

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String decode(String s) {
        String str = null;
        if (!TextUtils.isEmpty(s)) {
            str = new String(Base64.decode(s, Base64.DEFAULT));
        }
        return str;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String encode(String s) {
        String str = null;
        if (!TextUtils.isEmpty(s)) {
            // Bytes use the platform default charset, and the DEFAULT flag wraps output lines and
            // adds a trailing newline.
            str = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        }
        return str;
    }
}
