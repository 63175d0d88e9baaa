package cn.draritro.gamesdk.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Messages for the player, shown on the main thread.
 */
public class ToastUtil {
    public static boolean DEBUG = false;

    public static void toastInfo(final Context context, final String msg) {
        // Posted to the main looper, so a toast can be asked for from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context keeps the toast from holding an activity.
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
