package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 获取剪切版的内容 KY-API-0109: "" when it holds no text
 */
public class GetClipBoard_0109 extends H0000 {
    @Override
    protected String tick(String data) {
        try {
            // Any exception from reading the clipboard answers "" instead of failing the bridge
            // call.
            return KYPlatform.system().getClipBoard();
        } catch (Exception e) {
            return "";
        }
    }
}
