package com.fenrelia.handlers.voice0400;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 获取音量 KY-API-0407: the music volume
 */
public class GetVolume_0407 extends H0000 {
    @Override
    protected String tick(String data) {
        // Turned to text with String.valueOf for the bridge.
        return String.valueOf(KYPlatform.voice().getVolume());
    }
}
