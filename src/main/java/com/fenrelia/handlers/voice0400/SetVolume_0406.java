package com.fenrelia.handlers.voice0400;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 设置音量 KY-API-0406: the music volume
 */
public class SetVolume_0406 extends H0000 {
    @Override
    protected String tick(String data) {
        // Data is read as a whole number before being passed on.
        KYPlatform.voice().setVolume(str2int(data));
        return success();
    }
}
