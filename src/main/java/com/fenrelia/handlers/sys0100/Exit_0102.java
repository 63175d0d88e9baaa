package com.fenrelia.handlers.sys0100;

import com.fenrelia.handlers.H0000;

/**
 * 退出 KY-API-0102: closes the game
 */
public class Exit_0102 extends H0000 {
    @Override
    protected String tick(String data) {
        if (getActivity() != null) {
            getActivity().finish();
        }
        // finish() alone would leave the process running. Killing it ends the game, so the caller
        // should not wait for the answer.
        android.os.Process.killProcess(android.os.Process.myPid());
        return success();
    }
}
