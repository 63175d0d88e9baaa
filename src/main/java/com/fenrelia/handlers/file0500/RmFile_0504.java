package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 删除文件 KY-API-0504
 */
public class RmFile_0504 extends H0000 {
    @Override
    protected String tick(String data) {
        // A failed delete reaches the caller through checkResult.
        return checkResult(KYPlatform.stream().delete(data));
    }
}
