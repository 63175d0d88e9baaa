package cn.draritro.apm.vision.factorys;

import android.content.Context;

import cn.draritro.apm.vision.BasePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows the sub-plugins by their names (those of AvengerConfig.AvengerSubPlugin) and builds each
 * one once.
 */
public class PluginFactory {
    private static PluginFactory instance;
    private final Map<String, String> classes = new HashMap<>();
    private final Map<String, BasePlugin> plugins = new HashMap<>();

    private PluginFactory() {
        classes.put("DataSDK", "cn.draritro.apm.datasdk.DataSdkPluginSdk");
        classes.put("NetWorkNat", "cn.draritro.apm.networknat.NetWorkNatPluginSDK");
    }

    public static synchronized PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /** Builds every known plugin that is present. */
    public synchronized void loadPlugin(Context context) {
        // Drops the plugins already built, so every one is built anew.
        plugins.clear();
        for (String key : classes.keySet()) {
            getPluginEntity(key);
        }
    }

    /** The plugin of that name, null when it is unknown or cannot be built. */
    public synchronized BasePlugin getPluginEntity(String key) {
        BasePlugin plugin = plugins.get(key);
        if (plugin == null && classes.containsKey(key)) {
            try {
                // Needs a public no-arg constructor. An absent class, a failed build or a class
                // that is not a BasePlugin all end in the catch.
                plugin = (BasePlugin) Class.forName(classes.get(key)).newInstance();
                plugins.put(key, plugin);
            } catch (Exception e) {
                // A failure is not cached, so the next call tries to build it again.
                return null;
            }
        }
        return plugin;
    }
}
