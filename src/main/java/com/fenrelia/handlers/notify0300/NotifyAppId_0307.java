package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;
import com.tencent.android.tpush.XGPushConfig;

/**
 * 推送 app id KY-API-0307
 */
public class NotifyAppId_0307 extends H0000 {
    @Override
    protected String tick(String data) {
        // Turned to text with String.valueOf, whatever its numeric type.
        return String.valueOf(XGPushConfig.getAccessId(getContext().getApplicationContext()));
    }
}
