package com.fenrelia.handlers.infos0000;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 屏幕亮度 KY-API-0008: the system brightness
 */
public class BrightNess_0008 extends H0000 {
    @Override
    protected String tick(String data) {
        // The helper's value is returned as decimal text with no scaling here.
        return String.valueOf(KYPlatform.brightness().getSystemScreenBrightness());
    }
}
