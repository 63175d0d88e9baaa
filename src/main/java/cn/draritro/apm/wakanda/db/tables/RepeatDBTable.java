/*
 * Table variant with http, aeskey, pn, data and time columns, whose rows arrive only as ready-made
 * ContentValues through insert(ContentValues). As in DBTable, builder() starts a
 * RepeatDBTableOperator and then a DBCache bound to it, and writes go through that cache. The
 * string-based inserts store nothing and only report the switch state, and deleteOverSingle
 * removes nothing. Single rows are deleted by id through the helper. queryRepeatDataWithLimit
 * returns rows as RepeatDBData.
 */
package cn.draritro.apm.wakanda.db.tables;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.draritro.apm.wakanda.db.DBCache;
import cn.draritro.apm.wakanda.db.entity.DBData;
import cn.draritro.apm.wakanda.db.entity.DBDataHolder;
import cn.draritro.apm.wakanda.db.entity.RepeatDBData;
import cn.draritro.apm.wakanda.db.operators.RepeatDBTableOperator;
import cn.draritro.apm.wakanda.db.pools.BasePool;

import java.util.List;

/**
 * 此表中包括三部分操作:
 * 1、对本地sqlite进行read\write；
 * 2、写入的数据经DBCache缓存后存入数据库；
 * 3、构建时启动RepeatDBTableOperator对本表进行操作。
 */
public class RepeatDBTable extends BaseDBTable {

    /**
     * 本表的静态ip集合
     */
    private List<String> staticIPS = null;
    private RepeatDBTableOperator operator = null;

    public RepeatDBTable(@NonNull Context context, @NonNull TableConfig config) {
        super(context, config);
    }

    @Override
    public RepeatDBTable builder() {
        super.builder();
        operator = new RepeatDBTableOperator(this);
        operator.run();
        cache = new DBCache(operator, dbHelper);
        return this;
    }


    /***
     * 此表只通过ContentValues写入数据, 其余插入接口仅返回状态
     * @param data
     * @param pn
     * @return
     */
    @Override
    public long insert(String data, String pn) {
        // Writes nothing. Returns -1 when the switch is off, otherwise 0.
        return (!getIsCanable()) ? -1 : 0;
    }

    @Override
    public long insert(String data, String pn, BaseDBTable.LevelType level) {
        return (!getIsCanable()) ? -1 : 0;
    }

    @Override
    public long insert(String http, String data, String pn, BaseDBTable.LevelType level) {
        return (!getIsCanable()) ? -1 : 0;
    }

    @Override
    public void insert(@NonNull ContentValues values) {
        // Null is rejected even when the switch is off, because this check comes before the switch
        // test.
        if(values == null){
            throw new IllegalArgumentException("values object can't be null...");
        }

        if(getIsCanable()){
            DBDataHolder holder = new DBDataHolder(values,getTableName());
            // The caller's keys must match the columns from createSQL; _id is filled by
            // AUTOINCREMENT.
            cache.saveDataToDB(holder);
        }
    }

    @Override
    public int query() {
        if (null == dbHelper) {
            throw new RuntimeException("invoke query, 尚未正常初始化数据库操作类DBHelper...");
        }
        return (!getIsCanable()) ? -1 : dbHelper.query(this);
    }


    @Override
    public List<DBData> queryWithLimit() {
        if (null == dbHelper) {
            throw new RuntimeException("invoke queryWithLimit, 尚未正常初始化数据库操作类DBHelper...");
        }
        return (!getIsCanable()) ? null : dbHelper.queryWithLimit(this, tableConfig.POST_MAX_NUM);
    }

    /**
     * 上层获取收集到的数据
     *
     * @return
     */
    public List<RepeatDBData> queryRepeatDataWithLimit() {
        // Returns up to POST_MAX_NUM rows as RepeatDBData, or null when the switch is off.
        return (!getIsCanable()) ? null : dbHelper.queryRepeatDataWithLimit(this, tableConfig.POST_MAX_NUM);
    }

    @Override
    public void delete(@NonNull String _id) {
        if (null == dbHelper) {
            throw new RuntimeException("delete insert, 尚未正常初始化数据库操作类DBHelper...");
        }
        if (!getIsCanable()) {
            return;
        }
        dbHelper.deleteFromById(this, _id);
    }

    @Override
    public void deleteOverSingle(@NonNull List<DBData> dbDatas) {
        if (!getIsCanable()) {
            return;
        }
    }

    public List<String> getStaticIPS() {
        return staticIPS;
    }

    public void setStaticIPS(List<String> staticIPS) {
        // Keeps the caller's list reference as given.
        this.staticIPS = staticIPS;
    }

    @Override
    public BasePool obtainPool() {
        return pool;
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }


    @Override
    public RepeatDBTable createSQL() {
        // Runs from the base constructor, so this schema replaces the base one before builder()
        // creates the table. It has no data_size or level column, which is why rows come only
        // through ContentValues.
        sqlSentence = "CREATE TABLE IF NOT EXISTS " + tableConfig.tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "http TEXT, aeskey TEXT, pn TEXT, data TEXT, time INTEGER);";
        return this;
    }
}
