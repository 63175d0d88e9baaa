package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.input.InputDialogHelper;

/**
 * 取消输入 KY-API-0707: hides the input; its text is called back
 */
public class CancelInput_0707 extends H0000 implements InputDialogHelper.OnHideEditBoxMessageListener {

    /**
     * The listener is registered once per instance, at construction, not on each call.
     */
    public CancelInput_0707() {
        KYPlatform.inputDialog().setOnHideEditBoxMessageListener(this);
    }

    @Override
    public void hideEditBoxMessage(String msg) {
        callback(msg);
    }

    @Override
    protected String tick(String data) {
        // The hidden text returns later through hideEditBoxMessage; this reply only acknowledges
        // the request.
        KYPlatform.inputDialog().hideEditBoxMessage();
        return success();
    }
}
