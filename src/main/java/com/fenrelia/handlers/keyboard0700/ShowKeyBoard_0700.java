package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import org.json.JSONObject;

/**
 * 显示软键盘 KY-API-0700: {content, maxLength, posx, posY, size, width, height}
 */
public class ShowKeyBoard_0700 extends H0000 {
    @Override
    protected String tick(String data) {
        JSONObject jObj = str2Json(data);
        // Missing keys fall back to "" for content and "0" for the rest. The keys are
        // case-sensitive: "posx" and "posY" exactly.
        KYPlatform.inputDialog().showInputDialog(getJValue(jObj, "content", ""), getJValue(jObj, "maxLength", "0"),
                getJValue(jObj, "posx", "0"), getJValue(jObj, "posY", "0"), getJValue(jObj, "size", "0"),
                getJValue(jObj, "width", "0"), getJValue(jObj, "height", "0"));
        return success();
    }
}
