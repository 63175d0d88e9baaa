/*
 * Moves track events off the caller's thread. sendTrackData drops null arguments, then queues a
 * task on ThreadManager that reads pn and passes the event to DataSdkPluginSdk.expand. Exceptions
 * inside the task are only printed.
 */
package cn.draritro.gamesdk.base.track;

import android.content.Context;

import cn.draritro.apm.datasdk.DataSdkPluginSdk;
import cn.draritro.tools.thread.ThreadManager;

import org.json.JSONObject;

public class FuseTrackSender {

    private static FuseTrackSender instance;

    public static FuseTrackSender getInstance() {
        if (instance == null) {
            instance = new FuseTrackSender();
        }
        return instance;
    }

    public void sendTrackData(final Context context, final JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            FuseTrackLog.e("FuseTrackSender.sendTrackData return: context == null || jsonObject == null");
            return;
        }
        // Returns at once. A missing pn makes getString throw inside the task, which prints the
        // error and skips the upload.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String pn = jsonObject.getString("pn");
                    FuseTrackLog.d("数据发送到DataSdk，pn：" + pn + "\topt: " + jsonObject.getString("opt_type") + "\tjson：" + jsonObject.toString());
                    // Passes the application context taken from the caller's context, with the
                    // event's pn as the event name.
                    DataSdkPluginSdk.getInstance().expand(context.getApplicationContext(), pn, jsonObject, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
