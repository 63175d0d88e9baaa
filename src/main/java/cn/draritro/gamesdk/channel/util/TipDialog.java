package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A modal tip with one button; the button's listener decides when the tip goes away.
 */
public class TipDialog extends Dialog {

    /**
     * Build only through create, which lays out the content.
     */
    private TipDialog(Activity activity) {
        super(activity);
    }

    public static TipDialog create(Activity activity, String title, String content, View.OnClickListener listener, String buttonText) {
        TipDialog dialog = new TipDialog(activity);
        // This must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        root.addView(contentView);
        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        root.addView(button);
        dialog.setContentView(root);
        // Back and outside taps don't close it. Only the button's listener can dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
