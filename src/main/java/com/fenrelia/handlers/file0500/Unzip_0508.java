package com.fenrelia.handlers.file0500;

import com.alibaba.fastjson.JSON;
import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.file.UnZipModel;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.StreamUtil;
import org.json.JSONObject;

/**
 * 解压文件 KY-API-0508: {path, target}; the result comes back as a ResponseModel
 */
public class Unzip_0508 extends H0000 {
    @Override
    protected String tick(String data) {
        JSONObject jObj = str2Json(data);
        // The paths are not checked here; missing keys reach unZip as empty strings.
        KYPlatform.stream().unZip(getJValue(jObj, "path", ""), getJValue(jObj, "target", ""), new StreamUtil.OnUnZipListener() {
            @Override
            public void onUnZipResult(ResponseModel<UnZipModel> responseModel) {
                // Whatever unZip reports is serialized with fastjson and becomes the callback.
                callback(JSON.toJSONString(responseModel));
            }
        });
        // The caller gets success here whatever the listener reports later.
        return success();
    }
}
