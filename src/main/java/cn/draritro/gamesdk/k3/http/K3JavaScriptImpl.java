/*
 * Exposes Java methods to page JavaScript for the activity that owns the bridge. Pages send a JSON
 * message to jsCallback, which reads an integer "type" and a nested "ext" object and dispatches on
 * the type. Type 1 copies an order id to the clipboard, types 2 and 4 report a pay event and
 * finish the activity, and type 3 only reports a pay event. Pay events go out only when the core
 * manager currently holds pay info.
 */
package cn.draritro.gamesdk.k3.http;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.draritro.gamesdk.base.track.K3TrackEventManager;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.util.LogKKK;
import cn.draritro.gamesdk.k3.util.ToastKKK;

import org.json.JSONObject;

public class K3JavaScriptImpl {
	
	/**
	 * Activity used for toasts, clipboard access and finishing the page.
	 */
	private Activity activity;
	
	public K3JavaScriptImpl(Activity activity) {
		this.activity = activity;
	}
	
    /**
     * Logs the argument and always returns an empty string to the page.
     */
    @JavascriptInterface  
	public String PayOrderCopy(String s){
    	LogKKK.d("s : " + s);
    	LogKKK.d("android to js value :" + "");
		return "";  
	}
    
    /**
     * Runs on the WebView's JavaScript bridge thread, not the main thread. Example:
     * '{"type":1,"ext":"{\"order_id\":\"A1\"}"}' copies "A1". A missing "type" gives -1, which
     * matches no case. Empty input does nothing, and a parse error only prints its stack trace.
     */
    @JavascriptInterface  
    public void jsCallback(String s) {
        String type = "type";
        String ext = "ext";
        try {
            if (!TextUtils.isEmpty(s)) {
                JSONObject jsonObject = new JSONObject(s);
                int typeValue = -1;
                if (jsonObject.has(type)) {
                    typeValue = jsonObject.getInt(type);
                }
                JSONObject extValue = null;
                if (jsonObject.has(ext)) {
                    // "ext" is read as a string and parsed a second time, so the page can send it
                    // as an encoded JSON string.
                    extValue = new JSONObject(jsonObject.getString(ext));
                }
                dispatchAction(typeValue, extValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Unknown types, including -1, fall through with no action. data is null when "ext" was
     * absent.
     */
    private void dispatchAction(int type, JSONObject data) {
        switch (type) {
            case 1:
                copyOrderId(data);
                break;
            case 2:
                closeAndTrackPay();
                break;
            case 3:
                reportPayProblem();
                break;
            case 4:
                backToGame();
                break;
        }
    }

    /**
     * 复制订单号
     */
    private void copyOrderId(JSONObject jsonObject) {
        LogKKK.d("payOrderCopy ob : " + jsonObject.toString());
        String copyString = "";
        String order_id = "order_id";
        try {
            if (jsonObject.has(order_id)) {
                copyString = jsonObject.getString(order_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing key or an empty id shows the failure toast. Otherwise the id is copied as
        // plain text with an empty clip label.
        if (TextUtils.isEmpty(copyString))  {
            ToastKKK.show(activity, "复制失败");
        } else {
            ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("", copyString));
            ToastKKK.show(activity, "复制成功");
        }
    }

    /** Pay tracking needs the order's pay info; an H5 page that is not a pay page has none. */
    private void trackPay(int eventId) {
        Bundle payInfo = KKKCoreManager.getInstance().getPayInfo();
        if (payInfo != null) {
            // Sends category 3 with the given event id, plus the bundle's fee and out_order_id, an
            // empty field and "0".
            K3TrackEventManager.getInstance().invokeTrackEvent(activity, 3, eventId, payInfo.getString("fee"), payInfo.getString("out_order_id"), "", "0");
        }
    }

    /**
     * 充值遇到问题
     */
    private void reportPayProblem() {
        LogKKK.d("payProblem");
        trackPay(30502);
    }

    /**
     * 返回游戏
     */
    private void backToGame() {
        // 点击进入游戏关闭当前页面
        LogKKK.d("payBackToGame");
        // Once the activity is finishing, a repeated call neither reports the event again nor
        // finishes a second time.
        if (activity != null && !activity.isFinishing()) {
            trackPay(30106);
            activity.finish();
        }
    }
    
    /**
     * 上报统计并关闭页面
     */
    private void closeAndTrackPay() {
        if (activity != null && !activity.isFinishing()) {
            trackPay(30501);
            activity.finish();
        }
    }
    
    @JavascriptInterface
    public void onRealNameFinish(String jsonString) {
        // Only logs the payload while the activity is still alive.
        if (activity != null && !activity.isFinishing()) {
            LogKKK.d("android to js onRealNameFinish :" + jsonString);
        }
    }

}
