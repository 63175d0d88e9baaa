// Stand-in for the vivo union SDK, which no registry serves: plain; login signs in this device's
// vivo account, pay answers failed (unpaid), exit confirms.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;
    private static OrderResultEventHandler orderHandler;

    public static void initSdk(Context context, String appId, boolean debug) {
    }

    public static String getChannelInfo(Context context) {
        return "";
    }

    public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
        orderHandler = handler;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Signs in this device's vivo account (its open id from the android id) with a fresh token. */
    public static void login(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = "vivo_" + (androidId == null ? "0" : androidId);
        if (accountCallback != null) {
            accountCallback.onVivoAccountLogin(openId, openId, UUID.randomUUID().toString());
        }
    }

    /** The pay page is not there: the order stays unpaid (-1). */
    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        callback.onVivoPayResult(-1, new OrderResultInfo("", payInfo.cpOrderNo, payInfo.productPrice));
    }

    public static void sendCompleteOrderNotification(OrderResultInfo info) {
    }

    /**
     * This stub confirms at once without showing anything, while the vivo SDK first asks the user.
     */
    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
    }

    /** 3: the order is not paid. */
    public static void queryOrderResult(VivoQueryOrderInfo info, QueryOrderCallback callback) {
        callback.onResult(3, new OrderResultInfo(info.orderNumber, info.cpOrderNumber, info.orderAmount));
    }
}
