package com.fenrelia.handlers.voice0400;

import com.alibaba.fastjson.JSON;
import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.voice.StartRecordModel;
import com.fenrelia.handlers.H0000;

/**
 * 开始语音录制 KY-API-0400: {channel}; 1 is XunFei
 */
public class StartRecord_0400 extends H0000 {
    @Override
    protected String tick(String data) {
        StartRecordModel model = new StartRecordModel();
        // A missing channel becomes 0. 1 selects XunFei, the channel StartXunFeiRecord_0404 fixes.
        model.setChannel(getIValue(str2Json(data), "channel", 0));
        ResponseModel<String> result = KYPlatform.voice().startRecord(model);
        callback(JSON.toJSONString(result));
        return checkResult(result.isSucceed());
    }
}
