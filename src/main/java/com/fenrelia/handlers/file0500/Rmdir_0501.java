package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 删除目录 KY-API-0501: the folder and its files
 */
public class Rmdir_0501 extends H0000 {
    @Override
    protected String tick(String data) {
        // The reply is the single boolean from the helper; no per-file result is given.
        return checkResult(KYPlatform.stream().deleteDirWihtFile(data));
    }
}
