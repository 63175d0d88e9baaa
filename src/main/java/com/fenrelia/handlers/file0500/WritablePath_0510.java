package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 获取可写路径 KY-API-0510: "cache", "file", or the game's own folder
 */
public class WritablePath_0510 extends H0000 {
    @Override
    protected String tick(String data) {
        // Only the exact, case-sensitive strings "cache" and "file" match; anything else, null
        // included, falls through to the game's own folder.
        if ("cache".equals(data)) {
            return getContext().getCacheDir().getAbsolutePath();
        }
        if ("file".equals(data)) {
            return KYPlatform.stream().getAppFileWritablePath();
        }
        return KYPlatform.stream().getAppWritablePath();
    }
}
