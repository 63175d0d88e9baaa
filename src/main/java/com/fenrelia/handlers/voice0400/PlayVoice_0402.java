package com.fenrelia.handlers.voice0400;

import com.alibaba.fastjson.JSON;
import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.handlers.H0000;

/**
 * 开始播放语音 KY-API-0402: a file path
 */
public class PlayVoice_0402 extends H0000 {
    @Override
    protected String tick(String data) {
        ResponseModel<String> result = KYPlatform.voice().playVoice(data);
        // The full result goes to callback as JSON; tick answers only its success flag.
        callback(JSON.toJSONString(result));
        return checkResult(result.isSucceed());
    }
}
