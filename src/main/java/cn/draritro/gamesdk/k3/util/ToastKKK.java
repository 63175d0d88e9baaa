/*
 * Shows a short toast with the given message, centered on the screen with no offset.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastKKK {

    public static boolean DEBUG = false;

    public static void show(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        //设置居中，X轴偏移量，Y轴偏移量
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
