package com.fenrelia.handlers.notify0300;

import com.fenrelia.handlers.H0000;
import com.tencent.android.tpush.XGPushManager;

/**
 * 删除标签 KY-API-0306
 */
public class DelTag_0306 extends H0000 {
    @Override
    protected String tick(String data) {
        // Data failing notNullOrEmpty answers error() without calling the push service.
        if (!notNullOrEmpty(data)) {
            return error();
        }
        XGPushManager.deleteTag(getContext().getApplicationContext(), data);
        return success();
    }
}
