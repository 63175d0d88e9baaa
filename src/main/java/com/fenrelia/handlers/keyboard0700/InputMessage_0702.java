package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.input.InputDialogHelper;

/**
 * 输入文字盘 KY-API-0702: each change of the text
 */
public class InputMessage_0702 extends H0000 implements InputDialogHelper.OnInputMessageListener {

    /**
     * The listener is registered at construction, so text changes are called back even if tick
     * never runs.
     */
    public InputMessage_0702() {
        KYPlatform.inputDialog().setOnInputMessageListener(this);
    }

    @Override
    public void inputMessage(String msg) {
        callback(msg);
    }

    @Override
    protected String tick(String data) {
        // This only acknowledges the call; the text flows through inputMessage.
        return success();
    }
}
