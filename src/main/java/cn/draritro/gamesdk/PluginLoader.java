package cn.draritro.gamesdk;

import android.content.Context;

/**
 * The SDK's plug-ins (fuse.apk, kkk.apk) are built into this one library: loading one means its
 * classes are present. The version launched is kept per plug-in.
 */
class PluginLoader {
    private static final String SP_NAME = "kkk_plugin_launch";

    static boolean load(Context context, String apkName) {
        // Always true, because the plug-in classes are built into this library.
        return true;
    }

    static void prepare(Context context) {
    }

    static void saveLaunchRecord(Context context, int versionCode, String apkName) {
        // One int per plug-in name, written asynchronously. A later launch overwrites the earlier
        // version.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(apkName, versionCode).apply();
    }
}
