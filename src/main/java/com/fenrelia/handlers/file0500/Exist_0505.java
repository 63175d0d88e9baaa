package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 检测文件/文件夹是否存在 KY-API-0505: on storage or in the assets
 */
public class Exist_0505 extends H0000 {
    @Override
    protected String tick(String data) {
        // An empty path is false; the assets are checked only when the path is not found on
        // storage.
        return checkResult(notNullOrEmpty(data) && (KYPlatform.stream().exists(data) || KYPlatform.stream().existsInAssets(data)));
    }
}
