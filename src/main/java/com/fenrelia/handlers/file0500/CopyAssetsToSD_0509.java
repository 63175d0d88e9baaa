package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import org.json.JSONObject;

/**
 * 拷贝Assets文件夹下的所有文件到外部存储器 KY-API-0509: {path, target}; calls back when done
 */
public class CopyAssetsToSD_0509 extends H0000 {
    @Override
    protected String tick(String data) {
        JSONObject jObj = str2Json(data);
        final String from = getJValue(jObj, "path", "");
        final String to = getJValue(jObj, "target", "");
        // Both source and target are required; if either is empty, the call fails at once and
        // nothing is queued.
        if (!notNullOrEmpty(from) || !notNullOrEmpty(to)) {
            return error();
        }
        // The copy goes through runOnThread, so this reply means only that the copy was queued;
        // completion arrives as the callback.
        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {
                KYPlatform.stream().copyAssets(from, to);
                callback(success());
            }
        });
        return success();
    }
}
