package com.fenrelia.thds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.draritro.gamesdk.base.util.ToastUtil;

/**
 * Tips and dialogs for the player, shown on the main thread whatever thread asks.
 */
public class HubUtils extends BaseUtils {
    /**
     * Bound to the main looper, so posted dialogs are built on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public void showTip(String msg) {
        // Unlike showDialog, this is not posted and runs on the caller's thread.
        ToastUtil.toastInfo(getContext(), msg);
    }

    /** buttons[0] is the positive button, [1] the negative, [2] the neutral one. */
    public void showDialog(final String title, final String msg, final String[] buttons,
                           final DialogInterface.OnClickListener[] listeners) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so the back key or a tap outside will not close it; only a
                // button does.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(msg)
                        .setCancelable(false);
                // Null buttons show none, and buttons past the third are ignored.
                if (buttons != null && buttons.length > 0) {
                    builder.setPositiveButton(buttons[0], listener(listeners, 0));
                }
                if (buttons != null && buttons.length > 1) {
                    builder.setNegativeButton(buttons[1], listener(listeners, 1));
                }
                if (buttons != null && buttons.length > 2) {
                    builder.setNeutralButton(buttons[2], listener(listeners, 2));
                }
                builder.show();
            }
        });
    }

    private static DialogInterface.OnClickListener listener(DialogInterface.OnClickListener[] listeners, int index) {
        // A missing listener gives null; the button still closes the dialog when clicked.
        return listeners != null && listeners.length > index ? listeners[index] : null;
    }
}
