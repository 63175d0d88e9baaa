package com.fenrelia.handlers.infos0000;

import android.os.Build;
import com.fenrelia.handlers.H0000;

/**
 * 系统版本 KY-API-0015
 */
public class DeviceVersion_0015 extends H0000 {
    @Override
    protected String tick(String data) {
        // This is the release string, such as "13", not the numeric API level.
        return Build.VERSION.RELEASE;
    }
}
