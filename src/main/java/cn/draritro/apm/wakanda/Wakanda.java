package cn.draritro.apm.wakanda;

import android.content.Context;

import cn.draritro.apm.hawkeye.Hawkeye;
import cn.draritro.apm.hawkeye.ReportData;
import cn.draritro.apm.wakanda.db.Factorys.DBTableFactory;
import cn.draritro.apm.wakanda.db.tables.BaseDBTable;
import cn.draritro.apm.wakanda.db.tables.DBTable;

import java.util.HashMap;
import java.util.Map;

/**
 * The facade of the store-and-upload layer: one table factory for each table name, the app
 * context, and the debug and test flags.
 */
public class Wakanda {
    private static Wakanda instance;
    private final Map<String, DBTableFactory> factories = new HashMap<>();
    private Context context;
    /**
     * The debug and test flags are plain fields, read and written without the lock.
     */
    private boolean debug;
    private boolean fuseTestModel;

    public static synchronized Wakanda getInstance() {
        if (instance == null) {
            instance = new Wakanda();
        }
        return instance;
    }

    /** The table of config.tableName, built the first time it is asked for. */
    public synchronized DBTable obtainDBTable(Context context, BaseDBTable.TableConfig config) {
        // Each call replaces the stored context with the application context, so no activity is
        // kept.
        this.context = context.getApplicationContext();
        DBTableFactory factory = factories.get(config.tableName);
        // One factory per table name. A later config with the same name is ignored, and the table
        // built from the first config is returned.
        if (factory == null) {
            factory = new DBTableFactory(this.context, config);
            factories.put(config.tableName, factory);
        }
        return (DBTable) factory.getTable();
    }

    public Context getContext() {
        return context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setFuseTestModel(boolean fuseTestModel) {
        this.fuseTestModel = fuseTestModel;
    }

    public boolean isFuseTestModel() {
        return fuseTestModel;
    }

    /** The request counters that the HTTP layer keeps. */
    public ReportData obtainReportData() {
        return Hawkeye.getInstance().obtainReportData();
    }

    public synchronized void onDestory() {
        for (DBTableFactory factory : factories.values()) {
            factory.onDestory();
        }
        // After this, the next obtainDBTable builds new factories.
        factories.clear();
    }
}
