/*
 * Forwards each text commit from the platform input dialog to the caller through callback, while
 * tick itself only reports success.
 */
package com.fenrelia.handlers.keyboard0700;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.input.InputDialogHelper;

/**
 * 键盘
 * 监听键盘提交
 * KY-API-0703
 */
public class CommitInput_0703 extends H0000  implements  InputDialogHelper.OnCommitInputListener {



    @Override
    public void commitInput(String s) {

        callback(s);
    }


    /**
     * Registering in the constructor means commits reach this instance from creation onward,
     * before any tick.
     */
    public CommitInput_0703() {

        KYPlatform.inputDialog().setOnCommitInputListener(this);

    }

    @Override
    protected String tick(String data) {



        return success();
    }
}
