package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 设置亮度 KY-API-0106: the app's brightness, 0 to 1
 */
public class SetBrightNess_0106 extends H0000 {
    @Override
    protected String tick(String data) {
        try {
            // The same as BrightnessApplicationSet_0119: error() for a non-float, and no range
            // check.
            KYPlatform.brightness().setApplicationScreenBrightness(Float.parseFloat(data));
            return success();
        } catch (NumberFormatException e) {
            return error();
        }
    }
}
