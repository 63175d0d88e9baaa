/*
 * Base for tables in one SQLite file that store rows with http, data, data_size, pn, time and
 * level columns. The constructor stores the config, gets the shared helper, opens it and builds
 * the CREATE statement through createSQL. builder() must then be called to create the table and
 * fill the pool with the config's domain addresses and its http address. Subclasses create the
 * cache and may override createSQL to change the schema. onDestory tears down the cache, the
 * config and the pool. The isCanable switch is volatile, so a change made on one thread is seen by
 * later reads on others.
 */
package cn.draritro.apm.wakanda.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.db.DBCache;
import cn.draritro.apm.wakanda.db.QuiverDBHelper;
import cn.draritro.apm.wakanda.db.imps.IData;
import cn.draritro.apm.wakanda.db.imps.IDataBaseCallback;
import cn.draritro.apm.wakanda.db.imps.IDatabase;
import cn.draritro.apm.wakanda.db.imps.ITable;
import cn.draritro.apm.wakanda.db.pools.BasePool;

import java.util.List;
import java.util.Map;

public abstract class BaseDBTable implements IDatabase, ITable {
    /**
     * 定义每一条数据的优先等级
     */
    public enum LevelType {
        /**
         * The lType number is what gets written to the level column; LEVEL_2 stores 2.
         */
        LEVEL_1(1), LEVEL_2(2), LEVEL_3(3);
        public int lType = 1;

        LevelType(int lType) {
            this.lType = lType;
        }
    }
    // 建表语句
    protected String sqlSentence = "";

    protected QuiverDBHelper dbHelper = null;
    protected BasePool<String> pool = null;

    // 对此DBTable需要的一些基本参数
    protected TableConfig tableConfig = null;
    // 缓存操作
    protected DBCache cache = null;
    // 配置是否可用
    protected volatile boolean isCanable = true;

    /**
     * 重写setIDataBaseCallback填充定制类实现
     *
     * @param callback
     */
    public void setIDataBaseCallback(IDataBaseCallback callback) {
    }

    @Override
    public String getDBName() {
        // Unless a subclass overrides this, every table shares this one file and differs only by
        // tableName.
        return "wakanda_database.db";
    }

    protected BaseDBTable(@NonNull Context context,@NonNull TableConfig config){
        // The config must be set before createSQL runs, because createSQL, or a subclass override
        // called from here, reads tableConfig.tableName.
        tableConfig = config;
        JLog.d(BaseDBTable.this,"Wakanda","BaseDBTable Constructor invoke : "+config.tableName);
        dbHelper = QuiverDBHelper.getInstance(context);
        dbHelper.open();
        createSQL();
    }

    @Override
    public String getTableName() {
        return tableConfig.tableName;
    }

    @Override
    public String getHttp() {
        return tableConfig.http;
    }

    @Override
    public String getSQLSentence() {
        return sqlSentence;
    }

    @Override
    public void update(String http, ContentValues values, String sqlIn) {
        dbHelper.update(http, values, sqlIn);
    }

    @Override
    public void onDestory() {
        if (null != cache) {
            // The cache and the config are dropped after teardown. The pool is destroyed but its
            // reference is kept.
            cache.destory();
            cache = null;
        }
        if (null != tableConfig) {
            tableConfig.onDestory();
            tableConfig = null;
        }
        if (null != pool) {
            pool.onDestory();
        }
    }


    @Override
    public BaseDBTable createSQL() {
        // The table name is concatenated unquoted, so it must be a valid SQL identifier. IF NOT
        // EXISTS makes building an existing table harmless.
        sqlSentence = "CREATE TABLE IF NOT EXISTS " + tableConfig.tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "http TEXT, data TEXT, data_size INTEGER, pn TEXT, time INTEGER, level INTEGER);";
        return this;
    }


    @Override
    public BaseDBTable builder() {
        // builder() needs the statement from createSQL and the helper from the constructor, and
        // fails fast if either is missing.
        if (TextUtils.isEmpty(sqlSentence)) {
            throw new RuntimeException("创建数据库表的语句 sqlSentence 不能为空,建议再调用此接口前先调用createSql接口");
        }
        if (null == dbHelper) {
            throw new RuntimeException("尚未正常初始化数据库操作类DBHelper...");
        }
        dbHelper.open();
        dbHelper.createNewTableInDB(sqlSentence);
        // Each builder() call replaces the pool with a fresh one. Domain addresses go in first,
        // then the main address, and duplicates collapse. For example, domainHttps [a, b] plus
        // http a gives the pool [a, b].
        pool = new BasePool<String>();
        if (null != tableConfig.domainHttps && tableConfig.domainHttps.size() > 0) {
            pool.addElement(tableConfig.domainHttps);
        }
        if (!TextUtils.isEmpty(tableConfig.http)) {
            pool.addElement(tableConfig.http);
        }
        return this;
    }

    public TableConfig getTableConfig() {
        return tableConfig;
    }

    /**
     * Replacing the config does not rebuild sqlSentence or the pool. Both keep the old values
     * until createSQL or builder() runs again.
     */
    public void setTableConfig(@NonNull TableConfig config) {
        tableConfig = config;
    }

    public boolean getIsCanable() {
        return isCanable;
    }

    public void setIsCanable(boolean isCanable) {
        this.isCanable = isCanable;
    }

    /**
     * 数据表的基本配置类
     */
    public static class TableConfig implements IData {
        /**
         * Used by the subclasses as the row limit for queryWithLimit; the default is 6.
         */
        public int POST_MAX_NUM = 6;
        /**
         * 数据库表名
         */
        public String tableName = "";
        /**
         * http地址
         */
        public String http = null;
        public List<String> ipHttp = null;
        /**
         * 用到的域名http地址集合
         */
        public List<String> domainHttps = null;
        // 基本配置放入参数集合
        public Map<String, String> attribMap = null;
        /**
         * 请求域名地址的开关, 针对每一个数据库表都可单独定制
         */
        public boolean isOpenObtainDomain = true;
        public boolean isDomestic = true;
        /**
         * 开关：是否自动填充url的index
         */
        public boolean isAutoFillUrlIndex = true;
        /**
         * 开关：是否开启APM状态
         */
        public boolean isOpenAPMStatus = true;
        /**
         * 每次反复拉取的间隔毫秒数
         */
        public long REST_POST_TIME = 120 * 1000;
        public boolean isNeedRepeatTable = true;

        public TableConfig() {
        }

        /**
         * The lists are cleared in place, so any other holder of the same list objects sees them
         * empty. The pool is unaffected because builder() copied the addresses into it element by
         * element.
         */
        @Override
        public void onDestory() {
            if (null != ipHttp) {
                ipHttp.clear();
                ipHttp = null;
            }
            if (null != domainHttps) {
                domainHttps.clear();
                domainHttps = null;
            }
            clearAttribMap();
        }

        public void clearAttribMap() {
            if (null != attribMap) {
                attribMap.clear();
                attribMap = null;
            }
        }
    }
}
