// Stand-in for VirtualAPK, which no registry serves: every class is in this one build, so no
// plug-in is ever loaded and getLoadedPlugin answers null.
package com.didi.virtualapk;

import android.content.Context;

import com.didi.virtualapk.internal.LoadedPlugin;

public class PluginManager {
    private static PluginManager instance;

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public LoadedPlugin getLoadedPlugin(String packageName) {
        return null;
    }
}
