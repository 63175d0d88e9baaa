package cn.draritro.gamesdk.base.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The game's settings, read from its manifest's meta-data (keys listed in the README).
 */
public class MetaDataUtil {

    /**
     * An unknown package or a manifest with no meta-data gives an empty Bundle, so every getter
     * below just sees a missing key.
     */
    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The value as text, whatever type aapt gave it; "" when absent. */
    static String getString(Context context, String key) {
        // Uses get, not getString: aapt stores numbers and booleans as Integer or Boolean, and
        // getString would return null for those.
        Object value = metaData(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value as a number, -1 when absent or not a number. */
    static int getInt(Context context, String key) {
        try {
            // " 42 " gives 42; "abc" or an absent key gives -1.
            return Integer.parseInt(getString(context, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean getBoolean(Context context, String key) {
        // True only for "true" in any case; anything else, an absent key included, is false.
        return Boolean.parseBoolean(getString(context, key).trim());
    }

    private static String[] getList(Context context, String key) {
        String value = getString(context, key);
        // The -1 keeps trailing empty fields: "a|b|" gives three items, the last one empty, so
        // positions stay fixed.
        return TextUtils.isEmpty(value) ? null : value.split("\\|", -1);
    }

    /** The class of the game's channel (FUSE_CHANNEL_CLASS); "" when none. */
    public static String getChannelClass(Context context) {
        return getString(context, "FUSE_CHANNEL_CLASS");
    }

    public static int getPlatformChannelId(Context context) {
        return getInt(context, "3KWAN_ChannelId");
    }

    public static String getGameId(Context context) {
        return getString(context, "3KWAN_GAME_ID");
    }

    public static int get3kPackageId(Context context) {
        return getInt(context, "FUSE_PACKAGE_ID");
    }

    public static int getDeployId(Context context) {
        return getInt(context, "FUSE_DEPLOY_ID");
    }

    /** Whether the game names a deploy id of its own. */
    public static boolean checkDeployId(Context context) {
        // An absent or non-numeric id reads as -1, so it counts as none, as do 0 and negatives.
        return getDeployId(context) > 0;
    }

    public static boolean getH5GameFlag(Context context) {
        return getBoolean(context, "FUSE_H5_GAME");
    }

    public static boolean getMaJiaFlag(Context context) {
        return getBoolean(context, "FUSE_MAJIA");
    }

    public static String getServerSeqNum(Context context) {
        return getString(context, "FUSE_SERVER_SEQ_NUM");
    }

    public static String getAppkey(Context context) {
        return getString(context, "FUSE_APP_KEY");
    }

    public static String getAppIdSting(Context context) {
        return getString(context, "FUSE_APP_ID");
    }

    public static String getAppId(Context context) {
        return getString(context, "FUSE_APP_ID");
    }

    public static String getVivoAccount(Context context) {
        return getString(context, "FUSE_VIVO_ACCOUNT");
    }

    public static String getCPIDByString(Context context) {
        return getString(context, "FUSE_CP_ID");
    }

    /** QQ app id, QQ app key, WeChat app id, WeChat app key; null when absent. */
    public static String[] getQQGameData(Context context) {
        return getList(context, "FUSE_QQ_GAME_DATA");
    }

    /** HMS app id, cp id, product id and pay public key; null when absent. */
    public static String[] getHuaWeiHMS(Context context) {
        return getList(context, "FUSE_HUAWEI_HMS");
    }

    /** The GDT action set id and secret key; null when absent. */
    public static String[] getGDTEventTrackingParams(Application application) {
        return getList(application, "FUSE_GDT_EVENT_TRACKING");
    }
}
