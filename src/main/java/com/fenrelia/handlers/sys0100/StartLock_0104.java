package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 开始锁屏 KY-API-0104: keeps the screen on
 */
public class StartLock_0104 extends H0000 {
    @Override
    protected String tick(String data) {
        // Undone by ReleaseLock_0105.
        KYPlatform.system().startLock();
        return success();
    }
}
