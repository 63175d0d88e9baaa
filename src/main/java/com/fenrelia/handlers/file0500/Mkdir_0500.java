package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 创建目录 KY-API-0500
 */
public class Mkdir_0500 extends H0000 {
    @Override
    protected String tick(String data) {
        // The boolean from mkdir becomes the reply through checkResult.
        return checkResult(KYPlatform.stream().mkdir(data));
    }
}
