/*
 * Looks up a resource id by name and type. The lookup uses the plugin package when the SDK runs as
 * a loaded VirtualAPK plugin and the host app's package otherwise.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;

import com.didi.virtualapk.PluginManager;
import com.didi.virtualapk.internal.LoadedPlugin;

public class ResUtils {
    public static int getViewId(Context context, String id, String type) {
        LoadedPlugin plugin = PluginManager.getInstance(context)
                .getLoadedPlugin("cn.draritro.gamesdk.k3");
        // getIdentifier returns 0 when no resource matches, so callers must check for 0 in either
        // branch.
        if (null == plugin) {
            //宿主正常环境下加载
            return context.getResources().getIdentifier(id, type, context.getPackageName());
        } else {
            //插件环境加载
            return context.getResources().getIdentifier(id, type, "cn.draritro.gamesdk.k3");
        }
    }
}
