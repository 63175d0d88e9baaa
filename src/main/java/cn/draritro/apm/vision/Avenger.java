/*
 * Keeps one lazily created process-wide instance that owns a single AvengerConfig. initSystem
 * stores the application context in that config, loads the local properties, has PluginFactory
 * load plugins, and only then sets the inited flag. obtainPlugin refuses to run until the flag is
 * set and hands the lookup to the config. onDestory clears the config, so initSystem must run
 * again before obtainPlugin can be used.
 */
package cn.draritro.apm.vision;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.apm.vision.factorys.PluginFactory;

/**
 * 插件管理器
 *
 */
public final class Avenger {

    private static volatile Avenger instance = null;
    private AvengerConfig config = null;

    private Avenger(){
        config = new AvengerConfig();
    }

    /**
     * Double-checked locking; the volatile field keeps a second thread from seeing a half-built
     * instance.
     */
    public static Avenger getInstance(){
        if(instance==null){
            synchronized (Avenger.class){
                if(instance==null){
                    instance = new Avenger();
                }
            }
        }
        return instance;
    }

    public AvengerConfig getAvengerConfig(){
        return config;
    }

    /**
     * 初始化Avenger System
     */
    public void initSystem(Context mContext){
        if(mContext==null){
            throw new IllegalArgumentException("Context Argument can't not be null...");
        }
        config.setContext(mContext.getApplicationContext());
        config.loadLocalConfig();

        //加载公共组件插件工厂
        PluginFactory.getInstance().loadPlugin(mContext.getApplicationContext());

        // Set last, so if loading throws the system stays uninitialised.
        config.setInited(true);
    }


    /**
     * 判断当前是否为测试环境
     * @return boolean
     *      true: 当前为测试环境
     *      false:当前为正式环境
     */
    public boolean isFuseTestModel() {
        boolean result = false;
        if(config!=null && config.getLocalMap()!=null){
            String extendHttpPath = config.getLocalMap().get("DataSDK_Expand_Http_Path");
            if(!TextUtils.isEmpty(extendHttpPath)){
                // True only when the extended HTTP path from the local properties holds either
                // staging host fragment; a missing file or key gives false.
                result = extendHttpPath.contains("staging.example") || extendHttpPath.contains("staging-internal.example");
            }
        }
        return result;
    }

    /**
     * 关键方法
     * 获取子插件实例
     * @param plugin
     * @return
     */
    public BasePlugin obtainPlugin(AvengerConfig.AvengerSubPlugin plugin){
        if(!config.isInited()){
            throw new RuntimeException("Avenger System 开没有初始化,请在调用此方法前先调用initSystem接口进行初始化工作");
        }
       return config.obtainPlugin(plugin);
    }

    /**
     * 关键方法
     * 释放Avenger System的所有内容,要么无法在使用Avenger System对其进行操作，要么重新初始化initSystem()
     */
    public void onDestory() {
        config.onDestory();
    }
}
