package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 获取应用屏幕亮度 KY-API-0120
 */
public class BrightnessApplicationGet_0120 extends H0000 {
    @Override
    protected String tick(String data) {
        // Turned to text with String.valueOf for the bridge.
        return String.valueOf(KYPlatform.brightness().getApplicationScreenBrightness());
    }
}
