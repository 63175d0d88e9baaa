package com.fenrelia.handlers.sys0100;

import android.content.Context;
import android.os.Vibrator;
import com.fenrelia.handlers.H0000;

/**
 * 震动 KY-API-0113: for data ms
 */
public class NativeVibrate_0113 extends H0000 {
    @Override
    protected String tick(String data) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return error();
        }
        // At least 1 ms: a zero or negative count becomes 1, e.g. "0" gives 1 and "300" gives 300.
        vibrator.vibrate(Math.max(1, str2int(data)));
        return success();
    }
}
