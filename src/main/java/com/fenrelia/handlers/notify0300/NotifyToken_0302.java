package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;
import com.tencent.android.tpush.XGPushConfig;

/**
 * 获取设备唯一设备码 KY-API-0302: the push token
 */
public class NotifyToken_0302 extends H0000 {
    @Override
    protected String tick(String data) {
        // Answered as the push config returns it, not wrapped in success().
        return XGPushConfig.getToken(getContext().getApplicationContext());
    }
}
