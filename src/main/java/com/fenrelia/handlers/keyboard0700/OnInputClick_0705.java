package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.input.InputDialogHelper;

/**
 * KY-API-0705: a tap outside the input
 */
public class OnInputClick_0705 extends H0000 implements InputDialogHelper.OnInputClickListener {

    /**
     * Registering in the constructor means input taps reach this handler only once it has been
     * created.
     */
    public OnInputClick_0705() {
        KYPlatform.inputDialog().setOnInputClickListener(this);
    }

    @Override
    public void inputClick(String msg) {
        callback(msg);
    }

    /**
     * Answers success() only; the tapped text arrives later through callback.
     */
    @Override
    protected String tick(String data) {
        return success();
    }
}
