package com.fenrelia.handlers.sys0100;

import android.os.Handler;
import android.os.Message;
import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 设置横竖屏 KY-API-0110: an ActivityInfo orientation (0 landscape, 1 portrait)
 */
public class SetScreenOrt_0110 extends H0000 {
    @Override
    protected String tick(String data) {
        // Parsed before posting, so the main-thread task uses the value as sent, e.g. "1" for
        // portrait.
        final int orientation = str2int(data);
        // The change runs on the main thread, and success() is answered before it happens.
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                getActivity().setRequestedOrientation(orientation);
                return true;
            }
        });
        return success();
    }
}
