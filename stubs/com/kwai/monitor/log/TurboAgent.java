// Stand-in for the Kwai turbo SDK, which no registry serves: it logs each event it is given.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config.appId);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onFormSubmit() {
        Log.i(TAG, "onFormSubmit");
    }

    public static void onPay(double amount) {
        Log.i(TAG, "onPay " + amount);
    }
}
