/*
 * Table that writes rows through a DBCache and reads or deletes them through the helper directly.
 * After construction, builder() must run before any insert: it creates the table and the pool,
 * starts a DBTableOperator on this table, and only then creates the cache bound to that operator.
 * Every operation checks the isCanable switch first. When the switch is off, the long-returning
 * inserts give -1, query gives -1, queryWithLimit gives null and the deletes do nothing.
 */
package cn.draritro.apm.wakanda.db.tables;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.db.DBCache;
import cn.draritro.apm.wakanda.db.entity.DBData;
import cn.draritro.apm.wakanda.db.entity.DBDataHolder;
import cn.draritro.apm.wakanda.db.imps.IDataBaseCallback;
import cn.draritro.apm.wakanda.db.operators.DBTableOperator;
import cn.draritro.apm.wakanda.db.pools.BasePool;

import java.util.List;

/**
 * 此表中包括三部分操作:
 * 1、对本地sqlite进行read\write；
 * 2、写入的数据经DBCache缓存后存入数据库；
 * 3、构建时启动DBTableOperator对本表进行操作。
 */
public class DBTable extends BaseDBTable {

    private DBTableOperator operator = null;

    public DBTable(@NonNull Context context,@NonNull TableConfig config){
        super(context,config);
    }

    @Override
    public DBTable builder() {
        super.builder();
        // The operator is started before the cache exists, and the cache then takes both the
        // operator and the helper.
        operator = new DBTableOperator(this);
        operator.run();
        cache = new DBCache(operator,dbHelper);
        return this;
    }

    @Override
    public TableConfig getTableConfig() {
        return tableConfig;
    }

    public void setTableConfig(Context context, @NonNull TableConfig config) {
        tableConfig = config;
    }

    @Override
    public void setIDataBaseCallback(IDataBaseCallback callback) {
        // A callback set before builder() is not kept, because the operator is still null.
        if(null != operator){
            operator.setIDataBaseCallback(callback);
        }
    }


    @Override
    public long insert(@NonNull String data, @NonNull String pn) {
        // Delegates with LEVEL_1 as the default level. Returns 0 when the switch is on and -1 when
        // it is off.
        long state = 0;
        if (getIsCanable()) {
            insert(data, pn, BaseDBTable.LevelType.LEVEL_1);
        } else {
            state = -1;
        }
        return state;
    }

    @Override
    public long insert(@NonNull String data, @NonNull String pn, @NonNull BaseDBTable.LevelType level) {
        long state = 0;
        if (null == dbHelper) {
            throw new RuntimeException("invoke insert, 尚未正常初始化数据库操作类DBHelper...");
        }
        if(!getIsCanable()){
            state = -1;
        }else{
            // 1048576 bytes is 1 MiB, counted in the default charset. Larger data is not stored,
            // and the method still returns 0.
            if(data.getBytes().length <= 1048576){
                insert(tableConfig.http,data,pn,level);
            }
        }
        return state;
    }

    @Override
    public long insert(@NonNull String http, @NonNull String data, @NonNull String pn, @NonNull BaseDBTable.LevelType level) {
        long state = 0;
        if(!getIsCanable()){
            state = -1;
        }else{
            // Overwrites the config's http, so later two- and three-argument inserts use the last
            // address passed here.
            tableConfig.http = http;
            ContentValues values = new ContentValues();
            values.put("http", http);
            values.put("data", data);
            // Stores the byte length, not the character count; "abc" gives 3.
            values.put("data_size", data.getBytes().length);
            values.put("pn", pn);
            values.put("time", System.currentTimeMillis());
            values.put("level", level.lType);
            DBDataHolder holder = new DBDataHolder(values,getTableName());
            // The row goes to the cache rather than straight to SQLite, so when it lands in the
            // database depends on DBCache.
            cache.saveDataToDB(holder);
        }
        return state;
    }

    @Override
    public void insert(@NonNull ContentValues values) {
        if(!getIsCanable()){
            return;
        }
    }

    @Override
    public int query() {
        if (null == dbHelper) {
            throw new RuntimeException("invoke query, 尚未正常初始化数据库操作类DBHelper...");
        }
        return (!getIsCanable()) ? -1 : dbHelper.query(DBTable.this);
    }

    /**
     * 上层获取收集到的数据
     */
    public List<DBData> queryWithLimit() {
        if (null == dbHelper) {
            throw new RuntimeException("invoke queryWithLimit, 尚未正常初始化数据库操作类DBHelper...");
        }
        // Returns at most POST_MAX_NUM rows per call.
        return (!getIsCanable()) ? null : dbHelper.queryWithLimit(DBTable.this, tableConfig.POST_MAX_NUM);
    }

    @Override
    public void delete(@NonNull String _id) {
        if (null == dbHelper) {
            throw new RuntimeException("delete insert, 尚未正常初始化数据库操作类DBHelper...");
        }
        if(!getIsCanable()){
            return;
        }
        dbHelper.deleteFromById(this, _id);
    }

    @Override
    public void deleteOverSingle(@NonNull List<DBData> dbDatas) {
        if (null == dbHelper) {
            throw new RuntimeException("deleteOverSingle insert, 尚未正常初始化数据库操作类DBHelper...");
        }
        if (null != dbDatas && dbDatas.size() > 0 && getIsCanable()) {
            // 逐条删除对应的数据库记录
            for (DBData dbData : dbDatas) {
                JLog.d(DBTable.this, "Wakanda", "开始删除id为:" + dbData._id + "的数据库记录");
                // Each row is deleted by its numeric _id, turned into a string, one statement at a
                // time through delete().
                delete(dbData._id + "");
            }
        }
    }

    @Override
    public BasePool obtainPool() {
        return pool;
    }

    @Override
    public void onDestory() {
        // The base teardown of the cache, config and pool runs before the operator is stopped.
        super.onDestory();
        if(null != operator){
            operator.onDestory();
        }
    }
}
