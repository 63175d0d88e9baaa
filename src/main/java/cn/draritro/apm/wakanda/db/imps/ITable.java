/*
 * Table contract: builder and createSQL return ITable, which allows chained setup, and the getters
 * expose the SQL, table name, endpoint, database name and endpoint pool.
 */
package cn.draritro.apm.wakanda.db.imps;

import cn.draritro.apm.wakanda.db.pools.BasePool;

/**
 * @see: 表规范接口
 */
public interface ITable extends IData {

    public ITable builder();

    public ITable createSQL();

    public String getSQLSentence();

    public String getTableName();

    public String getHttp();

    public String getDBName();

    public BasePool obtainPool();

}
