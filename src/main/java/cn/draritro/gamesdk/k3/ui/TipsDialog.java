package cn.draritro.gamesdk.k3.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.draritro.gamesdk.k3.util.ResUtils;

/**
 * A prompt with a title, a text, one or two buttons and, if asked for, a close button.
 */
public class TipsDialog extends Dialog {
    /**
     * Both are fixed at construction; refresh reads them each time.
     */
    private final boolean showClose;
    private final boolean twoButton;
    private TextView titleView;
    private TextView contentView;
    private TextView leftView;
    private TextView rightView;
    private View closeView;
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private boolean rightEmphasis;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    private View.OnClickListener closeListener;

    /**
     * The Boolean arguments are unboxed into the fields, so they must not be null.
     */
    public TipsDialog(Context context, Boolean showClose, Boolean twoButton) {
        super(context);
        this.showClose = showClose;
        this.twoButton = twoButton;
    }

    public TipsDialog(Context context, Boolean showClose, Boolean twoButton, int theme) {
        super(context, theme);
        this.showClose = showClose;
        this.twoButton = twoButton;
    }

    /**
     * A subclass may give another layout, but it must hold all five ids looked up in onCreate,
     * since refresh uses every one.
     */
    protected int getLayoutId(Context context) {
        return ResUtils.getViewId(context, "kkk_dialog_tips", "layout");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId(getContext()));
        titleView = findViewById(ResUtils.getViewId(getContext(), "kkk_tips_title", "id"));
        contentView = findViewById(ResUtils.getViewId(getContext(), "kkk_tips_content", "id"));
        leftView = findViewById(ResUtils.getViewId(getContext(), "kkk_tips_left", "id"));
        rightView = findViewById(ResUtils.getViewId(getContext(), "kkk_tips_right", "id"));
        closeView = findViewById(ResUtils.getViewId(getContext(), "kkk_tips_close", "id"));
        // Shows the values set before the dialog was created.
        refresh();
    }

    private void refresh() {
        // Before onCreate there are no views, so the setters only store their values.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        leftView.setText(leftText);
        leftView.setOnClickListener(leftListener);
        rightView.setText(rightText);
        rightView.setOnClickListener(rightListener);
        // The right button shows only in a two-button dialog whose right text is set.
        rightView.setVisibility(twoButton && rightText != null ? View.VISIBLE : View.GONE);
        // A null typeface keeps the default family; only the style changes.
        rightView.setTypeface(null, rightEmphasis ? Typeface.BOLD : Typeface.NORMAL);
        closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(closeListener);
    }

    /** null hides the title. */
    public void setTitleText(String title) {
        // An empty title counts as none and hides the title too.
        this.title = TextUtils.isEmpty(title) ? null : title;
        refresh();
    }

    public void setContentText(String content) {
        this.content = content;
        refresh();
    }

    public void setLeftText(String text) {
        this.leftText = text;
        refresh();
    }

    /** null hides the right button. */
    public void setRightText(String text) {
        this.rightText = text;
        refresh();
    }

    /** Puts the weight on the right button. */
    public void changeRightTextP() {
        // Nothing here turns the emphasis off again.
        rightEmphasis = true;
        refresh();
    }

    public void setLeftListener(View.OnClickListener listener) {
        this.leftListener = listener;
        refresh();
    }

    public void setRightListener(View.OnClickListener listener) {
        this.rightListener = listener;
        refresh();
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
        refresh();
    }
}
