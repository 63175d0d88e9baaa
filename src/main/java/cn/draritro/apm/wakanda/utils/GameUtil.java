/*
 * Reads the host app's package name from a Context, returning null instead of propagating any
 * exception.
 */
package cn.draritro.apm.wakanda.utils;

import android.content.Context;

public class GameUtil {
    public static String getAppPackageName(Context context) {
        String res = null;
        try {
            res = context.getPackageName();
        } catch (Exception e) {
            res = null;//手动置null
        }
        return res;
    }
}
