package com.fenrelia.handlers.notify0300;

import android.os.Handler;
import android.os.Message;
import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 绑定设备别名 KY-API-0303: binds the alias
 */
public class SetNotify_0303 extends H0000 {

    /** The alias to bind. */
    protected String account(String data) {
        // Subclasses override this to fix the alias; by default data itself is bound.
        return data;
    }

    @Override
    protected String tick(String data) {
        final String account = account(data);
        if (!notNullOrEmpty(account)) {
            return error();
        }
        // Registration is posted to the main thread. tick answers success() at once, and the real
        // outcome arrives later through callback.
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                XGPushManager.registerPush(getContext().getApplicationContext(), account, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        callback(data.toString());
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        // A failure reports its code and message in one text.
                        callback("操作失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
                return false;
            }
        });
        return success();
    }
}
