package com.fenrelia.handlers.voice0400;

import com.alibaba.fastjson.JSON;
import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.voice.StartRecordModel;
import com.fenrelia.handlers.H0000;

/**
 * 语音识别开始录制 KY-API-0404: the XunFei channel
 */
public class StartXunFeiRecord_0404 extends H0000 {
    @Override
    protected String tick(String data) {
        StartRecordModel model = new StartRecordModel();
        // The channel is fixed to 1 whatever data holds; otherwise this is the same as
        // StartRecord_0400.
        model.setChannel(1);
        ResponseModel<String> result = KYPlatform.voice().startRecord(model);
        callback(JSON.toJSONString(result));
        return checkResult(result.isSucceed());
    }
}
