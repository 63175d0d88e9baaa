package com.fenrelia.handlers.voice0400;

import com.alibaba.fastjson.JSON;
import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.handlers.H0000;

/**
 * 结束语音录制 KY-API-0401: the recorded file
 */
public class StopRecord_0401 extends H0000 {
    @Override
    protected String tick(String data) {
        // The full result goes to callback as JSON; tick answers only its success flag.
        ResponseModel<String> result = KYPlatform.voice().stopRecord();
        callback(JSON.toJSONString(result));
        return checkResult(result.isSucceed());
    }
}
