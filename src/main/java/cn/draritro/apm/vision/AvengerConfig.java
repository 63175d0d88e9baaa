/*
 * Holds the state behind the Avenger singleton: the context, key-value pairs read from a local
 * properties asset, an inited flag, and a pool of plugin instances keyed by each enum constant's
 * string. obtainPlugin serves a pooled instance or creates one through PluginFactory and pools it.
 * onDestory drops this state so the next initSystem starts fresh.
 */
package cn.draritro.apm.vision;

import android.content.Context;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.vision.assets.AssetLoader;
import cn.draritro.apm.vision.factorys.PluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Avenger 配置
 */
public class AvengerConfig {


    /**
     * Avenger 子插件类型 枚举
     * 后续添加自定义子插件，需要在此枚举类中创建对应的插件类型标识
     */
    public enum AvengerSubPlugin{

        DataSDK("DataSDK"),
        NetWorkNat("NetWorkNat");

        /**
         * Key under which the plugin is pooled and requested from PluginFactory.
         */
        private String subPlugin;

        AvengerSubPlugin(String subPlugin){
            this.subPlugin = subPlugin;
        }
    }

    private Context mContext = null;
    /**
     * 初始化工作是否完成
     */
    private boolean isInited = false;
    /**
     * 本地配置Map
     */
    private Map<String,String> localMap = null;
    /**
     * 子插件存储池
     */
    private Map<String,BasePlugin> basePluginMap = null;

    public AvengerConfig(){
        basePluginMap = new HashMap<String,BasePlugin>();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public Map<String, String> getLocalMap() {
        // Loads on first use; while AssetLoader keeps returning null, each call tries the load
        // again.
        if(localMap==null){
            loadLocalConfig();
        }
        return localMap;
    }

    public boolean isInited() {
        return isInited;
    }

    public void setInited(boolean inited) {
        this.isInited = inited;
    }


    /**
     * 加载本地配置文件
     */
    public void loadLocalConfig(){
        this.localMap = AssetLoader.loadProperties(mContext,"avenger_local_local.properties");
    }

    /**
     * 获取指定的子插件实例
     * @param plugin AvengerConfig.AvengerSubPlugin
     * @return
     */
    public BasePlugin obtainPlugin(AvengerSubPlugin plugin){

        // The pool released by onDestory is made again.
        if(basePluginMap==null){
            basePluginMap = new HashMap<String,BasePlugin>();
        }
        if(basePluginMap.containsKey(plugin.subPlugin)){
            //说明存储池中有对应的插件
            BasePlugin plu = basePluginMap.get(plugin.subPlugin);
            if(plu!=null){
                // obtain returns the plugin itself, so repeated calls hand out the same pooled
                // instance.
                return plu.obtain();
            }
            // A pooled entry of null is dropped and rebuilt from the factory below.
            basePluginMap.remove(plugin.subPlugin);
        }

        //从插件工厂获取对应插件实例
        BasePlugin plu = PluginFactory.getInstance().getPluginEntity(plugin.subPlugin);
        if(plu==null){
            JLog.d(this, Const.LOG_TAG,"无法初始化"+plugin+"插件,请确保已配置Avenger系统支持"+plugin+"插件");
            // Nothing is pooled on failure, so a later call asks the factory again.
            return null;
        }

        basePluginMap.put(plugin.subPlugin,plu);
        return plu.obtain();
    }

    /**
     * 释放配置信息,要么重新初始化Avenger system,要么无法再次使用配置信息相关的操作
     */
    public void onDestory(){
        //清空本地配置信息
        if(localMap!=null && localMap.size()>0){
            // Reached only for a non-empty map; an empty one stays in place.
            localMap.clear();
            localMap = null;
        }

        //清空插件池中的所有插件实例
        if(basePluginMap!=null && basePluginMap.size()>0){
            // An empty pool is likewise kept rather than nulled; a nulled pool is recreated by
            // obtainPlugin.
            basePluginMap.clear();
            basePluginMap = null;
        }

        //初始化标志置为false
        isInited = false;
        // With the context gone, getLocalMap can no longer load the asset until setContext runs
        // again.
        mContext = null;
    }
}
