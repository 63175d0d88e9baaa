// Stand-in for the Tencent YSDK and MTA SDKs, which no registry serves: plain; login signs in
// the chosen platform's user of this device, pay answers failed (unpaid).
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/**
 * Login signs in the QQ (platform 1) or WeChat (2) user of this device, whose open id comes from the
 * android id, with fresh tokens; recharge fails (ret -1, flag 4001), so nothing is paid.
 */
public class YSDKApi {
    private static UserListener userListener;
    private static Activity activity;
    private static UserLoginRet record;

    public static void onCreate(Activity a) {
        activity = a;
    }

    public static void onResume(Activity a) {
    }

    public static void onPause(Activity a) {
    }

    public static void onStop(Activity a) {
    }

    public static void onRestart(Activity a) {
    }

    public static void onDestroy(Activity a) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
    }

    /**
     * Notifies the listener before returning; real YSDK answers only after the QQ or WeChat client
     * authorizes.
     */
    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.ret = 0;
        ret.platform = platform == ePlatform.QQ ? 1 : 2;
        String androidId = activity == null ? null : Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        ret.open_id = platform.name().toLowerCase() + "_" + (androidId == null ? "0" : androidId);
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString().replace("-", "");
        ret.accessToken = UUID.randomUUID().toString().replace("-", "");
        ret.payToken = UUID.randomUUID().toString().replace("-", "");
        record = ret;
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static void logout() {
        record = null;
    }

    /** Copies the current login into ret (flag 0), or leaves it not logged in (flag -1). */
    public static int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = -1;
            return 0;
        }
        ret.flag = 0;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.accessToken = record.accessToken;
        ret.payToken = record.payToken;
        return record.platform;
    }

    public static void queryUserInfo(ePlatform platform) {
    }

    /**
     * Fails at once and shows no payment page, which real YSDK opens.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExtInfo, PayListener listener) {
        PayRet ret = new PayRet();
        ret.ret = -1;
        ret.flag = 4001;
        ret.msg = "not paid";
        ret.ysdkExtInfo = ysdkExtInfo;
        listener.OnPayNotify(ret);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }

    public static void setAntiAddictGameStart() {
    }

    public static void setAntiAddictGameEnd() {
    }
}
