package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 解锁屏幕 KY-API-0105: lets the screen go off
 */
public class ReleaseLock_0105 extends H0000 {
    @Override
    protected String tick(String data) {
        // Undoes StartLock_0104.
        KYPlatform.system().releaseLock();
        return success();
    }
}
