/*
 * Declares what each plugin offers: a name, a work flag with setter, and teardown.
 */
package cn.draritro.apm.vision;

/**
 * 接口
 */
public interface IPlugin {
    public String getPluginName();
    public void setCanWork(boolean canWork);
    public boolean isCanWork();
    void onDestroy();

}
