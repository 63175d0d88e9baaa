/*
 * Registers the device for push messages through XGPushManager and reports the outcome
 * asynchronously, while tick returns success at once. The registration is posted to the main
 * thread through runOnMain. Its callback sends either the success data as text or a failure
 * message with the error code and text.
 */
package com.fenrelia.handlers.notify0300;

import android.os.Handler;
import android.os.Message;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 推送
 * 消息推送
 * KY-API-0300
 */

public class RegisterNotify_0300 extends H0000 {

    @Override
    protected String tick(String data) {

        XGIOperateCallback xgiOperateCallback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The success payload is converted with toString before it is sent back.
                callback(data.toString());
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                callback("注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        };

        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A non-empty data string is passed as the extra registerPush argument; null or
                // empty data uses the two-argument form.
                if (notNullOrEmpty(data)) {
                    XGPushManager.registerPush(getContext().getApplicationContext(), data, xgiOperateCallback);
                } else {
                    XGPushManager.registerPush(getContext().getApplicationContext(), xgiOperateCallback);
                }
                return false;
            }
        });

        return success();
    }
}
