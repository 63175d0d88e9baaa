package cn.draritro.tools.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinning circle with an optional message, built in code.
 */
public class CircleProgressLoadingDialog extends Dialog {

    private CircleProgressLoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int textSizeSp = 14;
        private int[] argb = {255, 255, 255, 255};
        private boolean hasMessage;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message, int textSizeSp, int[] argb) {
            this.message = message;
            this.textSizeSp = textSizeSp;
            this.argb = argb;
            return this;
        }

        public Builder hasMessage(boolean hasMessage) {
            this.hasMessage = hasMessage;
            return this;
        }

        public CircleProgressLoadingDialog build() {
            CircleProgressLoadingDialog dialog = new CircleProgressLoadingDialog(context);
            // Must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            layout.setPadding(40, 40, 40, 40);
            // Alpha 200 of 255 gives a translucent black panel behind the spinner and text.
            layout.setBackgroundColor(Color.argb(200, 0, 0, 0));
            layout.addView(new ProgressBar(context));
            // setMessage alone shows nothing; hasMessage(true) is also needed, and a null message
            // is skipped.
            if (hasMessage && message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                // argb must hold four values from 0 to 255, in the order alpha, red, green, blue.
                text.setTextColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
                layout.addView(text);
            }
            dialog.setContentView(layout);
            // Back and outside taps do not close it; the caller must dismiss it.
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                // A transparent window leaves only the layout's own panel visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
