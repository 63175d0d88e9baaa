/*
 * Builds and owns the primary DBTable for one TableConfig and, when the config asks for it, a
 * second RepeatDBTable named with a "_repeat" suffix that receives records whose upload failed.
 * The constructor requires config.http. When domain lookup is on and ipHttp has entries, it asks
 * the Guard using the first entry, and each exception or failure callback retries with the next
 * entry until one succeeds or the list runs out. Domains from a success go into the pools of both
 * tables, and ip2area goes only into the repeat table's pool. onDestory tears down both tables,
 * the Guard and the remaining entries.
 */
package cn.draritro.apm.wakanda.db.Factorys;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.db.entity.DBData;
import cn.draritro.apm.wakanda.db.imps.IDataBaseCallback;
import cn.draritro.apm.wakanda.db.imps.ITableFactory;
import cn.draritro.apm.wakanda.db.tables.BaseDBTable;
import cn.draritro.apm.wakanda.db.tables.DBTable;
import cn.draritro.apm.wakanda.db.tables.RepeatDBTable;
import cn.draritro.apm.wakanda.guard.Guard;
import cn.draritro.apm.wakanda.guard.imps.IGuardCallback;
import cn.draritro.apm.wakanda.guard.imps.IOptionsCallback;
import cn.draritro.apm.wakanda.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class DBTableFactory implements ITableFactory {

    //为当前表提供域名
    private Guard guard = null;
    private DBTable dbTable = null;
    /**
     * Defaults to true and is overwritten from config only when domain lookup starts; the same
     * value is passed to every Guard.obtain retry.
     */
    private boolean domestic = true;

    //备份的表
    private RepeatDBTable repeatDBTable = null;

    /**
     * Holds the config's own list object, not a copy, so pollIpHttp removes entries from
     * config.ipHttp as well.
     */
    private List<String> ipHttpList = null;

    public DBTableFactory(Context context, BaseDBTable.TableConfig config) {
        if (TextUtils.isEmpty(config.http)) {
            throw new IllegalArgumentException("TableConfig http can't be null...");
        }
        // Built first because createRepeatTable attaches a callback to dbTable and would fail on a
        // null field.
        dbTable = new DBTable(context, config).builder();
        guard = new Guard();

        // Built before the domain request below, so a success callback can already find
        // repeatDBTable set.
        if (config.isNeedRepeatTable) {
            createRepeatTable(context, config);
        }
        if (config.isOpenObtainDomain) {
            List<String> ipHttp = config.ipHttp;
            if (ipHttp != null && ipHttp.size() > 0) {
                ipHttpList = config.ipHttp;
                domestic = config.isDomestic;

                // Uses and removes entry 0; for [a, b, c], a is requested now and [b, c] stay for
                // retries.
                guard.obtain(pollIpHttp(), domestic, new DefaultGuardCallback());
            }
        }

    }

    @Override
    public BaseDBTable getTable() {
        return dbTable;
    }

    /**
     * Each member is null-checked. Nulling the list also ends retries, because pollIpHttp then
     * returns null.
     */
    @Override
    public void onDestory() {
        if (dbTable != null) {
            dbTable.onDestory();
        }

        if (repeatDBTable != null) {
            repeatDBTable.onDestory();
        }

        if (guard != null) {
            guard.onDestory();
        }

        if (ipHttpList != null) {
            ipHttpList.clear();
            ipHttpList = null;
        }

    }

    /**
     * Forwards only when a repeat table was created; otherwise it logs and ignores the list.
     */
    @Override
    public void setIPSToRepeatDBTable(List<String> ipList) {
        if (dbTable == null) {
            JLog.d(this, "Wakanda", "DBTable对象不能为空");
            return;
        }

        if (repeatDBTable == null) {
            JLog.d(this, "Wakanda", "此DBTable不支持重发数据功能");
            return;
        }

        repeatDBTable.setStaticIPS(ipList);
    }

    /**
     * Exceptions and failures are handled the same way: take the next entry and request again with
     * a fresh callback. For [a, b], a fails, then b is tried; if b fails, pollIpHttp returns null
     * and the requests stop.
     */
    private class DefaultGuardCallback implements IGuardCallback {

        @Override
        public void onException(int position, String message) {
            JLog.d(this, "Wakanda", "DefaultGuardCallback onException");

            String ipHttp = pollIpHttp();
            if (ipHttp != null) {
                guard.obtain(ipHttp, domestic, new DefaultGuardCallback());
            }

        }

        @Override
        public void onFailure(int errorCode, String message) {
            JLog.d(this, "Wakanda", "DefaultGuardCallback onFailure");

            String ipHttp = pollIpHttp();
            if (ipHttp != null) {
                guard.obtain(ipHttp, domestic, new DefaultGuardCallback());
            }

        }

        @Override
        public void onSuccess(int position, List<String> domains, List<String> ip2area) {
            JLog.d(this, "Wakanda", "DefaultGuardCallback onSuccess");

            // Both lists must be non-null, or nothing is added to either pool.
            if (domains != null && ip2area != null) {

                if (dbTable != null) {
                    dbTable.obtainPool().addElement(domains);
                }

                if (repeatDBTable != null) {
                    repeatDBTable.obtainPool().addElement(domains);
                    repeatDBTable.obtainPool().addElement(ip2area);
                }

            }

        }
    }

    /**
     * Copies only these fields to the repeat config; every other field keeps the TableConfig
     * default. For a table named "events", the copy is named "events_repeat".
     */
    private void createRepeatTable(Context context, BaseDBTable.TableConfig config) {
        BaseDBTable.TableConfig repeatConfig = new BaseDBTable.TableConfig();
        repeatConfig.tableName = config.tableName + "_repeat";
        repeatConfig.http = config.http;
        repeatConfig.isDomestic = config.isDomestic;
        repeatConfig.domainHttps = config.domainHttps;
        repeatConfig.isOpenObtainDomain = config.isOpenObtainDomain;
        repeatConfig.POST_MAX_NUM = config.POST_MAX_NUM;

        // Fixed at 5 * 60 * 1000 = 300000 ms, whatever the source config holds.
        repeatConfig.REST_POST_TIME = 5 * 60 * 1000;
        repeatDBTable = new RepeatDBTable(context, repeatConfig).builder();


        // Routes the primary table's upload errors into the repeat table; this hook is set only
        // when a repeat table exists.
        dbTable.setIDataBaseCallback(new DefaultManagementDataBaseCallback());


        // The options request is made only when isOpenAPMStatus is set and attribMap is non-empty;
        // the URL is built from "/ops.gif", http and the map, and then clearAttribMap is called on
        // the config.
        if (config.isOpenAPMStatus) {
            Map<String, String> attribMap = config.attribMap;
            if (attribMap != null && attribMap.size() > 0) {
                //获取上报开关状态
                guard.obtainAPMOptions(
                        StringUtil.spliceURL("/ops.gif", config.http, config.attribMap),
                        new DefaultOptionsCallback());

                config.clearAttribMap();
            }
        }

    }

    /**
     * Only created after repeatDBTable is built, so success can set both tables' enabled flag;
     * failure leaves both unchanged.
     */
    public class DefaultOptionsCallback implements IOptionsCallback {

        @Override
        public void success(boolean status) {
            dbTable.setIsCanable(status);
            repeatDBTable.setIsCanable(status);
        }

        @Override
        public void failure() {

        }
    }

    /**
     * Copies each failed record into the repeat table as a row holding the repeat table's http,
     * the data as a string, time t, aesKey and pn. The code and msg arguments are not stored, and
     * the success and failure callbacks do nothing.
     */
    private class DefaultManagementDataBaseCallback implements IDataBaseCallback {

        @Override
        public void onException(int code, String msg, String aesKey, String pn, List<DBData> datas, long t) {
            //数据上传异常，进行二次上传
            if (repeatDBTable != null) {
                if (datas != null && datas.size() > 0) {
                    for (DBData data : datas) {
                        ContentValues values = new ContentValues();
                        values.put("http", repeatDBTable.getTableConfig().http);
                        values.put("data", data.data.toString());
                        values.put("time", t);
                        values.put("aeskey", aesKey);
                        values.put("pn", pn);
                        repeatDBTable.insert(values);
                    }

                    // Empties the caller's list after copying, so the caller sees it empty
                    // afterwards.
                    datas.clear();
                }

            }

        }

        @Override
        public void onExceptionForSingle(int code, String msg, String aesKey, String pn, DBData data, long t) {
            //数据上传异常，进行二次上传
            if (repeatDBTable != null) {
                if (data != null) {
                    ContentValues values = new ContentValues();
                    values.put("http", repeatDBTable.getTableConfig().http);
                    values.put("data", data.data.toString());
                    values.put("time", t);
                    values.put("aeskey", aesKey);
                    values.put("pn", pn);
                    repeatDBTable.insert(values);
                }

            }

        }

        @Override
        public void onSuccess(int code, String msg) {

        }

        @Override
        public void onFailure(int code, String msg) {

        }
    }

    /**
     * Removes and returns the head of the list; it returns null when the list is null or empty.
     */
    private String pollIpHttp() {

        String ipHttp = null;

        if (ipHttpList != null && ipHttpList.size() > 0) {

            ipHttp = ipHttpList.get(0);
            ipHttpList.remove(0);

        }

        return ipHttp;
    }


}
