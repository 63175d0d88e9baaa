package com.fenrelia.handlers.voice0400;

import com.alibaba.fastjson.JSON;
import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.handlers.H0000;

/**
 * 停止播放语音 KY-API-0403
 */
public class StopVoice_0403 extends H0000 {
    @Override
    protected String tick(String data) {
        // The full result goes to callback as JSON; tick answers only its success flag.
        ResponseModel<String> result = KYPlatform.voice().stopVoice();
        callback(JSON.toJSONString(result));
        return checkResult(result.isSucceed());
    }
}
