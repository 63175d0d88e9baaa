/*
 * Teardown contract with a single method, onDestory, shared by rows, tables and operators.
 */
package cn.draritro.apm.wakanda.db.imps;

/**
 * @see : 存储数据规范接口
 */
public interface IData {

    public void onDestory();
}
