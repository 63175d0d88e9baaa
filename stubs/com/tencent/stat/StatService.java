// Stand-in for the Tencent YSDK and MTA SDKs, which no registry serves: plain; login signs in
// the chosen platform's user of this device, pay answers failed (unpaid).
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static boolean startStatService(Context context, String appKey, String version) {
        return true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomBeginEvent(Context context, String event, String... args) {
    }

    public static void trackCustomEndEvent(Context context, String event, String... args) {
    }
}
