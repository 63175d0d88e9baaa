/*
 * Shows a two-button dialog and reports the pressed button as JSON with tip and tag. tick returns
 * null at once; the answer comes later through cb.
 */
package com.fenrelia.handlers.sys0100;

import android.content.DialogInterface;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

import org.json.JSONObject;

/**
 *
系统相关
显示带选择的对话框
KY-API-0101
 */
public class ShowConfirm_0101 extends H0000 {
    /**
     * 回调点击结果
     * @param tag 对应字段 tag
     * @param tip 被点击按钮的文字
     */
    private void cb(String tag, String tip){
        // JSONObject.quote escapes and wraps both values, so a tip such as a"b still yields valid
        // JSON: {"tip":"a\"b","tag":"tag"}.
        callback(String.format("{\"tip\":%s,\"tag\":%s}", JSONObject.quote(tip), JSONObject.quote(tag)));
    }

    @Override
    protected String tick(String data) {
        // Json对象
        JSONObject json = str2Json(data);
        String title = getJValue(json,"title","提示");
        // Without a msg key the raw data string is shown as the message, or a fixed text when data
        // is empty.
        String msg = getJValue(json,"msg",data.length()<=0?"本游戏好好对吗？":data);
        // The tag is echoed back unchanged so the caller can match the answer to its dialog.
        final String KY_TAG= getJValue(json,"tag","tag");
        final String KY_CALCEL= getJValue(json,"cancel","取消");
        final String KY_CONFIRM= getJValue(json,"confirm","确定");

        // Cancel comes before confirm, and each listener below matches the button at the same
        // index.
        String[] btn = new String[]{
                KY_CALCEL,
                KY_CONFIRM,
        };


        DialogInterface.OnClickListener[] cs = new DialogInterface.OnClickListener[]{
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb(KY_TAG,KY_CALCEL);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb(KY_TAG,KY_CONFIRM);
                    }
                },
        };

        KYPlatform.hub().showDialog(title, msg,
                btn,cs
        );
        return null;
    }
}
