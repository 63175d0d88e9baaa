package cn.draritro.gamesdk.channel.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The QQ / WeChat login chooser. It shows either the two platform buttons, or, for a user who
 * logged in before, "logging in with X" with a switch-account button; that view logs in by itself
 * after a short while.
 */
public class LoginDialog extends Dialog {
    /**
     * Milliseconds the "logging in with" view waits before onAutoLogin fires.
     */
    private static final long AUTO_LOGIN_DELAY = 1500;
    /**
     * Bound to the main looper, so the delayed login runs on the UI thread whichever thread posts
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout chooser;
    private final LinearLayout autoLogin;
    private final TextView autoLoginText;
    private final Button qqButton;
    private final Button wxButton;
    private LoginDialogListener listener;
    /**
     * Reads the listener only when it runs, so a listener set during the delay is the one called.
     * With no listener by then, the auto login does nothing.
     */
    private final Runnable autoLoginTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAutoLogin();
            }
        }
    };

    public interface LoginDialogListener {
        void onAutoLogin();

        void onSwitchUser();
    }

    public LoginDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        chooser = new LinearLayout(activity);
        qqButton = new Button(activity);
        qqButton.setText("QQ登录");
        wxButton = new Button(activity);
        wxButton.setText("微信登录");
        chooser.addView(qqButton);
        chooser.addView(wxButton);
        autoLogin = new LinearLayout(activity);
        autoLogin.setOrientation(LinearLayout.VERTICAL);
        autoLoginText = new TextView(activity);
        Button switchButton = new Button(activity);
        switchButton.setText("切换账号");
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending auto login first, so switching can't be followed by a login
                // with the old account.
                clearAutoLogin();
                if (listener != null) {
                    listener.onSwitchUser();
                }
            }
        });
        autoLogin.addView(autoLoginText);
        autoLogin.addView(switchButton);
        root.addView(chooser);
        root.addView(autoLogin);
        setContentView(root);
        // The dialog shows as soon as it is built, with the platform buttons.
        showAccountList();
    }

    public void setQqListener(View.OnClickListener qqListener) {
        qqButton.setOnClickListener(qqListener);
    }

    public void setWxListener(View.OnClickListener wxListener) {
        wxButton.setOnClickListener(wxListener);
    }

    public void setLoginDialogListener(LoginDialogListener listener) {
        this.listener = listener;
    }

    /** The "logging in with" view for that platform; it logs in after a short while. */
    public void showWithName(String platformName) {
        autoLoginText.setText("正在使用" + platformName + "账号登录...");
        chooser.setVisibility(View.GONE);
        autoLogin.setVisibility(View.VISIBLE);
        show();
        // Drops any earlier task, so repeated calls leave a single login 1500 ms after the last
        // call.
        clearAutoLogin();
        handler.postDelayed(autoLoginTask, AUTO_LOGIN_DELAY);
    }

    /** Back to the platform buttons. */
    public void showAccountList() {
        clearAutoLogin();
        autoLogin.setVisibility(View.GONE);
        chooser.setVisibility(View.VISIBLE);
        show();
    }

    public void clearAutoLogin() {
        handler.removeCallbacks(autoLoginTask);
    }

    /** Drops the platform's pending action and logs in now. */
    public void cancelPlatformEvent() {
        clearAutoLogin();
        // Runs on the caller's thread at once, with no delay. Nothing happens while no listener is
        // set.
        autoLoginTask.run();
    }
}
