package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 安卓toast KY-API-0100: shows the text
 */
public class ShowTip_0100 extends H0000 {
    @Override
    protected String tick(String data) {
        // Always answers success(), whatever the text.
        KYPlatform.hub().showTip(data);
        return success();
    }
}
