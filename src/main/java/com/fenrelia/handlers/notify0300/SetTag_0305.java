package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;
import com.tencent.android.tpush.XGPushManager;

/**
 * 设置标签 KY-API-0305
 */
public class SetTag_0305 extends H0000 {
    @Override
    protected String tick(String data) {
        // Data failing notNullOrEmpty answers error() without calling the push service.
        if (!notNullOrEmpty(data)) {
            return error();
        }
        XGPushManager.setTag(getContext().getApplicationContext(), data);
        return success();
    }
}
