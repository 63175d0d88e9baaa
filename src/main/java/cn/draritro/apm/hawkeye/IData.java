/*
 * Common interface for data objects, requiring a single onDestory hook.
 */
package cn.draritro.apm.hawkeye;

/**
 * 数据基类接口
 */
public interface IData {

    void onDestory();
}
