package cn.draritro.gamesdk.k3.center;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.gamesdk.k3.K3SdkState;
import cn.draritro.gamesdk.k3.center.fragment.account.ZoneInfoManager;
import cn.draritro.gamesdk.k3.util.ToastKKK;
import cn.draritro.tools.router.Router;

/**
 * The account centre. Started for a routed page, it shows that fragment; otherwise it shows the
 * logged-in account, whose province and city row opens the zone picker.
 */
public class K3CenterActivity extends Activity {
    /**
     * generateViewId gives each activity instance an id that does not clash with other views.
     */
    private final int containerId = View.generateViewId();
    TextView zoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        setContentView(container);
        String fragmentName = getIntent().getStringExtra(Router.EXTRA_FRAGMENT);
        if (fragmentName != null) {
            try {
                // The name must be an android.app.Fragment with a public no-argument constructor.
                // Anything else lands in the catch, which shows a toast and closes the activity.
                Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
                getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
            } catch (Exception e) {
                ToastKKK.show(this, "router failed , not support uri");
                finish();
            }
            // A routed page replaces the account view, so there is no zone refresh or zone click
            // in that case.
            return;
        }
        LinearLayout account = new LinearLayout(this);
        account.setOrientation(LinearLayout.VERTICAL);
        TextView userView = new TextView(this);
        // With nobody logged in, "未登录" is shown in place of the account.
        userView.setText(K3SdkState.loginUser == null ? "未登录" : "账号：" + K3SdkState.loginUser.userName);
        account.addView(userView);
        zoneView = new TextView(this);
        showZone();
        account.addView(zoneView);
        container.addView(account);
        // Bound to the main looper, so showZone always touches the view on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1022 redraws the zone; all other messages are ignored.
                if (msg.what == 1022) {
                    showZone();
                }
            }
        };
        // The row shows the current session at once and is redrawn when this refresh reports back.
        ZoneInfoManager.getInstance(this).refreshZoneInfo(handler);
        zoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoneInfoManager.getInstance(K3CenterActivity.this).showZonePickerView();
            }
        });
    }

    private void showZone() {
        zoneView.setText("地区：" + K3SdkState.session.province + " " + K3SdkState.session.city);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZoneInfoManager.getInstance(this).destroyView();
    }
}
