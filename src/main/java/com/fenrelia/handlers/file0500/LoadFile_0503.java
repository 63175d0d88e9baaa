package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 读取文件 KY-API-0503: a file's text, or an asset's
 */
public class LoadFile_0503 extends H0000 {
    @Override
    protected String tick(String data) {
        String content = KYPlatform.stream().loadFileContent(data);
        // A null read becomes an empty string, so a missing file and an empty one look alike.
        return content == null ? "" : content;
    }
}
