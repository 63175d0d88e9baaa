/*
 * Fetches remote reporting configuration with Hawkeye GET requests and reports the result through
 * callbacks. obtain parses the body with the current Parse, fills a China or Global entity from it
 * according to isDomestic, and hands that entity's lists to the callback. obtainAPMOptions reads
 * the options.enable.report flag from another address. The last entity built is kept and replaced
 * by each parsed response, and onDestory empties its lists.
 */
package cn.draritro.apm.wakanda.guard;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.hawkeye.Hawkeye;
import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.guard.entity.BaseEntity;
import cn.draritro.apm.wakanda.guard.entity.China;
import cn.draritro.apm.wakanda.guard.entity.Global;
import cn.draritro.apm.wakanda.guard.imps.IGuardCallback;
import cn.draritro.apm.wakanda.guard.imps.IOptionsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Guard {

    /**
     * Replaced by each obtain response that parses; it stays null until then, so getBaseEntity
     * returns null before the first success.
     */
    private BaseEntity entity = null;
    private Parse parse = null;
    private Adapter adapter = null;
    private String timezone = "";
    private String systemLanguage = "";

    public Guard() {
        parse = new DefaultParse();
        adapter = new DefaultAdapter(this);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public BaseEntity getBaseEntity() {
        return entity;
    }

    public Parse getParse() {
        return parse;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * 根据配置，获取相应的上报地址
     *
     * @param url        基础地址，请求时拼接 /ep.gif
     * @param isDomestic true 表示 国内，false 表示 国外
     * @param callback
     */
    public void obtain(String url, boolean isDomestic, IGuardCallback callback) {
        JLog.d(this, "Wakanda", ";isDomestic : " + isDomestic);
        // Runs asynchronously: parse and callback are read when the reply arrives, so a setParse
        // call made before then applies to it. A base of "base" is fetched as "base/ep.gif".
        Hawkeye.getInstance().get(url + "/ep.gif", new INetCallBack() {
            @Override
            public void onException(int type, String domain, String url, String req, byte[] data, long time) {
                // Reports code 1 with a fixed message; Hawkeye's arguments are not passed on.
                if (callback != null) {
                    callback.onException(1, "onException");
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                JLog.d(this, "Wakanda", "result : " + data);
                // A null parser or an empty body goes to the else branch, which reports code 1
                // with "failure".
                if (parse != null && !TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = parse.onParse(data);
                    JLog.d(this, "Wakanda", "json : " + jsonObject);
                    if (jsonObject != null) {
                        try {
                            // A fresh entity is built for each reply, so lists from an earlier
                            // response are not carried over.
                            if (isDomestic) {
                                entity = new China();
                                entity.filter(jsonObject);
                            } else {
                                entity = new Global();
                                entity.filter(jsonObject);
                            }
                            if (callback != null) {
                                // Code 0 means success. These are the entity's own lists, so a
                                // later onDestory clears what the callback got.
                                callback.onSuccess(0, entity.getDomains(), entity.getIp2area());
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught here; entity already refers to the
                            // partly filled object when code 1 is reported.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onException(1, e.getLocalizedMessage());
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onException(1, "failure");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Network failure alone reports -1, along with Hawkeye's message.
                if (callback != null) {
                    callback.onFailure(-1, message);
                }
            }
        });
    }

    /**
     * 获取 APM SDK 上报开关（enable.report）
     *
     * @param http
     * @param callback
     */
    public void obtainAPMOptions(String http, final IOptionsCallback callback) {
        JLog.d(this, "Wakanda", "http : " + http);
        // Unlike obtain, the address is used as given, and both error handlers below are empty, so
        // the callback hears only about replies with a body.
        Hawkeye.getInstance().get(http, new INetCallBack() {
            @Override
            public void onException(int type, String domain, String url, String req, byte[] data, long time) {
            }


            @Override
            public void onSuccess(int code, String data) {
                if (data != null && !data.isEmpty()) {
                    // Unlike obtain, parse is used without a null check; a null result is a
                    // failure.
                    JSONObject jsonObject = parse.onParse(data);
                    JLog.d(this, "Wakanda", "jsonObject enableReport : " + jsonObject);
                    // Expects a body like {"options":{"enable.report":true}}; a missing options or
                    // enable.report key ends in failure().
                    if (jsonObject != null && jsonObject.has("options")) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("options");
                        if (jsonObject1.has("enable.report")) {
                            // optBoolean gives false for a value it cannot read as a boolean, so
                            // such a value reports success(false), not failure().
                            boolean enableReport = jsonObject1.optBoolean("enable.report");
                            JLog.d(this, "Wakanda", "enableReport : " + enableReport);
                            if (callback != null) {
                                callback.success(enableReport);
                            }
                        } else {
                            if (callback != null) {
                                callback.failure();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.failure();
                        }
                    }


                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    /**
     * 释放已获取的域名数据
     */
    public void onDestory() {
        // Does nothing before the first parsed reply, as entity is then null. The entity itself
        // stays; only its lists are dropped.
        if (entity != null) {
            entity.onDestory();
        }
    }

    public void setAdapter(@NonNull Adapter adapter) {
        this.adapter = adapter;
    }

    public void setParse(@NonNull Parse parse) {
        this.parse = parse;
    }
}
