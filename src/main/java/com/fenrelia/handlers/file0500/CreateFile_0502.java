package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import org.json.JSONObject;

/**
 * 创建文件 KY-API-0502: {path, content}
 */
public class CreateFile_0502 extends H0000 {
    @Override
    protected String tick(String data) {
        JSONObject jObj = str2Json(data);
        String path = getJValue(jObj, "path", "");
        // An empty path short-circuits to failure before createFile runs; missing content is
        // passed as an empty string.
        return checkResult(notNullOrEmpty(path) && KYPlatform.stream().createFile(path, getJValue(jObj, "content", "")));
    }
}
