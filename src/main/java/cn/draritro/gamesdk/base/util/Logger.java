package cn.draritro.gamesdk.base.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * The SDK's log, on when DEBUG is set; each line also goes to the game's handler when one is set.
 */
public class Logger {
    private static final String TAG = "commonsdk";
    public static boolean DEBUG = false;
    public static Handler handler;

    public static void d(String msg) {
        if (DEBUG) {
            // String.valueOf makes a null msg log as the text "null".
            Log.d(TAG, String.valueOf(msg));
            forward(msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
            forward(msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(msg));
            forward(msg);
        }
    }

    private static void forward(String msg) {
        // Copied to a local, so a handler set to null between the check and the send cannot throw.
        Handler target = handler;
        if (target != null) {
            // what is 0 and obj is the log line, which the receiving handler reads from msg.obj.
            target.sendMessage(Message.obtain(target, 0, msg));
        }
    }
}
