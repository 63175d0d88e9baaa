package com.fenrelia.handlers.infos0000;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import com.fenrelia.handlers.H0000;

/**
 * 手机电量 KY-API-0007: percent
 */
public class BatteryLevel_0007 extends H0000 {
    @Override
    protected String tick(String data) {
        // Registering a null receiver only returns the last sticky battery broadcast, so nothing
        // is left registered to undo.
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "-1";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // For example, level 45 of scale 50 gives 90; a missing level or a non-positive scale
        // gives -1.
        return String.valueOf(level < 0 || scale <= 0 ? -1 : level * 100 / scale);
    }
}
