/*
 * Unregisters the device from push messages through XGPushManager on the main thread, and returns
 * success immediately.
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
 * 取消消息推送
 * KY-API-0301
 */

public class UnRegisterNotify_0301 extends H0000 {

    @Override
    protected String tick(String data) {

        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Outcomes are only printed with the token and code, never sent through callback.
                // The caller therefore gets nothing beyond the immediate success, whether
                // unregistering works or fails.
                XGIOperateCallback unregCallback=new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        print(String.format("unreg successed, token:%s,  code:%d", data.toString(), flag));
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        print(String.format("unreg failed, token:%s,  code:%d, arg2:%s", data.toString(), errCode, msg));
                    }
                };
                // Running inside runOnMain puts this call on the main thread no matter which
                // thread invoked tick.
                XGPushManager.unregisterPush(getContext().getApplicationContext(),unregCallback);
                return false;
            }
        });

        return success();
    }

}
