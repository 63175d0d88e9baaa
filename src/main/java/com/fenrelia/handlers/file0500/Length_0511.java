package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 获取文件长度 KY-API-0511: -1 not found, -999 unreadable
 */
public class Length_0511 extends H0000 {
    @Override
    protected String tick(String data) {
        // Negative results are status codes, not sizes, and reach the caller unchanged as text.
        return String.valueOf(KYPlatform.stream().fileLength(data));
    }
}
