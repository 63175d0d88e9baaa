/*
 * Overlay view that shows monitoring text in white on a half-transparent black strip, with a
 * loading message when the content is empty.
 */
package cn.draritro.apm.performance.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述：监控信息悬浮窗视图
 */
public class PerfInfoWindow extends FrameLayout {
    private TextView textView;

    public PerfInfoWindow(Context context) {
        super(context);

        LinearLayout linearLayout = new LinearLayout(context);
        // Fixed height of 210 pixels; the alpha applies to the strip and its text together.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 210));
        linearLayout.setBackgroundColor(Color.BLACK);
        linearLayout.setAlpha(0.5f);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);

        linearLayout.addView(textView);
        addView(linearLayout);
    }

    public void setContent(String content) {
        if (textView != null) {
            if (!TextUtils.isEmpty(content)) {
                textView.setText(content);
            } else {
                // Null and empty strings both show the loading message.
                textView.setText("数据加载中...");
            }
        }
    }
}
