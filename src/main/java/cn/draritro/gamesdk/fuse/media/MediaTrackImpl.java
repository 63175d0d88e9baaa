/*
 * Sends game lifecycle events to the media plugin that was picked when the object was built, using
 * the plugin id from the app's manifest metadata. Init and online events go straight to the
 * plugin. The other events go first to the backend through MediaReportRequest.reqApiEventReport.
 * Each response callback stores the first unique_device the server returns. It calls
 * plugin.invokeReport only when the response has event == 1, and an event_detail object can send
 * the report through handleControlEvent instead. The plugin's uniqueDevice and enable_active
 * fields are shared by all callbacks. onActive also runs a retention check kept in
 * SharedPreferences and can start a five-minute polling loop that reports events sent by the
 * server.
 */
package cn.draritro.gamesdk.fuse.media;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.ScheduledWorker;
import cn.draritro.gamesdk.fuse.OrderPollingListener;
import cn.draritro.gamesdk.fuse.media.plugins.BaseMediaPlugin;
import cn.draritro.gamesdk.fuse.media.plugins.GdtActionPlugin;
import cn.draritro.gamesdk.fuse.media.plugins.KuaiShouPlugin;
import cn.draritro.gamesdk.fuse.media.plugins.TouTiaoPlugin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come only from getMediaTrackHandler. firstActiveDay and lifeTime are per-instance
 * copies of the stored init_day marker, and they are filled only when handlerFirstStay finds a
 * stored value.
 */
public class MediaTrackImpl implements MediaTrackHandler {
    /**
     * Stays null if initMediaPlugin returns null. Each event method checks it and only logs when
     * it is null.
     */
    private BaseMediaPlugin plugin = null;
    /** 首次激活日期 (用于标记次日留存) */
    private String firstActiveDay = "";
    /** 留存标记, "0" 为未上报次日留存, "1" 为已上报 */
    private String lifeTime = "";

    /**
     * initMediaHost must run before any request so that the URL fields in MediaTrackUtils carry
     * the host prefix; the plugin id is then looked up from manifest metadata.
     */
    private MediaTrackImpl(Context context) {
        //初始化host地址
        MediaTrackUtils.initMediaHost(context);
        // This is -1 when the FUSE_MEDIA_PLUGIN_ID metadata entry is absent or cannot be read, and
        // that value is passed on unchanged.
        int pid = MediaTrackUtils.getPluginId(context);
        plugin = MediaPluginManager.getInstance().initMediaPlugin(context,pid);
    }

    /**
     * Builds a new instance on every call, which also re-runs host setup and plugin creation, so
     * the retention fields are not shared between handlers.
     */
    public static MediaTrackHandler getMediaTrackHandler(Context context){
        return new MediaTrackImpl(context);
    }

    @Override
    public void onInit(Context context) {
        if (plugin != null){
            MediaLog.d("onInit");
            // Init is reported to the plugin at once, with no backend round trip and no server
            // permission check.
            plugin.invokeReport(context,MediaConstants.EVENT_INIT,null);
        }else {
            MediaLog.d("plugin is not initialization");
        }
    }

    @Override
    public void onActive(Context context) {
        if (plugin != null){
            MediaLog.d("onActive");
            // Passes the current uniqueDevice, which is still empty until a server response has
            // supplied one; activation sends no extra params.
            MediaReportRequest.reqApiEventReport(context, plugin.getPluginName(), "active", plugin.uniqueDevice, null,
                    new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            try {
                                // If the body is not valid JSON, the constructor throws into the
                                // catch below, and nothing is reported or stored.
                                JSONObject jsonObject = new JSONObject(resultInfo.data);
                                // The value is filled only while uniqueDevice is empty, so the
                                // first id the server returns sticks and later ones are ignored.
                                // It is also persisted to SharedPreferences.
                                if (jsonObject.has("unique_device") && TextUtils.isEmpty(plugin.uniqueDevice)) {
                                    plugin.uniqueDevice = jsonObject.getString("unique_device");
                                    MediaTrackUtils.setUniqueDevice(context,plugin.uniqueDevice);
                                    MediaLog.d("unique_device : "+plugin.uniqueDevice);
                                }
                                // event == 1 means the server allows the report. Otherwise
                                // enable_active becomes false, and onOrderSuccess and
                                // handleControlEvent later use that to backfill the earlier events
                                // for KuaiShouPlugin and TouTiaoPlugin.
                                if(jsonObject.has("event") && jsonObject.getInt("event") == 1){
                                    plugin.enable_active = true;
                                    //判断SP中是否有初始化时间
                                    handlerFirstStay(context);
                                    // isSecondStay is evaluated first and writes the "1||" marker
                                    // whenever it returns true, even for plugins other than
                                    // GdtActionPlugin. Example: the first activation on day D
                                    // stores "0||D" with the fields still empty, so this is false
                                    // and EVENT_ACTIVE is sent. A later activation on day E reads
                                    // D and "0", stores "1||D", and reports EVENT_LIFETIME for
                                    // GdtActionPlugin or EVENT_ACTIVE for others.
                                    if (isSecondStay(context) && plugin instanceof GdtActionPlugin){
                                        // 上报次日留存事件
                                        plugin.invokeReport(context,MediaConstants.EVENT_LIFETIME, null);
                                    }else {
                                        plugin.invokeReport(context,MediaConstants.EVENT_ACTIVE, null);
                                    }
                                }else{
                                    plugin.enable_active = false;
                                }
                                // Every response with server_control == 1 starts a new polling
                                // worker, so the number of workers grows with the number of such
                                // activations in one process.
                                if (jsonObject.has("server_control") && jsonObject.getInt("server_control") == 1){
                                    MediaLog.d("start server control scheduled worker");
                                    //启动服务端控制事件轮询
                                    invokeServerControlTrack(context);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }else {
            MediaLog.d("plugin is not initialization");
        }
    }

    @Override
    public void onRegister(Context context) {
        if (plugin != null){
            MediaLog.d("onRegister");
            // Same request and response flow as onActive, with the event name "register" and no
            // extra params.
            MediaReportRequest.reqApiEventReport(context, plugin.getPluginName(), "register", plugin.uniqueDevice, null,
                    new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultInfo.data);
                                if (jsonObject.has("unique_device") && TextUtils.isEmpty(plugin.uniqueDevice)) {
                                    plugin.uniqueDevice = jsonObject.getString("unique_device");
                                    MediaTrackUtils.setUniqueDevice(context,plugin.uniqueDevice);
                                }
                                // Registration has no event_detail redirect: with event == 1,
                                // EVENT_REGISTER is always reported with no data map.
                                if(jsonObject.has("event") && jsonObject.getInt("event") == 1) {
                                    plugin.invokeReport(context,MediaConstants.EVENT_REGISTER, null);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            MediaLog.d("plugin is not initialization");
        }
    }

    @Override
    public void onOrder(Context context, final Map<String, String> orderData) {
        if (plugin != null){
            MediaLog.d("onOrder");
            // Missing keys are sent as empty strings, so the request always has both amount and
            // order_id. If orderData is null, containsKey throws inside this try, the exception is
            // caught, and an empty params object is sent.
            JSONObject params = null;
            try {
                params = new JSONObject();
                if(orderData.containsKey("amount")) {
                    params.put("amount",orderData.get("amount"));
                }else {
                    params.put("amount","");
                }
                if(orderData.containsKey("order_id")) {
                    params.put("order_id",orderData.get("order_id"));
                }else {
                    params.put("order_id","");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaReportRequest.reqApiEventReport(context, plugin.getPluginName(), "order", plugin.uniqueDevice, params,
                    new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultInfo.data);
                                if (jsonObject.has("unique_device") && TextUtils.isEmpty(plugin.uniqueDevice)) {
                                    plugin.uniqueDevice = jsonObject.getString("unique_device");
                                    MediaTrackUtils.setUniqueDevice(context,plugin.uniqueDevice);
                                }
                                if(jsonObject.has("event") && jsonObject.getInt("event") == 1) {
                                    // optJSONObject gives null when event_detail is absent or is
                                    // not an object. In that case the plain EVENT_ORDER is
                                    // reported with the caller's orderData; otherwise the server
                                    // decides the real event.
                                    if (jsonObject.optJSONObject("event_detail") != null){
                                        JSONObject object = jsonObject.getJSONObject("event_detail");
                                        handleControlEvent(context,object,orderData);
                                    }else {
                                        plugin.invokeReport(context,MediaConstants.EVENT_ORDER, orderData);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            MediaLog.d("plugin is not initialization");
        }
    }

    @Override
    public void onOrderSuccess(Context context, final Map<String, String> orderData) {
        if (plugin != null){
            MediaLog.d("onOrderSuccess");
            // Builds params the same way as onOrder: amount and order_id, each empty when missing.
            JSONObject params = null;
            try {
                params = new JSONObject();
                if(orderData.containsKey("amount")) {
                    params.put("amount",orderData.get("amount"));
                }else {
                    params.put("amount","");
                }
                if(orderData.containsKey("order_id")) {
                    params.put("order_id",orderData.get("order_id"));
                }else {
                    params.put("order_id","");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaReportRequest.reqApiEventReport(context, plugin.getPluginName(), "order_success", plugin.uniqueDevice, params,
                    new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultInfo.data);
                                if (jsonObject.has("unique_device") && TextUtils.isEmpty(plugin.uniqueDevice)) {
                                    plugin.uniqueDevice = jsonObject.getString("unique_device");
                                    MediaTrackUtils.setUniqueDevice(context,plugin.uniqueDevice);
                                }
                                if(jsonObject.has("event") && jsonObject.getInt("event") == 1) {
                                    // As in onOrder, an event_detail object hands the choice of
                                    // event to handleControlEvent.
                                    if (jsonObject.optJSONObject("event_detail") != null){
                                        JSONObject object = jsonObject.getJSONObject("event_detail");
                                        handleControlEvent(context,object,orderData);
                                    }else {
                                        // 快手和头条未激活时,在此处补报激活等前置事件
                                        if ((!plugin.enable_active) && (plugin instanceof KuaiShouPlugin || plugin instanceof TouTiaoPlugin)){
                                            MediaLog.d("触发了付费成功事件,快手/头条特殊处理 ");
                                            plugin.enable_active = true;
                                            plugin.invokeReport(context,MediaConstants.EVENT_INIT,orderData);
                                            plugin.invokeReport(context,MediaConstants.EVENT_ACTIVE,orderData);
                                            plugin.invokeReport(context,MediaConstants.EVENT_REGISTER,orderData);
                                            plugin.invokeReport(context,MediaConstants.EVENT_ORDER,orderData);
                                        }
                                        plugin.invokeReport(context,MediaConstants.EVENT_ORDER_SUCCESS, orderData);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            MediaLog.d("plugin is not initialization");
        }
    }

    @Override
    public void onLifeRecycle(Context context, Map<String, String> map) {
        if (plugin != null){
            MediaLog.d("onLifeRecycle");
            // Online events go straight to the plugin with the caller's map, with no backend
            // request.
            plugin.invokeReport(context,MediaConstants.EVENT_ONLINE, map);
        }else {
            MediaLog.d("plugin is not initialization");
        }
    }

    @Override
    public void onRoleCreate(Context context, final Map<String, String> roleData) {
        if (plugin != null){
            MediaLog.d("onRoleCreate");
            // Only role_id is forwarded to the backend, and a missing key becomes an empty string.
            JSONObject params = null;
            try {
                params = new JSONObject();
                if(roleData.containsKey("role_id")) {
                    params.put("role_id",roleData.get("role_id"));
                }else {
                    params.put("role_id","");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaReportRequest.reqApiEventReport(context, plugin.getPluginName(), "create_role", plugin.uniqueDevice, params,
                    new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultInfo.data);
                                if (jsonObject.has("unique_device") && TextUtils.isEmpty(plugin.uniqueDevice)) {
                                    plugin.uniqueDevice = jsonObject.getString("unique_device");
                                    MediaTrackUtils.setUniqueDevice(context,plugin.uniqueDevice);
                                }
                                if(jsonObject.has("event") && jsonObject.getInt("event") == 1) {
                                    // An event_detail object lets the server replace
                                    // EVENT_CREATE_ROLE with another event.
                                    if (jsonObject.optJSONObject("event_detail") != null){
                                        JSONObject object = jsonObject.getJSONObject("event_detail");
                                        handleControlEvent(context,object,roleData);
                                    }else {
                                        plugin.invokeReport(context,MediaConstants.EVENT_CREATE_ROLE, roleData);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            MediaLog.d("plugin is not initialization");
        }
    }

    @Override
    public void onRoleUpgrade(Context context, final Map<String, String> roleData) {
        if (plugin != null){
            MediaLog.d("onRoleUpgrade");
            // Forwards role_id and level, each as an empty string when absent from roleData.
            JSONObject params = null;
            try {
                params = new JSONObject();
                if(roleData.containsKey("role_id")) {
                    params.put("role_id",roleData.get("role_id"));
                }else {
                    params.put("role_id","");
                }
                if(roleData.containsKey("level")) {
                    params.put("level",roleData.get("level"));
                }else {
                    params.put("level","");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaReportRequest.reqApiEventReport(context, plugin.getPluginName(), "role_upgrade", plugin.uniqueDevice, params,
                    new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo resultInfo) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultInfo.data);
                                if (jsonObject.has("unique_device") && TextUtils.isEmpty(plugin.uniqueDevice)) {
                                    plugin.uniqueDevice = jsonObject.getString("unique_device");
                                    MediaTrackUtils.setUniqueDevice(context,plugin.uniqueDevice);
                                }
                                if(jsonObject.has("event") && jsonObject.getInt("event") == 1) {
                                    // The same event_detail redirect as the other role and order
                                    // paths, replacing EVENT_UPGRADE_ROLE.
                                    if (jsonObject.optJSONObject("event_detail") != null){
                                        JSONObject object = jsonObject.getJSONObject("event_detail");
                                        handleControlEvent(context,object,roleData);
                                    }else {
                                        plugin.invokeReport(context,MediaConstants.EVENT_UPGRADE_ROLE, roleData);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            MediaLog.d("plugin is not initialization");
        }
    }

    @Override
    public Object extendFunction(Context context, Map<String, String> extMap, Object extData) {
        // Ignores all arguments and always returns null.
        return null;
    }

    @Override
    public void executeOrderPolling(Context context,OrderPollingListener orderPollingListener, CacheOrderInfo.CacheOrderCallback callback) {
        // The database is created before it is queried. This method does not check plugin, so it
        // runs even when no plugin was created.
        MediaOrderDbUtils.createDB(context);
        MediaLog.d("开始轮询缓存在db中的订单信息");
        List<CacheOrderInfo> list;
        list = MediaOrderDbUtils.queryAllData(context);
        for (int i = 0; i < list.size(); i++) {
            MediaLog.d("缓存订单号 : " + list.get(i).getOrderId() + " 开始轮询");
            // Each cached order is polled in its own try, so an exception for one order does not
            // stop the polling of the rest.
            try {
                PollingUtils.getInstance().executePolling(context, list.get(i),orderPollingListener,callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean pluginEnable(Context context, String pluginName) {
        // Always returns false, whatever plugin name is given.
        return false;
    }

    /**
     * 判断SP中是否有初始化时间
     */
    private void handlerFirstStay(Context context) {
        // The day is a yyyy-MM-dd string in the device's default time zone, so day comparisons are
        // plain string equality of calendar days.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date().getTime());
        // The stored marker has the form "F||yyyy-MM-dd", with F being "0" or "1". For "0||D",
        // substring(3) gives "D" and substring(0,1) gives "0".
        if (TextUtils.isEmpty(MediaTrackUtils.getInitDay(context))) {
            MediaLog.d("首次激活,将日志记录到sp中...initDay : " + day);
            // On this branch the fields are left as they were (initially empty), so isSecondStay
            // cannot fire during the first activation.
            MediaTrackUtils.setInitTimestamp(context, "0||" + day);
        } else {
            firstActiveDay = MediaTrackUtils.getInitDay(context).substring(3);
            lifeTime = MediaTrackUtils.getInitDay(context).substring(0,1);
            MediaLog.d("非首次激活,读取sp中记录的日期...firstActiveDay : " + firstActiveDay +" , lifeTime : "+ lifeTime);
        }
        MediaLog.d("active day : " + day + " , first active day : " + firstActiveDay);
    }

    /**
     * 判断是次日留存
     */
    private boolean isSecondStay(Context context) {
        boolean ret = false;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date().getTime());
        MediaLog.d("day : " + day + " , first active day : " + firstActiveDay+" , lifeTime : "+ lifeTime);
        // Any day string other than the stored one passes, not only the next calendar day. Once
        // lifeTime is "1" this stays false for good.
        if (!day.equals(firstActiveDay) && "0".equals(lifeTime)) {
            lifeTime = "1";
            // The marker is persisted with flag "1" and the original first day, so later processes
            // also skip the retention report.
            MediaTrackUtils.setInitTimestamp(context, "1||" + firstActiveDay);
            ret = true;
        }
        return ret;
    }

    /**
     * 调用服务端控制事件的逻辑，开启一个轮询器，每五分钟请求一次接口，上报服务端返回的控制事件
     */
    private void invokeServerControlTrack(final Context context){
        // No reference to the worker is kept, so nothing in this class can cancel the polling once
        // it has started.
        ScheduledWorker scheduledWorker = new ScheduledWorker(1);
        scheduledWorker.invokeAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // plugin.uniqueDevice is read on every tick, so an id that arrives after polling
                // has started is used by later polls.
                MediaReportRequest.reqApiReportPolling(context, plugin.getPluginName(), plugin.uniqueDevice, new IRequestCallback() {
                    @Override
                    public void onResponse(ResultInfo resultInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo.data);
                            // A missing or empty events array reports nothing. Each item needs an
                            // event_params object and an event string; a malformed item throws
                            // into the catch, and the remaining items are skipped.
                            if (jsonObject.has("events")){
                                JSONArray jsonArray = jsonObject.getJSONArray("events");
                                if (jsonArray.length() != 0){
                                    for (int i = 0; i < jsonArray.length(); i++){
                                        JSONObject itemObject = jsonArray.getJSONObject(i);
                                        JSONObject eventParams = itemObject.getJSONObject("event_params");
                                        Map<String,String> controlMap = json2Map(eventParams);
                                        // The server's event name is mapped to a plugin event code
                                        // through MediaConstants.eventMap, and its event_params
                                        // are flattened to strings.
                                        plugin.invokeReport(context,MediaConstants.eventMap.get(itemObject.getString("event")),controlMap);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 5L, 5L, TimeUnit.MINUTES);
    }

    /**
     * 服务端发送的控制事件
     * @param jsonObject
     */
    private void handleControlEvent(Context context,JSONObject jsonObject, Map<String,String> params) {
        // Starts at 0, and a missing or zero real_event leaves it at 0.
        int realEvent = 0;
        try {
            // A missing or zero real_event leaves realEvent at 0, and 0 is still passed to
            // invokeReport.
            if (jsonObject.has("real_event") && jsonObject.getInt("real_event") != 0){
                realEvent = jsonObject.getInt("real_event");
            }
            // Same backfill as in onOrderSuccess, triggered when the server says the real event is
            // a paid order and the user is not active yet.
            if (realEvent == MediaConstants.EVENT_ORDER_SUCCESS && !plugin.enable_active && (plugin instanceof KuaiShouPlugin || plugin instanceof TouTiaoPlugin)){
                MediaLog.d("触发了付费成功事件,快手/头条特殊处理");
                //如果同时触发了订单成功,则直接激活 (快手/头条付费后激活特殊处理)
                plugin.enable_active = true;
                plugin.invokeReport(context,MediaConstants.EVENT_INIT,params);
                plugin.invokeReport(context,MediaConstants.EVENT_ACTIVE,params);
                plugin.invokeReport(context,MediaConstants.EVENT_REGISTER,params);
                plugin.invokeReport(context,MediaConstants.EVENT_ORDER,params);
            }
            // The real event receives the event_detail fields converted to a map, not the caller's
            // params; only the backfill reports above use the caller's map.
            plugin.invokeReport(context,realEvent,json2Map(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将json对象转换成map
     * @param jsonObject
     */
    private Map<String,String> json2Map(JSONObject jsonObject){
        // Every value is turned into a string by concatenation, so numbers, booleans and nested
        // JSON become their text form and JSON null becomes "null". If an exception occurs, the
        // map built so far is returned.
        Iterator<String> keys = jsonObject.keys();
        Map<String,String> params = new HashMap<>();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.get(key) + "";
                MediaLog.d("key : " + key);
                MediaLog.d("value : " + value);
                params.put(key,value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


}
