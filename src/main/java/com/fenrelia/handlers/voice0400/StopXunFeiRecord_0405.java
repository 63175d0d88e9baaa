package com.fenrelia.handlers.voice0400;

import com.alibaba.fastjson.JSON;
import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.handlers.H0000;

/**
 * 语音识别停止录制 KY-API-0405
 */
public class StopXunFeiRecord_0405 extends H0000 {
    @Override
    protected String tick(String data) {
        // The same stopRecord call as StopRecord_0401; no channel is passed.
        ResponseModel<String> result = KYPlatform.voice().stopRecord();
        callback(JSON.toJSONString(result));
        return checkResult(result.isSucceed());
    }
}
