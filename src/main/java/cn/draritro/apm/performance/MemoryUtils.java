/*
 * Gives three memory readings in megabytes: this process's PSS through ActivityManager, the heap
 * limit from Runtime.maxMemory, and the system's available memory. Each call queries the system
 * again and keeps no state.
 */
package cn.draritro.apm.performance;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

public class MemoryUtils {
    /**
     * return 单位 Mb
     */
    public static float getMemoryData(Context ctx) {
        float totalPrivateDirty = 0;
        ActivityManager am = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        try {
            Debug.MemoryInfo[] memInfo = am
                    .getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memInfo.length > 0) {
                // getTotalPss is in kilobytes, so 51200 becomes 50.0 MB.
                totalPrivateDirty = memInfo[0].getTotalPss();
                if (totalPrivateDirty < 0) {
                    totalPrivateDirty = 0;
                } else {
                    //转成Mb
                    totalPrivateDirty = totalPrivateDirty / 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while querying reports 0.
            totalPrivateDirty = 0;
        }

        Log.d("MemoryUtils", "getMemoryData = " + totalPrivateDirty);
        return totalPrivateDirty;
    }


    /**
     * 获取单个APP堆内存限制大小
     *
     * @return 单位 Mb
     */
    public static int getMemoryMax() {
        // Integer division truncates, so 268435456 bytes gives 256 and fractions of a megabyte are
        // dropped.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
        return maxMemory;
    }

    /**
     * 取得系统剩余内存空间
     * 单位：Mb
     */
    public static int getSysFreeMemory(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(outInfo);
        // availMem is in bytes and is truncated to whole megabytes.
        int sysFreeMemory = (int) (outInfo.availMem / 1024 / 1024);
        return sysFreeMemory;
    }
}
