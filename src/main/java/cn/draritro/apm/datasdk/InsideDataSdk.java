/*
 * Takes internal report entities and queues them for upload. Each report validates the entity,
 * sets pn from the event, filters the entity, keeps it as insideEntity, starts two Hourglass
 * timers once, and inserts the entity's JSON into a DB table that is built on the first report.
 * The table path comes from the Avenger local config key DataSDK_Inside_Http_Path. stopAliveTimers
 * lets the next report restart the timers. postOpsStat posts one query URL to the same path
 * through Hawkeye and does not use the table.
 */
package cn.draritro.apm.datasdk;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.apm.hawkeye.Hawkeye;
import cn.draritro.apm.jarvis.hourglass.Hourglass;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.vision.Avenger;
import cn.draritro.apm.wakanda.db.tables.DBTable;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 内部数据上报接口
 */
public class InsideDataSdk extends DataTableBase {

    /**
     * Last filtered entity, replaced by every report; markForeground and markBackground write its
     * background field.
     */
    static DataInsideEntity insideEntity;
    /**
     * Set inside the synchronized start methods and cleared only by stopAliveTimers.
     */
    private static boolean fifteenTimerStarted = false;
    private static boolean minuteTimerStarted = false;
    private static Hourglass fifteenHourglass;

    /**
     * Built on the first report and reused by all later ones, whatever entity class they carry.
     */
    private static DBTable insideTable;
    private static Hourglass minuteHourglass;
    static Context context;

    public static void onResumeHook() {

    }

    public static void onPauseHook() {

    }

    /**
     * Stops and releases whichever timers exist and clears the started flags, so a later report
     * builds and starts them again.
     */
    public static void stopAliveTimers() {
        if (minuteHourglass != null) {
            minuteHourglass.stop();
            minuteHourglass.onDestory();
            minuteTimerStarted = false;
            JLog.d("datasdk", "Minute Alive Stop");
        }
        if (fifteenHourglass != null) {
            fifteenHourglass.stop();
            fifteenHourglass.onDestory();
            fifteenTimerStarted = false;
            JLog.d("datasdk", "Fifteen Alive Stop");
        }
    }

    /**
     * Has no effect until a report has stored insideEntity; "0" here pairs with the "1" written by
     * markBackground.
     */
    public static void markForeground() {
        if (insideEntity != null) {
            insideEntity.background = "0";
            JLog.d("datasdk", "onRestart background = 0");
        }
    }

    public static void markBackground() {
        if (insideEntity != null) {
            insideEntity.background = "1";
            JLog.d("datasdk", "onStop background = 1");
        }
    }

    /**
     * 内部心跳发送定时器
     */
    private static synchronized void startMinuteTimer() {
        // The flag is tested and set while holding the class lock, so concurrent first reports
        // build a single timer.
        if (!minuteTimerStarted) {
            minuteTimerStarted = true;

            Hourglass.HourglassConfig hgc = new Hourglass.HourglassConfig();
            // 1000 * 60 = 60,000 ms, one minute.
            hgc.TIME_INTERVAL = 1000 * 60;
            hgc.isStartTiming = false;

            // Each Hourglass is keyed by the current time in milliseconds as a string.
            minuteHourglass = new Hourglass("" + System.currentTimeMillis())
                    .setConfig(hgc)
                    .setCallback(new KeepAliveCallback())
                    .builder();

            minuteHourglass.start();
        }
    }

    /**
     * 数据报表发送定时器
     */
    private static synchronized void startFifteenTimer() {
        if (!fifteenTimerStarted) {
            fifteenTimerStarted = true;

            Hourglass.HourglassConfig hgc = new Hourglass.HourglassConfig();
            // 1000 * 60 * 15 = 900,000 ms, fifteen minutes.
            hgc.TIME_INTERVAL = 1000 * 60 * 15;
            hgc.isStartTiming = false;

            fifteenHourglass = new Hourglass("" + System.currentTimeMillis())
                    .setConfig(hgc)
                    .setCallback(new StaticsHeartbeatCallback())
                    .builder();

            fifteenHourglass.start();
        }
    }

    /**
     * Derives the event from pn and delegates, so pn must name a DataInsideEvent constant once
     * upper-cased.
     */
    public static void reportEntity(Context context, DataInsideEntity entity) {
        InsideDataSdk.context = context;
        if (context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        if (entity == null) {

            throw new IllegalArgumentException("entity不能为空");
        }
        if (TextUtils.isEmpty(entity.pn)) {

            throw new IllegalArgumentException("DataInsideEntity.pn不能为空");
        }

        // Enum.valueOf throws IllegalArgumentException when the upper-cased pn matches no
        // constant, so an unknown pn fails before anything is stored.
        DataInsideEvent event = DataInsideEvent.valueOf(entity.pn.toUpperCase());
        reportEntityWithEvent(context, entity, event);
    }

    /**
     * Throws when the path key is missing or empty; the table takes the entity's simple class
     * name.
     */
    private static DBTable createTable(Context context, DataInsideEntity entity) {
        String path = (String) Avenger.getInstance().getAvengerConfig().getLocalMap().get("DataSDK_Inside_Http_Path");
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("avenger_local_local.properties 未配置 DataSDK_Inside_Http_Path");
        }
        return createDBTable(context, path, entity.getClass().getSimpleName(), true, null);
    }

    /**
     * A non-null event overrides pn with its lower-cased name, while a null event keeps the
     * caller's pn. Then: filter, store, start timers, serialise, create the table if needed,
     * insert.
     */
    public static void reportEntityWithEvent(Context context, DataInsideEntity entity, DataInsideEvent event) {
        InsideDataSdk.context = context;
        if (context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        if (entity == null) {
            throw new IllegalArgumentException("entity不能为空");
        }
        if (event != null) {
            entity.pn = event.toString().toLowerCase();
        }
        if (TextUtils.isEmpty(entity.pn)) {
            throw new IllegalArgumentException("DataInsideEntity.pn不能为空");
        }

        // The filtered entity replaces the argument for everything below, including what is stored
        // and inserted.
        entity = DataInsideEntity.filterData(context, entity);
        JLog.d("datasdk", "entity = " + entity.toString());
        InsideDataSdk.insideEntity = entity;

        // Both calls do nothing after the first report until stopAliveTimers clears the flags.
        startMinuteTimer();
        startFifteenTimer();

        JSONObject paramToJSONObject = entity.entityParamToJSONObject();
        if (paramToJSONObject == null) {
            throw new IllegalArgumentException("entity to jsonObject不能为空");
        }

        if (insideTable == null) {
            insideTable = createTable(context, entity);
        }

        insideTable.insert(paramToJSONObject.toString(), entity.pn);
    }

    /**
     * 上报针对某个游戏的统计项
     *
     * @param context   上下文
     * @param channelId 渠道id
     * @param gameId    游戏id
     */
    public static void postOpsStat(Context context, String channelId, String gameId, String packageid) throws UnsupportedEncodingException {
        // Builds one query URL and posts it with an empty body.
        InsideDataSdk.context = context;
        String path = (String) Avenger.getInstance().getAvengerConfig().getLocalMap().get("DataSDK_Inside_Http_Path");
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("avenger_local_local.properties 未配置 DataSDK_Inside_Http_Path");
        }

        // With path P, gameId 7, channelId 3 and packageid 9 the URL is
        // P/ops.gif?bus=0&sys=android&gameid=7&dsver=1.0.0&channelid=3&packageid=9. Values are
        // appended unencoded, and a null one becomes the text null.
        StringBuffer stringBuffer = new StringBuffer(path);
        stringBuffer.append("/ops.gif?");
        stringBuffer.append("bus=0");
        stringBuffer.append("&sys=android");
        stringBuffer.append("&gameid=" + gameId);
        stringBuffer.append("&dsver=1.0.0");
        stringBuffer.append("&channelid=" + channelId);
        stringBuffer.append("&packageid=" + packageid);

        JLog.d("datasdk", "post url = " + stringBuffer.toString());
        Hawkeye.getInstance().post(stringBuffer.toString(), "", new ReportOptionsCallback());
    }

}
