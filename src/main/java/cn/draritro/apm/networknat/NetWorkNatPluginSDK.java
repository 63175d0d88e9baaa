/*
 * Collects request, event and ping records and periodic heartbeats into a Wakanda database table.
 * Each log method checks that the plugin may work, rejects null arguments, converts the entity to
 * JSON and inserts it with its pn; the table is created lazily by initTable, which reads paths and
 * flags from the Avenger local config map. Heartbeats run through a Hourglass whose
 * HeartBeatCallback receives this plugin: startHeartBeat starts it, reportHeartBeat fills the
 * heartbeat entity's counters from Wakanda report data before inserting, and onDestroy stops it
 * and tears down Wakanda.
 */
package cn.draritro.apm.networknat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.jarvis.hourglass.Hourglass;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.vision.Avenger;
import cn.draritro.apm.vision.BasePlugin;
import cn.draritro.apm.wakanda.Wakanda;
import cn.draritro.apm.wakanda.db.tables.BaseDBTable;
import cn.draritro.apm.wakanda.db.tables.DBTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetWorkNatPluginSDK extends BasePlugin<NetWorkNatPluginSDK> {


    /**
     * Created lazily by initTable on first need; stays null until then, so no database work
     * happens before any record or heartbeat.
     */
    private DBTable table;
    private String tag = "NetworkNat";
    /**
     * Null until setHeartBeatEntity is called or the first heartbeat creates a default one with
     * empty identity fields.
     */
    private HeartBeatEntity heartBeatEntity = null;
    /**
     * Built once per plugin; its callback receives this plugin instance.
     */
    private final Hourglass hourglass = new Hourglass("hour").setCallback(new HeartBeatCallback(this)).builder();

    //获取游戏id
    private int readGameId(Context ctx) {
        // Returns -1 when the manifest meta-data lacks the key, which then appears as "-1" in the
        // gameid attribute.
        return readMetaInt(ctx, "3KWAN_GAME_ID", -1);
    }

    //渠道包id
    private int readChannelId(Context ctx) {
        return readMetaInt(ctx, "3KWAN_ChannelId", -1);
    }

    @Override
    public String getPluginName() {
        return "networknat";
    }


    public void logApiInfo(Context context, NetEntity api) {
        // The enabled check comes first, so a disabled plugin returns quietly even for a null
        // context or entity instead of throwing.
        if (!isCanWork()) {
            JLog.i(this, tag, "模块功能已禁用");
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        if (api == null) {
            throw new IllegalArgumentException("entity不能为空");
        }
        //将对象转为json数据
        JSONObject jsonObject = api.entityParamToJSONObject();
        // A null JSON result is logged and the record dropped; the table is not created in that
        // case.
        if (jsonObject == null) {
            JLog.e(this, tag, "参数转换错误");
        } else {
            if (table == null) {
                // initTable throws IllegalArgumentException when either config path is empty, and
                // that reaches the caller of this method.
                initTable(context);
            }
            table.insert(jsonObject.toString(), api.getPn());
        }

    }

    /**
     * Same steps as logApiInfo; only the parameter name differs.
     */
    public void logEvent(Context context, NetEntity event) {
        if (!isCanWork()) {
            JLog.i(this, tag, "模块功能已禁用");
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        if (event == null) {
            throw new IllegalArgumentException("entity不能为空");
        }

        //将对象转为json数据
        JSONObject jsonObject = event.entityParamToJSONObject();
        if (jsonObject == null) {
            JLog.e(this, tag, "参数转换错误");
        } else {
            if (table == null) {
                initTable(context);
            }
            table.insert(jsonObject.toString(), event.getPn());
        }

    }

    public void logPing(Context context, NetEntity ping) {
        if (!isCanWork()) {
            JLog.i(this, tag, "模块功能已禁用");
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        if (ping == null) {
            throw new IllegalArgumentException("entity不能为空");
        }


        //将对象转为json数据
        JSONObject jsonObject = ping.entityParamToJSONObject();
        if (jsonObject == null) {
            JLog.e(this, tag, "参数转换错误");
        } else {
            if (table == null) {
                initTable(context);
            }
            table.insert(jsonObject.toString(), ping.getPn());
        }

    }

    @Override
    public void onDestroy() {
        if (hourglass != null) {
            hourglass.stop();
        }
        // Wakanda's onDestory runs even if no table was ever created.
        Wakanda.getInstance().onDestory();
    }

    /**
     * 更新心跳接口中user_id、role_id、server_id等数据
     */
    public void setHeartBeatEntity(@NonNull HeartBeatEntity heartBeatEntity) {
        // Replaces the whole entity; later heartbeats write their counters into this same object,
        // changing the caller's instance.
        this.heartBeatEntity = heartBeatEntity;
    }

    /**
     * 启动心跳上报
     */
    public void startHeartBeat() {
        if (!isCanWork()) {
            JLog.i(this, tag, "模块功能已禁用");
            return;
        }
        if (hourglass != null) {
            // Starts the timer only; the table and a default heartbeat entity are created later,
            // in reportHeartBeat.
            hourglass.start();
        }
    }

    private void initTable(Context context) {
        BaseDBTable.TableConfig tableConfig = new BaseDBTable.TableConfig();
        // All values are cast to String from the Avenger local config map; a missing key gives
        // null.
        Map<?, ?> map = Avenger.getInstance().getAvengerConfig().getLocalMap();
        String customDomainStr = (String) map.get("Network_sdk_http_path");
        String isDomestic = (String) map.get("isDomestic");
        String customIpStr = (String) map.get("Network_sdk_ip_path");
        String debug = (String) map.get("debug");
        // parseBoolean is true only for "true" in any letter case, so a missing or misspelled flag
        // means false.
        boolean isDomestics = Boolean.parseBoolean(isDomestic);
        //转换调试、
        boolean isDebug = Boolean.parseBoolean(debug);

        List<String> customDomain = null;
        ArrayList<String> customIps = null;
        if (TextUtils.isEmpty(customDomainStr)) {
            throw new IllegalArgumentException("读取到的Network_sdk_http_path值为空");
        }

        if (TextUtils.isEmpty(customIpStr)) {
            throw new IllegalArgumentException("读取到的Network_sdk_ip_path值为空");
        }

        // split drops trailing empty strings, so "a|b|" yields [a, b], while a leading "|" keeps
        // an empty first entry.
        if (customDomainStr != null && customDomainStr.contains("|")) {
            String[] split = customDomainStr.split("\\|");
            customDomain = new ArrayList<>(Arrays.asList(split));
        }
        // A "|" separated IP list is split; a single value is a list of one.
        if (customIpStr != null && customIpStr.contains("|")) {
            String[] split = customIpStr.split("\\|");
            customIps = new ArrayList<>(Arrays.asList(split));
        } else if (customIpStr != null) {
            customIps = new ArrayList<>(Arrays.asList(customIpStr));
        }

        // e.g. "a|b" gives http "a" and domainHttps [a, b], while "a" alone sets http to "a" and
        // leaves domainHttps unset.
        if (customDomain == null || customDomain.size() == 0) {
            tableConfig.http = customDomainStr;
        } else {
            tableConfig.http = customDomain.get(0);
            tableConfig.domainHttps = customDomain;
        }
        HashMap<String, String> attrib_map = new HashMap<>();
        // Fixed attributes plus ids from manifest meta-data; packageid carries the channel id and
        // channelid is always empty.
        attrib_map.put("bus", "1");
        attrib_map.put("sys", "android");
        attrib_map.put("dsver", "1.1.1");
        attrib_map.put("gameid", readGameId(context) + "");
        attrib_map.put("packageid", readChannelId(context) + "");
        attrib_map.put("channelid", "");
        tableConfig.attribMap = attrib_map;
        tableConfig.ipHttp = customIps;
        // The table name is the class's simple name, so every instance of this plugin uses the
        // same table name.
        tableConfig.tableName = NetWorkNatPluginSDK.class.getSimpleName();
        tableConfig.isDomestic = isDomestics;
        // Debug mode is set on the shared Wakanda before the table is obtained.
        Wakanda.getInstance().setDebug(isDebug);
        table = Wakanda.getInstance().obtainDBTable(context, tableConfig);
    }


    //执行心跳上报
    final void reportHeartBeat() {
        if (!isCanWork()) {
            JLog.i(this, tag, "模块功能已禁用");
            return;
        }
        if (table == null) {
            // A heartbeat can come before any log call, so this path builds the table from the
            // plugin's context.
            JLog.i(this, tag, "投递心跳数据失败，table对象为空");
            // Uses context from BasePlugin. initTable throws if the config paths are empty.
            initTable(context);
        }
        //设置初始化或修改后游戏参数到心跳数据体内
        if (heartBeatEntity == null) {
            // A default entity has only empty identity fields; it is kept and reused on later
            // heartbeats.
            heartBeatEntity = new HeartBeatEntity(context);
        }

        // Each counter comes from a separate obtainReportData call, and every value replaces the
        // previous one in the entity.
        heartBeatEntity.setRecords(Wakanda.getInstance().obtainReportData().records);
        heartBeatEntity.setTotalbytes((int) Wakanda.getInstance().obtainReportData().totalbytes);
        heartBeatEntity.setRequest_succ(Wakanda.getInstance().obtainReportData().request_success);
        heartBeatEntity.setRequest_fail(Wakanda.getInstance().obtainReportData().request_fail);
        heartBeatEntity.setAvg_req_time((int) Wakanda.getInstance().obtainReportData().avg_req_time);
        heartBeatEntity.setMax_req_time((int) Wakanda.getInstance().obtainReportData().max_req_time);
        heartBeatEntity.setReport_ip(Wakanda.getInstance().obtainReportData().report_ip);

        //将对象转为json数据
        JSONObject jsonObject = heartBeatEntity.entityParamToJSONObject();
        if (jsonObject == null) {
            JLog.e(this, tag, "参数转换错误");
        } else {
            table.insert(jsonObject.toString(), heartBeatEntity.getPn());
        }
    }

    /**
     * Reads an int from the application's manifest meta-data; a missing bundle, a missing key or a
     * failed lookup all return valueDefault.
     */
    private int readMetaInt(Context ctx, String key, int valueDefault) {
        int code = valueDefault;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle != null && bundle.containsKey(key)) {
                // Bundle.getInt yields 0, not valueDefault, when the key holds a value that is not
                // an int, such as a string.
                code = bundle.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return code;
    }
}
