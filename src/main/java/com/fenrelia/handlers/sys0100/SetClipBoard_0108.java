package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 设置剪切板的内容 KY-API-0108
 */
public class SetClipBoard_0108 extends H0000 {
    @Override
    protected String tick(String data) {
        // Data goes in unchanged; always answers success().
        KYPlatform.system().setClipBoard(data);
        return success();
    }
}
