/*
 * Takes entities from outside callers and queues them for upload. Each report validates the
 * entity, resolves pn from the event, filters the entity, stores it as outsideEntity, starts a
 * one-minute timer once, and inserts the entity's JSON into a lazily built DB table. The timer's
 * MinuteHeartbeatCallback reads the static context and outsideEntity and re-reports that entity as
 * a keep-alive event. The upload path may list several URLs separated by pipes.
 */
package cn.draritro.apm.datasdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.apm.jarvis.hourglass.Hourglass;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.vision.Avenger;
import cn.draritro.apm.wakanda.db.tables.DBTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 提供给外部使用的datasdk
 */
public class OutsideDataSdk extends DataTableBase {

    /**
     * Shared with MinuteHeartbeatCallback, which passes it back into reportEntity.
     */
    static Context context;
    static DataOutsideEntity outsideEntity;

    private static boolean minuteTimerStarted = false;

    private static DBTable outsideTable;
    private static Hourglass minuteHourglass;

    public static void onResumeHook() {

    }

    public static void onPauseHook() {

    }

    public static void onRestartHook() {

    }

    public static void onStopHook() {

    }

    /**
     * Does nothing before the first report starts the timer; the field is kept, and the next start
     * replaces it.
     */
    public static void stopAliveTimer() {
        if (minuteHourglass != null) {
            minuteHourglass.stop();
            // Released, so a later report starts a fresh timer.
            minuteHourglass.onDestory();
            minuteTimerStarted = false;
            JLog.d("datasdk", "Minute Alive Stop");
        }
    }

    /**
     * 外部用户行为定时器
     */
    private static synchronized void startMinuteTimer() {
        // The heartbeat re-reports outsideEntity, so no timer starts until an entity exists;
        // reportEntityWithEvent assigns it just before calling here.
        if (outsideEntity == null) {
            return;
        }

        // Tested and set under the class lock, so concurrent first reports build one 60,000 ms
        // timer.
        if (!minuteTimerStarted) {
            minuteTimerStarted = true;

            Hourglass.HourglassConfig hgc = new Hourglass.HourglassConfig();
            hgc.TIME_INTERVAL = 1000 * 60;
            hgc.isStartTiming = false;

            minuteHourglass = new Hourglass("" + System.currentTimeMillis())
                    .setConfig(hgc)
                    .setCallback(new MinuteHeartbeatCallback())
                    .builder();

            minuteHourglass.start();
        }
    }

    /**
     * The first non-null context is kept and later calls use the stored one; with nothing stored
     * and a null argument the call returns silently instead of throwing.
     */
    public static void reportEntity(Context context, DataOutsideEntity entity) {
        if (OutsideDataSdk.context == null) {
            if (context == null) {
                return;
            }
            OutsideDataSdk.context = context;
        }

        if (OutsideDataSdk.context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        if (entity == null) {

            throw new IllegalArgumentException("entity不能为空");
        }
        if (TextUtils.isEmpty(entity.pn)) {

            throw new IllegalArgumentException("DataOutsideEntity.pn不能为空");
        }

        // Enum.valueOf throws IllegalArgumentException for an unknown name; pn
        // "intl_sdk_keepalive" maps to INTL_SDK_KEEPALIVE.
        DataOutsideEvent event = DataOutsideEvent.valueOf(entity.pn.toUpperCase());
        reportEntityWithEvent(OutsideDataSdk.context, entity, event);
    }

    private static DBTable createTable(Context context, DataOutsideEntity entity) {
        String path = (String) Avenger.getInstance().getAvengerConfig().getLocalMap().get("DataSDK_Outside_Http_Path");
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("avenger_local_local.properties 未配置 DataSDK_Outside_Http_Path");
        }
        String simpleName = entity.getClass().getSimpleName();
        List<String> urls = null;
        // split takes a regex, hence the escaped pipe: "A|B" gives path "A" and urls [A, B], while
        // a path with no pipe leaves urls null.
        if (path.contains("|")) {
            String[] split = path.split("\\|");
            urls = new ArrayList<String>(Arrays.asList(split));
            path = urls.get(0);
        }

        return createDBTable(context, path, simpleName, false, urls);
    }

    /**
     * A non-null event overrides pn with its lower-cased name. Then: filter, store, start the
     * timer, serialise, create the table if needed, insert.
     */
    public static void reportEntityWithEvent(Context context, DataOutsideEntity entity, DataOutsideEvent event) {
        OutsideDataSdk.context = context;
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
            throw new IllegalArgumentException("DataOutsideEntity.pn不能为空");
        }

        entity = DataOutsideEntity.filterData(context, entity);
        Log.d("datasdk", "entity = " + entity.toString());
        // Stored before startMinuteTimer so its null check passes on the first report.
        outsideEntity = entity;

        startMinuteTimer();

        JSONObject paramToJSONObject = entity.entityParamToJSONObject();
        if (paramToJSONObject == null) {
            throw new IllegalArgumentException("entity to jsonObject不能为空");
        }

        // Built once from the first entity's class name; later reports of any entity class go to
        // the same table.
        if (outsideTable == null) {
            outsideTable = createTable(context, entity);
        }

        outsideTable.insert(paramToJSONObject.toString(), entity.pn);
    }

}
