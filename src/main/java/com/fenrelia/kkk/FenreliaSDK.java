/*
 * Connects the game SDK to the KYPlatform bridge by extending IFenreliaSDK. Activity lifecycle
 * events are forwarded to KKKGameSdk. Requests the game sends in as JSON strings (login, pay, role
 * data, custom codes) become SDK calls, and most of those calls are posted to the main thread
 * through runOnMain. Results come back asynchronously, either through the KKKGameCallBack in
 * sdkCallBack, which onCreate registers via init, or through per-call KKKCallback objects, and are
 * reported with KYPlatform.callback and a numeric code as a JSONObject or a string. The latest
 * login query string is kept in loginRet for loginInfo, and channel, game and SDK identifiers are
 * read lazily from text files and cached in fields.
 */
package com.fenrelia.kkk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.api.KKKCallback;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.KKKGameCallBack;
import cn.draritro.gamesdk.entry.CommonEvent;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FenreliaSDK extends IFenreliaSDK{
    /**
     * Log tag used by every Log call in this class.
     */
    private static final String TAG = "channel_3k_jt_2";

    /**
     * Cached identifiers filled on first use by the matching getter. A null or empty value makes
     * the getter read its file again, so an empty file is re-read on every call.
     */
    private String sdkchannelId = "";
    private String sdkgameId = "";
    private String sdkidConfig = "";
    private JSONObject loginJson = new JSONObject();

    private String mSdkUid = "";

    /**
     * Fields of sdk.txt split on '|', loaded by getSdkConfig. Only a null check guards this cache,
     * so unlike the string caches it is read once even when the file is empty.
     */
    private String[] configs = null;

    /**
     * Listener passed to KKKGameSdk.init in onCreate. Its handlers turn SDK results into
     * KYPlatform callbacks or calls, mostly with the raw result text URL-encoded.
     */
    KKKGameCallBack sdkCallBack = new KKKGameCallBack() {

        @Override
        public void chargeOnFinish(int code, String result) {
        }

        @Override
        public void exitViewOnFinish(int code, String result) {
            // Code 0 from the exit dialog opened by PressBack hands control to the platform with
            // ucall(102). Any other code keeps the game running and only logs.
            if (code == 0) {
                KYPlatform.getInstance().ucall(102);
            } else {
                Log.i(TAG, "exitViewOnFinish: 继续游戏");
                // 返回成功，即用户选择继续游戏，表现代码...
            }
        }

        @Override
        public void extendFunctionOnFinish(String functionName,
                String functionResult) {
            Log.d(TAG, "sdk extendFunctionOnFinish, functionName="
                    + functionName + "\tfunctionResult = " + functionResult);
            // Only the realName function is forwarded, as callback 2016 carrying the function name
            // and the encoded result. Other function names are only logged.
            if (functionName.equals("realName")) {
                JSONObject json = new JSONObject();
                try {
                    json.put("functionName", functionName);
                    // If encoding throws, urlEncode returns an empty string, so the result field
                    // is still present but empty.
                    json.put("result", urlEncode(functionResult));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 扩展功能回调
                KYPlatform.getInstance().callback(2016, json);
            }

        }

        @Override
        public void initOnFinish(int code, String result) {
            // Reports the SDK init code and encoded result as callback 2000. callInit also sends
            // 2000 (as the string "true"), so the platform can receive this code from both places.
            JSONObject json = new JSONObject();
            try {
                json.put("code", code);
                json.put("result", urlEncode(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // sdk初始化
            KYPlatform.getInstance().callback(2000, json);
        }

        @Override
        public void loginOnFinish(int code, String result) {
            Log.d(TAG, "loginOnFinish: code =  " + code);
            // Both 0 and 1 count as a completed login. Any other code produces no 2001 callback
            // and leaves loginRet untouched.
            if (code == 0||code == 1) {
                String loginFlag;
                String gcid;
                try {
                    // userId, guid, sign, agreementState and hasCheck are required. If any is
                    // missing, getString or getBoolean throws JSONException, the catch below sends
                    // an empty 2001, and loginRet keeps its old value.
                    JSONObject loginResult = new JSONObject(result);
                    String userId = loginResult.getString("userId");
                    String guid = loginResult.getString("guid");
                    String sign = loginResult.getString("sign");
                    String agreementState = loginResult.getString("agreementState");
                    boolean hasCheck = loginResult.getBoolean("hasCheck");

                    //限时登录相关字段
                    String isChangeUser = getJValue(loginResult,"isChangeUser","false")   ; //是否切换账号 false= 没切换  true=切换了账号
                    // These fields are optional and fall back to the given defaults through
                    // getJValue. For example, a result without user_age yields userAge=-1 in the
                    // query string.
                    String user_age = getJValue(loginResult,"user_age","-1"); //实名认证年龄
                    String is_reg_user = getJValue(loginResult,"is_reg_user","-1")  ;// 0=登录 1=注册
                    String isReward = getJValue(loginResult,"isReward","false") ;//实名奖励
                    String cp_ext = getJValue(loginResult,"cp_ext","")           ;//游戏扩展字段 cp透传
                    String timestamp = getJValue(loginResult,"timestamp","")     ;// 时间戳
                    String platformChanleId = getJValue(loginResult,"platformChanleId","-1");//分品牌 渠道号
                    String userName = getJValue(loginResult,"userName","")                    ;//分品牌 用户名

                    String statusCode =  getJValue(loginResult,"statusCode","-1");//返回状态码， 参考渠道说明

                    // Identifiers from the cached files and from the platform are added so the
                    // consumer receives them in the same query string as the SDK's login fields.
                    String game_id = getSdkGameId();
                    String kcid = getSdkChannelId();
                    String sdk_id = getSdkIdConfig();
                    String ky_code = KYPlatform.info().getImei();

                    int deployId = KKKGameSdk.getInstance().getDeployId(getActivity());
                    String packageId = KKKGameSdk.getInstance().getPackageId(getActivity());

                    // Joins deploy id and package id with an underscore: deployId 12 and packageId
                    // "abc" give "12_abc". The same value is sent as both gcid and ky_id.
                    gcid = deployId + "_" + packageId;

                    // HashMap keeps no key order, so the pairs in the final query string appear in
                    // no fixed order and must be read by key.
                    Map<String ,String >loginResultMap = new HashMap<>();

                    loginResultMap.put("userId",userId);
                    loginResultMap.put("sign",sign);
                    loginResultMap.put("guid",guid);
                    loginResultMap.put("agreementState",agreementState);
                    loginResultMap.put("hasCheck",String.valueOf(hasCheck));
                    //限时登录
                    loginResultMap.put("isChangeUser",isChangeUser);
                    loginResultMap.put("userAge",user_age);
                    loginResultMap.put("isRegUser",is_reg_user);
                    loginResultMap.put("isReward",isReward);
                    loginResultMap.put("cp_ext",cp_ext);
                    loginResultMap.put("timestamp",timestamp);
                    loginResultMap.put("platformChanleId",platformChanleId);
                    loginResultMap.put("userName",userName);
                    loginResultMap.put("statusCode",statusCode);

                    loginResultMap.put("deployId",deployId + "");
                    loginResultMap.put("packageId",packageId + "");
                    loginResultMap.put("game_id", game_id);
                    loginResultMap.put("kcid",kcid);
                    loginResultMap.put("gcid", gcid);
                    loginResultMap.put("sdk_id",sdk_id);
                    loginResultMap.put("ky_code",ky_code);
                    loginResultMap.put("sh_ver", KYPlatform.info().getVersionName());//平台版本号
                    loginResultMap.put("ky_id",gcid);//真实ky_id


                    String packageName = KYPlatform.info().getPackageName()  ;
                    loginResultMap.put("package_name",packageName);
                    // A failure while reading the Android ID only leaves android_id out of the
                    // map; the login callback still goes out.
                    try {
                        String androidId = KYPlatform.info().getAndroidId();
                        loginResultMap.put("android_id",androidId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // mapToUrl URL-encodes each value and joins key=value pairs with &.
                    loginFlag = mapToUrl(loginResultMap);

                    // Assigned before the callback, so loginInfo already returns this string if
                    // the platform asks for it while handling 2001.
                    loginRet = loginFlag;
                    KYPlatform.getInstance().callback(2001, loginFlag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    KYPlatform. getInstance().callback(2001, "");
                }
            }
        }

        @Override
        public void logoutOnFinish(int code, String result) {
            // Logout always reports callback 2006 with showLogin 0. Only the type field differs:
            // success for code 0, error otherwise. ext records the raw code and encoded result as
            // code:<code>###result:<result>.
            JSONObject json = new JSONObject();
            jsonPutKeyAndValue(json, "showLogin", 0);
            jsonPutKeyAndValue(json,"method","logoutOnFinish");
            jsonPutKeyAndValue(json,"ext","code:"+code+"###result:"+ urlEncode(result));
            if (code == 0) {
                //注销成功！！
                jsonPutKeyAndValue(json, "type", "success");
                KYPlatform.getInstance().callback(2006, json);

            } else {
                jsonPutKeyAndValue(json, "type", "error");
                // 注销失败
                KYPlatform.getInstance().callback(2006, json);
            }
        }


        @Override
        public void reloginOnFinish(int code, String result) {
            Log.d(TAG, "reloginOnFinish.code="+code + "  result = " + result);
            // Codes 0 and 3 report showLogin 1 and code 4 reports showLogin 0, each as a 2006
            // success. Any other code is only logged and produces no callback.
            switch (code) {
                case 0 :
                case 3: {
                    // 通知CP显示登录界面
                    JSONObject json = new JSONObject();
                    jsonPutKeyAndValue(json,"method","reloginOnFinish");
                    jsonPutKeyAndValue(json,"ext","code:"+code+"###result:"+ urlEncode(result));
                    jsonPutKeyAndValue(json, "showLogin", 1);
                    jsonPutKeyAndValue(json, "type", "success");
                    KYPlatform.getInstance().callback(2006, json);

                }
                    return;

                case 4: {
                    JSONObject json = new JSONObject();
                    jsonPutKeyAndValue(json,"method","reloginOnFinish");
                    jsonPutKeyAndValue(json,"ext","code:"+code+"###result:"+ urlEncode(result));
                    jsonPutKeyAndValue(json, "showLogin", 0);
                    jsonPutKeyAndValue(json, "type", "success");

                    KYPlatform.getInstance().callback(2006, json);
                }
                return;
            }

        }
    };


    /**
     * Returns the SDK's bind-phone state as text through String.valueOf. Used for custom code
     * 2017.
     */
    private String checkBindPhoneState(String data) {
        Log.i(TAG, "checkBindPhoneState: ");
        return String.valueOf(KKKGameSdk.getInstance().checkBindPhoneState());
    }

    /**
     * Returns an MD5 hex digest of the UTF-8 bytes, or an empty string on any exception.
     */
    private String encrypt(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes(StandardCharsets.UTF_8));
            byte[] data = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                // Masking to 0xFF and OR-ing with 0xFFFFFF00 always gives eight hex digits, and
                // substring(6) keeps the last two. So byte 0x0A becomes "0a", not "a", and every
                // byte adds exactly two characters.
                String str = Integer.toHexString((int) b & 0xFF | 0xFFFFFF00).substring(6);
                sb.append(str);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the SDK's current user id for the activity; reached through custom code 2019.
     */
    private String getCurrentUserId(String data) {
        return KKKGameSdk.getInstance().getCurrentUserId(getActivity());
    }

    /**
     * Returns defaultValue only when json is null or lacks the key. A key that is present but
     * cannot be read by getString yields null, not the default, so callers can still receive null.
     */
    private String getJValue(JSONObject json,String url,String defaultValue){
        String value =  null;
        if(json == null || !json.has(url) ){
            return  defaultValue;
        }
        try {
            value = json.getString(url);
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Tries the key as a nested object first. If that throws (missing key or a non-object value),
     * it takes the key's string, or "{}" when absent, and passes it to str2Json, so ext may arrive
     * either as an object or as JSON text.
     */
    private JSONObject getOValue(JSONObject json,String url, JSONObject value) {
        try {
            return json.getJSONObject(url);
        } catch (Exception e) {
            String temp = getJValue(json,url,"{}");
            Log.i(TAG, "getOValue: - 2");
            return str2Json( temp );
        }
    }

    /**
     * Reads sdkchannelId.txt through the platform file stream whenever the cached value is null or
     * empty.
     */
    private String getSdkChannelId() {
        if(sdkchannelId == null || "".equals(sdkchannelId)){
            sdkchannelId = KYPlatform.stream().loadFileContent("sdkchannelId.txt");
        }
        return sdkchannelId;
    }

    private String[] getSdkConfig() {
        if(configs == null){
            // split takes a regex, so the pipe must be escaped. "abc|def" gives ["abc","def"], and
            // an empty file gives one empty element rather than an empty array.
            configs = KYPlatform.stream().loadFileContent("sdk.txt").split("\\|");
        }
        return configs;
    }

    private String getSdkGameId() {
        if(sdkgameId == null || "".equals(sdkgameId)){
            sdkgameId = KYPlatform.stream().loadFileContent("sdkgameId.txt");
        }
        return sdkgameId;
    }

    /**
     * Reads sdkidConfig.txt on demand. The same value is returned by getSDKId and sent as sdk_id
     * in the login query string.
     */
    private String getSdkIdConfig() {
        if(sdkidConfig == null || "".equals(sdkidConfig)){
            sdkidConfig = KYPlatform.stream().loadFileContent("sdkidConfig.txt");
        }
        return sdkidConfig;
    }

    /**
     * Runs the SDK extended function getUserAge with null parameters and turns its return value
     * into text. Reached through custom code 2015.
     */
    private String getUserAge(String data) {
        Log.i(TAG, "getUserAge: ");
        return String.valueOf(KKKGameSdk.getInstance().extendFunctionExecute(getActivity(),"getUserAge",null));
    }

    /**
     * Wraps JSONObject.put so callers need no try block. On JSONException the error is printed and
     * the key is left out of the object.
     */
    private void jsonPutKeyAndValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Query string from the latest successful login. loginOnFinish sets it, switchAccount clears
     * it to empty, and loginInfo returns it with null mapped to empty.
     */
    private String loginRet;


    /**
     * Values are URL-encoded but keys are written as they are. For example, {a="1 2", b="x"} gives
     * a=1+2&b=x, in map iteration order, and an empty map gives an empty string.
     */
    private String  mapToUrl(Map<String ,String >loginResultMap){

        StringBuilder urlBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : loginResultMap.entrySet()) {
            String key = entry.getKey();
            String value = urlEncode(entry.getValue());

            // A non-empty builder means at least one pair is already written, so the separator
            // goes before every pair except the first.
            if (urlBuilder.length() > 0) {
                urlBuilder.append("&");
                urlBuilder.append(key);
                urlBuilder.append("=");
                urlBuilder.append(value);
            }else{
                urlBuilder.append(key);
                urlBuilder.append("=");
                urlBuilder.append(value);
            }
        }

        return urlBuilder.toString();
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes in the form built below, or the input unchanged
     * when MD5 is unavailable.
     */
    private String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes(StandardCharsets.UTF_8));
            byte[] data = md.digest();
            StringBuilder sb = new StringBuilder();
            // Each digest byte is appended as a signed decimal number: bytes 0x0A and 0xF0 give
            // "10-16". The output is therefore not hex and its length varies with the digest.
            for (byte b : data) {
                sb.append(b);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Opens the SDK bind-phone page on the main thread and returns an empty string at once. The
     * outcome arrives later as callback 2018: error with the encoded message and resultCode, or
     * success with the encoded result under data.
     */
    private String openBindPhonePage(String data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Log.i(TAG, "openBindPhonePage: ");
                KKKGameSdk.getInstance().openBindPhonePage(getActivity(),
                        new KKKCallback() {
                            @Override
                            public void onFailure(String msg, int resultCode) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("type", "error");
                                    json.put("data",urlEncode(msg));
                                    json.put("resultCode",resultCode);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                KYPlatform.getInstance().callback(2018, json);
                            }

                            @Override
                            public void onSuccess(String result) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("type", "success");
                                    json.put("data",urlEncode(result));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                KYPlatform.getInstance().callback(2018, json);
                            }
                        });
                // Per the Handler.Callback contract, false means the message is not marked
                // handled. The result of the SDK call travels only through the callbacks.
                return false;
            }
        });
        return  "";
    }


    /**
     * Opens the SDK GM page on the main thread. Reached through custom code 2014, which returns an
     * empty string.
     */
    private void openGmPage(String data){
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Log.i(TAG, "openGmPage: ");
                KKKGameSdk.getInstance().openGmPage(getActivity());
                return false;
            }
        });
    }

    /**
     * Reads isJust from the data JSON to choose the real-name page mode. A missing, null or
     * non-numeric value falls back to 1, while {"isJust":"0"} opens the page with 0.
     */
    private void openRealNamePage(String data){
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                JSONObject json = str2Json(data);
                // getJValue returns "1" when the key is absent. If the value is unreadable it
                // returns null, and stringToInt also maps that to 1.
                String isJust = getJValue(json,"isJust","1");
                int jsonInteger = stringToInt( isJust,1 );
                KKKGameSdk.getInstance().openRealNamePage(getActivity(),jsonInteger);
                return false;
            }
        });
    }

    /**
     * Shows the SDK personal center on the main thread; reached through custom code 2020.
     */
    private void showPersonView(String data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                KKKGameSdk.getInstance().showPersonView(getActivity());
                return false;
            }
        });
    }


    /**
     * Parses a decimal int and returns defaultValue for null, empty, non-numeric or out-of-range
     * text. "12" gives 12, while "12.5" or "99999999999" give the default.
     */
    private int stringToInt(String s,int defaultValue) {
        try {
            int i = Integer.parseInt(s);
            return  i;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * The one-argument URLEncoder.encode uses the platform default charset and turns spaces into
     * +. Any exception, including one from a null input, yields an empty string.
     */
    private String urlEncode(String s) {
        try {
            return URLEncoder.encode(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Passes data unchanged as the parameter of the SDK share function, on the main thread. The
     * result comes back as callback 2021.
     */
    private void wechat_share(String data) {
        // 通过SDK的扩展功能调用微信分享
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                KKKGameSdk.getInstance().extendFunctionExecute(getActivity(),"share", data, new KKKCallback() {

                    @Override
                    public void onFailure(String msg, int resultCode) {
                        Log.d(TAG, "分享回调失败");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", "error");
                            // On failure the text goes under msg, not data as in the bind-phone
                            // callback, so consumers of 2021 must read a different key for each
                            // outcome.
                            json.put("msg",urlEncode(msg));
                            json.put("resultCode",resultCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        KYPlatform.getInstance().callback(2021, json);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d(TAG, "分享回调成功");
                        JSONObject json = new JSONObject();
                        try {
                            json.put("type", "success");
                            json.put("data",urlEncode(result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        KYPlatform.getInstance().callback(2021, json);
                    }

                });
                return false;
            }
        });
    }

    /**
     * Returns true only when the SDK has its own exit view; that view is then shown and the user's
     * choice arrives in exitViewOnFinish. false leaves back handling to the caller.
     */
    @Override
    public Boolean PressBack(String data) {
        boolean isSupportExitView = KKKGameSdk.getInstance().hasExitView(getActivity());
        if(isSupportExitView){
            KKKGameSdk.getInstance().showExitView(getActivity());
            return true;
        }
        return false;
    }

    @Override
    public String SetCallback(String s) {
        return null;
    }

    /**
     * Reports init success at once with callback 2000 and "true" without calling the SDK. The SDK
     * itself is initialized in onCreate and reports through initOnFinish.
     */
    @Override
    public String callInit(String data) {
        Log.i(TAG, "callInit");
        KYPlatform.getInstance().callback(2000, "true");
        return "true";
    }

    /**
     * Returns the given name unchanged.
     */
    @Override
    public String confirmUserName(String s) {
        return s;
    }

    /**
     * Dispatches custom codes 2014 to 2023, the same set isSupport accepts. Getters return their
     * value directly. Page openers run on the main thread and return empty, and codes 2018 and
     * 2021 report later under the same code. Unknown codes return an empty string.
     */
    @Override
    public String customMethod(int code,String data) {
        Log.i(TAG, "customMethod: code:"+code+"\tdata:"+data);
        switch(code){
            case 2014:
                openGmPage(data);
                break;
            case 2015:
                return getUserAge(data);
            case 2016:
                openRealNamePage(data);
                break;
            case 2017:
                return checkBindPhoneState(data);
            case 2018:
                return this.openBindPhonePage(data);
            case 2019:
                return this.getCurrentUserId(data);
            case 2020:
                this.showPersonView(data);
                break;
            case 2021:
                this.wechat_share(data);
                break;
            case 2022:
                // The deploy id is an int, so it is turned into text by concatenation. It is the
                // same value that showPay sends as the role channel id.
                return  "" + KKKGameSdk.getInstance().getDeployId(getActivity());
            case 2023:
                return  KKKGameSdk.getInstance().getPackageId(getActivity());


        }
        return "";
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i(TAG, "dispatchKeyEvent");
        return false;
    }
    @Override
    public String getSDKId() {
        return getSdkIdConfig();
    }

    /**
     * Returns the first '|' field of sdk.txt whatever the argument is. An empty file yields the
     * empty string.
     */
    @Override
    public String getSuffix(String s) {
        return getSdkConfig()[0];
    }

    /**
     * Claims the ten custom codes handled in customMethod and defers every other code to the base
     * class.
     */
    @Override
    public Boolean isSupport(int code) {
        switch (code) {
            case 2014:
            case 2015:
            case 2016:
            case 2017:
            case 2018:
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
                return true;

            default:
                return super.isSupport(code);
        }
    }

    /**
     * Returns the stored login query string, or an empty string before the first successful login
     * or after switchAccount.
     */
    @Override
    public String loginInfo(String data) {
        return loginRet == null ? "" : loginRet;
    }

    /**
     * Does not call the SDK. It posts a 2006 success with showLogin 1 on the main thread and
     * returns "false" at once; loginRet is left as it was.
     */
    @Override
    public String loginOut(String s) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                JSONObject json = new JSONObject();
                jsonPutKeyAndValue(json, "showLogin", 1);
                jsonPutKeyAndValue(json, "type", "success");
                jsonPutKeyAndValue(json,"method","loginOut");
                jsonPutKeyAndValue(json,"ext","sdk没有提供退出账号的功能，这里直接回调退出登录");
                KYPlatform.getInstance().callback(2006, json);
                return false;
            }
        });
        return "false";
    }


    /**
     * Forwards the result to the SDK so its own screens receive their activity results. Like the
     * other lifecycle hooks, it returns null.
     */
    @Override
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        //调用相应的方法
        KKKGameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        return null;
    }


    /**
     * Only logs; back presses reach the SDK exit view through PressBack instead.
     */
    @Override
    public Boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return null;
    }


    @Override
    public Boolean onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
        return null;
    }


    /**
     * Initializes the SDK with landscape set false, float position 4, rate 10, product name 元宝 and
     * debug on, and registers sdkCallBack. This is the only place the listener is registered, so
     * none of its handlers fire before onCreate runs.
     */
    @Override
    public Boolean onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        KKKGameInitInfo kkkGameInitInfo=new KKKGameInitInfo();
        kkkGameInitInfo.setLandScape(false);
        kkkGameInitInfo.setFloatPosition(4);
        kkkGameInitInfo.setRate(10);
        kkkGameInitInfo.setProductName("元宝");
        kkkGameInitInfo.setDebug(true);
        KKKGameSdk.getInstance().init(getActivity(), kkkGameInitInfo, sdkCallBack);
        return null;
    }


    /**
     * Forwards destruction to the SDK with the current activity.
     */
    @Override
    public Boolean onDestroy() {
        Log.i(TAG, "onDestroy");
        //调用相应的方法
        KKKGameSdk.getInstance().onDestroy(getActivity());
        return null;
    }


    @Override
    public Boolean onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        KKKGameSdk.getInstance().onNewIntent(intent);
        return null;
    }


    @Override
    public Boolean onPause() {
        Log.i(TAG, "onPause");
        //调用相应的方法
        KKKGameSdk.getInstance().onPause(getActivity());
        return null;
    }


    /**
     * Permission results are only acknowledged with null and are not passed to the SDK.
     */
    @Override
    public Boolean onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        return null;
    }


    @Override
    public Boolean onRestart() {
        Log.i(TAG, "onRestart");
        KKKGameSdk.getInstance().onRestart(getActivity());
        //调用相应的方法
        return null;
    }


    @Override
    public Boolean onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
        return null;
    }


    @Override
    public Boolean onResume() {
        Log.i(TAG, "onResume");

        //调用相应的方法
        KKKGameSdk.getInstance().onResume(getActivity());

        return null;
    }


    @Override
    public Boolean onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        return null;
    }


    @Override
    public Boolean onStart() {
        Log.i(TAG, "onStart");
        //调用相应的方法
        KKKGameSdk.getInstance().onStart(getActivity());
        return null;
    }


    @Override
    public Boolean onStop() {
        Log.i(TAG, "onStop");
        //调用相应的方法
        KKKGameSdk.getInstance().onStop(getActivity());
        return null;
    }


    /**
     * Forwards the focus change to the SDK without the focus flag.
     */
    @Override
    public Boolean onWindowFocusChanged(boolean b) {
        Log.i(TAG, "onWindowFocusChanged");
        //调用相应的方法
        KKKGameSdk.getInstance().onWindowFocusChanged();
        return null;
    }

    /**
     * On the main thread, reads role fields from the JSON string into KKKGameRoleData, then uses
     * cmd, matched ignoring case, to choose the report. createRole, enterGameServer and
     * levelChange send the role data; gameInitBefore, gameInitOk and gameLoginOk send an SDK event
     * with no data; any other cmd sends nothing. Returns null at once.
     */
    @Override
    public String sendData(String data) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                JSONObject json = str2Json(data);
                String type = getJValue(json,"cmd",""         );

                String serverId = getJValue( json,"serverId","");
                String roleId     = getJValue( json,"roleId"      ,"")      ;

                String accountName  = getJValue( json,"account"     ,"");
                String roleName     = getJValue( json,"nick"        ,"")     ;

                String roleLev      = getJValue( json,"level"       ,"" )     ;
                String vip          = getJValue( json,"vipLevel"    ,"")  ;
                String money        = getJValue( json,"yb"          ,"")     ;
                String partyName    = getJValue( json,"clubName"    ,"") ;
                String serverName   = getJValue( json,"serverName"  ,""   ) ;
                String ctime        = getJValue( json,"createRoleTime" ,"")  ;
                String lmtime       = getJValue( json,"levelUpTime"   ,""  ) ;

                String allChongZhi = getJValue(json,"allChongZhi","");
                String allXiaoFei = getJValue(json,"allXiaoFei","");


                // Unlike the fields above, which default to empty, these default to "0" or 无 when
                // absent.
                String power = getJValue(json,"power","0");
                String professionId = getJValue(json,"professionId","0");
                String profession = getJValue(json,"profession","无");
                String partyId = getJValue(json,"clubId","0");
                String partyRoleId = getJValue(json,"clubTitleId","0");
                String partyRoleName = getJValue(json,"clubTitleName","无");
                String gender = getJValue(json,"gender","无");

                KKKGameRoleData roleData = new KKKGameRoleData();
                roleData.setRoleId(roleId);
                roleData.setRoleName(roleName);
                roleData.setRoleLevel(roleLev);
                roleData.setServerId(serverId);
                roleData.setServerName(serverName);
                roleData.setVipLevel(vip);
                roleData.setUserMoney(money);
                roleData.setRoleCTime(ctime);
                roleData.setRoleLevelMTime(lmtime);
                roleData.setGender(gender);
                roleData.setProfessionId(professionId);
                roleData.setProfession(profession);
                roleData.setPower(power);
                //扩展字段
                roleData.setPartyId(partyId);
                roleData.setPartyName(partyName);
                // Party, fort and pet levels are always sent as empty strings, and the friend list
                // as null.
                roleData.setPartyLevel("");
                roleData.setFortLevel("");  // 堡垒等级
                roleData.setPetLevel("");  // 宠物等级
                roleData.setPartyRoleId(partyRoleId);
                roleData.setPartyRoleName(partyRoleName);
                // 好友列表，这里传null
                roleData.setFriendList(null);
                // The role object is built before cmd is checked, so event commands such as
                // gameInitOk also parse the role fields even though they do not send them.
                if ("createRole".equalsIgnoreCase(type)) {
                    KKKGameSdk.getInstance().roleCreate(getActivity(), roleData);
                } else if ("enterGameServer".equalsIgnoreCase(type)) {
                    KKKGameSdk.getInstance().roleLogin(getActivity(), roleData);
                } else if ("levelChange".equalsIgnoreCase(type)) {
                    KKKGameSdk.getInstance().roleLevelUpdate(getActivity(), roleData);
                } else if ("gameInitBefore".equalsIgnoreCase(type)) {
                    KKKGameSdk.getInstance().onEvent(getActivity(),CommonEvent.SDK_EVENT_GAME_INIT_BEFORE,null);
                } else if ("gameInitOk".equalsIgnoreCase(type)) {
                    KKKGameSdk.getInstance().onEvent(getActivity(),CommonEvent.SDK_EVENT_GAME_INIT_OK,null);
                } else if ("gameLoginOk".equalsIgnoreCase(type)) {
                    KKKGameSdk.getInstance().onEvent(getActivity(),CommonEvent.SDK_EVENT_GAME_LOGIN_OK,null);
                }
                return false;
            }
        });
        return null;
    }

    @Override
    public String showLogin(String data) {
        Log.i(TAG, "showLogin");
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                KKKGameSdk.getInstance().login(getActivity());
                return false;
            }
        });
        return "true";
    }

    /**
     * On the main thread, maps the pay JSON onto KKKGameChargeInfo and starts the SDK charge.
     * Returns "true" before the charge has even been posted to run.
     */
    @Override
    public String showPay(String data) {
        Log.i(TAG, "showPay");
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                JSONObject json = str2Json(data);
                String serverId = getJValue( json,"serverId","")         ;// 服务器id
                String roleId = getJValue( json,"roleId","")                   ;// 角色id
                String accountName = getJValue( json,"account" ,"")            ;// 账号id
                String roleName = getJValue( json,"nick" ,"")                 ;// 角色名
                String roleLev = getJValue( json,"level" ,"")                 ;// 角色等级
                String vipLev = getJValue( json,"vipLevel" ,"")              ;// vip等级
                String strProductIndex = getJValue( json,"payNum" ,"")        ;// 支付金额
                String strName = getJValue( json,"payName" ,"")               ;// 商品名称
                String strCount = getJValue( json,"payCount","")              ;// 购买数量
                String billNO = getJValue( json,"billNO" ,"")                 ;// cp订单号
                String notifyUrl = getJValue( json,"payUrl" ,"")              ;// 支付成功回调地址
                String money = getJValue( json,"yb" ,"")                           ;// 剩余元宝
                String partyName = getJValue( json,"clubName" ,"")            ;// 帮派名字
                String serversName = getJValue( json,"serverName" ,"")        ;// 服务器名字
                String produceId = getJValue( json,"produceId"  ,"")           ;// cp商品id
                String strDescription = getJValue( json,"descript" ,"")       ;// 商品描述
                String dRate = getJValue( json,"exchange" ,"")                ;// 游戏币汇率
                String currency = getJValue( json,"currency" ,"USD")           ;
                // ext may be a nested object or JSON text; channel and cpSign are read from it.
                JSONObject ext = getOValue( json,"ext",new JSONObject());
                String agentValue = getJValue( ext,"channel" ,"")               ;// 代理商id

                //kkk新增字段
                String cpSign = getJValue( ext,"cpSign" ,"");

                final KKKGameChargeInfo chargeInfo = new KKKGameChargeInfo();

                // payNum becomes the amount, defaulting to 100 when missing or non-numeric, and
                // chargeMount is always ten times that amount. payNum "6" gives amount 6 and
                // chargeMount 60 whatever the exchange rate is; the rate itself defaults to 10.
                chargeInfo.setAmount(stringToInt(strProductIndex,100));
                chargeInfo.setRate(stringToInt(dRate,10));

                chargeInfo.setChargeMount(stringToInt(strProductIndex,100) * 10);

                chargeInfo.setProductName(strName);
                chargeInfo.setDes(strDescription);
                // billNO is passed as the callback info and payUrl as the callback URL, each
                // unchanged.
                chargeInfo.setCallBackInfo(billNO);
                chargeInfo.setServerId(serverId);
                chargeInfo.setRoleId(roleId);

                chargeInfo.setRoleName(roleName);
                chargeInfo.setServerName(serversName);
                //增加Cp的商品id
                chargeInfo.setProductIdCp(produceId);
                chargeInfo.setCallbackURL(notifyUrl);

                //更新数据
                chargeInfo.setLastMoney(money);

                //更新选填数据
                chargeInfo.setRoleLevel(roleLev);
                chargeInfo.setSociaty(partyName);

                chargeInfo.setSociatylevel("");  // 帮派等级
                chargeInfo.setFortlevel(""); // 堡垒等级
                chargeInfo.setPetlevel("");  // 宠物等级
                chargeInfo.setVipLevel(vipLev);
                //写Cp自定义的自定义字段
                chargeInfo.setCpRoleChannelId("" + KKKGameSdk.getInstance().getDeployId(getActivity()));
                chargeInfo.setCpSign(cpSign);

                KKKGameSdk.getInstance().charge(getActivity(),chargeInfo);
                return false;
            }
        });
        return "true";
    }

    /**
     * On the main thread, clears loginRet, reports a 2006 success with showLogin 0, then asks the
     * SDK to relogin. The SDK's relogin outcome is handled by reloginOnFinish. Returns "true" at
     * once.
     */
    @Override
    public String switchAccount(String data) {
        Log.i(TAG, "switchAccount");
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Cleared first, so loginInfo returns empty while the account change is in
                // progress and until the next successful login.
                loginRet = "";
                JSONObject json = new JSONObject();
                jsonPutKeyAndValue(json, "showLogin", 0);
                jsonPutKeyAndValue(json,"method","switchAccount");
                jsonPutKeyAndValue(json,"ext","3K sdk没有切换账号成功失败的回调，全都走退出登录，游戏不用调用登录。");
                jsonPutKeyAndValue(json, "type", "success");

                KYPlatform.getInstance().callback(2006, json);
                // The 2006 callback goes out before this call, so the platform learns of the
                // logout before the SDK starts its relogin flow.
                KKKGameSdk.getInstance().reLogin(getActivity());
                return false;
            }
        });
        return "true";
    }

    /**
     * Returns "false" without opening anything; the SDK personal view is reached through custom
     * code 2020.
     */
    @Override
    public String userCenter(String data) {
        Log.i(TAG, "userCenter");
        return "false";
    }
}
