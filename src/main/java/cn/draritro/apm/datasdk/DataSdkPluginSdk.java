package cn.draritro.apm.datasdk;

import android.content.Context;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.vision.Avenger;
import cn.draritro.apm.vision.AvengerConfig;
import cn.draritro.apm.vision.BasePlugin;
import cn.draritro.apm.wakanda.Wakanda;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 资料功能
 * 上报数据类型分两种：1、外部上报数据2、SDK内部上报数据
 */
public class DataSdkPluginSdk extends BasePlugin<DataSdkPluginSdk> {

    private static DataSdkPluginSdk instance;

    /**
     * Returns null until Avenger exists and its config is inited, so callers must check the
     * result.
     */
    public static synchronized DataSdkPluginSdk getInstance() {
        if (Avenger.getInstance() == null) {
            JLog.d("datasdk", "Avenger is null");
            return null;
        }
        if (!Avenger.getInstance().getAvengerConfig().isInited()) {
            JLog.d("datasdk", "AvengerConfig init is false");
            return null;
        }
        // The plugin is obtained once and then cached; the fuse test mode is copied to Wakanda
        // only at that first fetch.
        if (instance == null) {
            instance = (DataSdkPluginSdk) Avenger.getInstance()
                    .obtainPlugin(AvengerConfig.AvengerSubPlugin.DataSDK);
            Wakanda.getInstance()
                    .setFuseTestModel(Avenger.getInstance().isFuseTestModel());
        }

        return instance;
    }

    // [[ ------------------------公开功能函数
    /**
     * 拓展数据表上报
     * @param context 上下文环境
     * @param pn      事件名称
     * @param jsonObject 字段
     * @param key        附加参数（当前未使用）
     */
    public void expand(Context context, String pn, JSONObject jsonObject, String key) {
        // The application context is passed on so the stored table does not hold an Activity; key
        // is not used by the insert.
        DataExpandManager.insertExpandData(context.getApplicationContext(), pn, jsonObject, key);
    }

    /**
     * 拉取服务端配置项
     * @param context 上下文环境
     */
    public void getOptions(Context context) {
        try {
            // The three string arguments are passed unchanged to InsideDataSdk.postOpsStat.
            InsideDataSdk.postOpsStat(context.getApplicationContext(), "3k", "1", "533");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // ]] ------------------------公开功能函数



    // [[ ------------------------资料sdk触发入口
    /**
     * 内部资料sdk上报
     * @param context
     * @param insideEntity
     */
    public void postInsideData(Context context, DataInsideEntity insideEntity) {
        InsideDataSdk.reportEntity(context.getApplicationContext(), insideEntity);
    }

    /**
     * 外部资料sdk上报
     * @param context
     * @param outsideEntity
     */
    public void postOutsideData(Context context, DataOutsideEntity outsideEntity) {
        OutsideDataSdk.reportEntity(context.getApplicationContext(), outsideEntity);
    }

    /**
     * 内部资料sdk上报
     * @param context
     * @param insideEntity
     * @param event
     */
    public void postInsideData(Context context, DataInsideEntity insideEntity, DataInsideEvent
            event) {
        InsideDataSdk.reportEntityWithEvent(context.getApplicationContext(), insideEntity, event);
    }

    /**
     * 外部资料sdk上报
     * @param context
     * @param outsideEntity
     * @param event
     */
    public void postOutsideData(Context context, DataOutsideEntity outsideEntity, DataOutsideEvent
            event) {
        OutsideDataSdk.reportEntityWithEvent(context.getApplicationContext(), outsideEntity, event);
    }
    // ]] ------------------------资料sdk触发入口



    // [[ ------------------------生命周期回调函数触发入口

    public void onPause() {
        // Each lifecycle hook forwards to both the inside and the outside SDK, inside first.
        InsideDataSdk.onPauseHook();
        OutsideDataSdk.onPauseHook();
    }

    public void onStop() {
        // onStop and onRestart set the background state, while onPause and onResume only call the
        // hooks.
        InsideDataSdk.markBackground();
        OutsideDataSdk.onStopHook();
    }

    public void onRestart() {
        InsideDataSdk.markForeground();
        OutsideDataSdk.onRestartHook();
    }

    public void onResume() {
        InsideDataSdk.onResumeHook();
        OutsideDataSdk.onResumeHook();
    }

    @Override
    public void onDestroy() {
        JLog.d("datasdk", "datasdk onDestroy");
        // Stops the periodic keep-alive reports of both SDKs.
        InsideDataSdk.stopAliveTimers();
        OutsideDataSdk.stopAliveTimer();
    }
    // ]] ------------------------生命周期回调函数触发入口

    @Override
    public String getPluginName() {
        return "datasdk";
    }
}
