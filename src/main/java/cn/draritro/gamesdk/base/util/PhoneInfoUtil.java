package cn.draritro.gamesdk.base.util;

import android.content.Context;

import cn.draritro.tools.AppUtils;

public class PhoneInfoUtil {

    /** The debug switch of the game's meta-data FUSE_DEBUG. */
    public static boolean getOWNDebug(Context context) {
        // Goes through getBoolean, so only "true", in any case, turns debug on.
        return MetaDataUtil.getBoolean(context, "FUSE_DEBUG");
    }

    public static String getGameVersion(Context context) {
        return AppUtils.getVersionName(context);
    }
}
