/*
 * Base for plugins: a new plugin starts with its work flag on and takes the context from the
 * singleton's config, so one built before initSystem or after onDestory holds null; obtain hands
 * back the instance cast to its own type.
 */
package cn.draritro.apm.vision;

import android.content.Context;

/**
 * 子插件基类
 */
public abstract class BasePlugin<T extends BasePlugin> implements IPlugin{

    protected boolean canWork = false;
    protected Context context = null;

    public BasePlugin(){
        canWork = true;
        context = Avenger.getInstance().getAvengerConfig().getContext();
    }

    /**
     * 能否正常工作
     */
    @Override
    public boolean isCanWork(){
        return canWork;
    }

    @Override
    public void setCanWork(boolean canWork){
        this.canWork = canWork;
    }

    /**
     * 通过Avenger 主程序获取子插件实例
     */
    public T obtain(){
        return (T)this;
    }
}
