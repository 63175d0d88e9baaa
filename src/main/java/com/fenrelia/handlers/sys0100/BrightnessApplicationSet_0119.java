package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 设置应用屏幕亮度 KY-API-0119: 0 to 1
 */
public class BrightnessApplicationSet_0119 extends H0000 {
    @Override
    protected String tick(String data) {
        try {
            // Text that is not a float answers error(). No range check is made here, so the 0-to-1
            // limit is up to the caller.
            KYPlatform.brightness().setApplicationScreenBrightness(Float.parseFloat(data));
            return success();
        } catch (NumberFormatException e) {
            return error();
        }
    }
}
