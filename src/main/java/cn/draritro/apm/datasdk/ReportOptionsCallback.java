package cn.draritro.apm.datasdk;

import android.text.TextUtils;

import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.jarvis.tools.JBase64;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportOptionsCallback implements INetCallBack {

    @Override
    public void onFailure(int code, String errorMsg) {
        JLog.d("datasdk", "code = " + code + "\terrorMsg = " + errorMsg);
    }

    @Override
    public void onSuccess(int code, String result) {
        JLog.d("datasdk", "code = " + code + "\tresult = " + result);
        // The body is Base64-decoded JSON, and only code 200 with a non-empty body is parsed.
        if (code == 200 && !TextUtils.isEmpty(result)) {
            String baseString = JBase64.decode(result);
            try {
                JSONObject jsonObject = new JSONObject(baseString);
                JLog.d("datasdk", "jsonObject = " + jsonObject);
                if (jsonObject.has("options")) {
                    JSONObject options = jsonObject.getJSONObject("options");
                    if (options.has("disable.perf.report")) {
                        // The option is read but its value is not stored or used.
                        options.getString("disable.perf.report");
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and no setting is changed.
                e.printStackTrace();
                JLog.e("datasdk", "解析上报选项数据异常...");
            }
        }
    }

    @Override
    public void onException(int what, String url, String requestBody, String extraInfo, byte[] exceptionData, long time) {

    }
}
