package com.fenrelia.handlers.infos0000;

import android.app.ActivityManager;
import android.content.Context;
import com.fenrelia.handlers.H0000;

/**
 * 总内存 KY-API-0012: total bytes
 */
public class TotalMemory_0012 extends H0000 {
    @Override
    protected String tick(String data) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // This is the total memory the system reports, in bytes, as decimal text.
        return String.valueOf(memory.totalMem);
    }
}
