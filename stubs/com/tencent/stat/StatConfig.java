// Stand-in for the Tencent YSDK and MTA SDKs, which no registry serves: plain; login signs in
// the chosen platform's user of this device, pay answers failed (unpaid).
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    public static void setAppKey(Context context, String appKey) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }
}
