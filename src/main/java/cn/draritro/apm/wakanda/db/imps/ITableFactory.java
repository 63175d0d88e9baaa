/*
 * Supplies the table to use and hands a list of IP strings to the resend table.
 */
package cn.draritro.apm.wakanda.db.imps;

import cn.draritro.apm.wakanda.db.tables.BaseDBTable;

import java.util.List;

/**
 * @see : 表创建工厂规定接口
 */
public interface ITableFactory extends IData {

    public BaseDBTable getTable();

    public void setIPSToRepeatDBTable(List<String> ips);
}
