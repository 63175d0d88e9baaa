package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;
import com.tencent.android.tpush.XGPushConfig;

/**
 * 推送 app key KY-API-0308
 */
public class NotifyAppKey_0308 extends H0000 {
    @Override
    protected String tick(String data) {
        // Answered as the push config returns it, not wrapped in success().
        return XGPushConfig.getAccessKey(getContext().getApplicationContext());
    }
}
