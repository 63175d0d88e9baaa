package cn.draritro.gamesdk.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Views.find;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.gamesdk.base.util.Host;
import cn.draritro.gamesdk.k3.center.K3CenterActivity;
import cn.draritro.gamesdk.k3.center.fragment.ChargeLimitFragment;
import cn.draritro.gamesdk.k3.center.fragment.account.ZoneInfoManager;
import cn.draritro.gamesdk.k3.entity.Session;
import cn.draritro.gamesdk.k3.entity.UserAccount;
import cn.draritro.gamesdk.k3.entity.init.InitKKK;
import cn.draritro.gamesdk.k3.floating.K3FloatingWindowManager;
import cn.draritro.gamesdk.k3.floating.K3FloatingWindowService;
import cn.draritro.gamesdk.k3.http.ApiUrls;
import cn.draritro.gamesdk.k3.http.K3JavaScriptImpl;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.ui.DialogHelper;
import cn.draritro.gamesdk.k3.ui.TipsDialog;
import cn.draritro.gamesdk.k3.ui.VerCodeTimeDownHelper;
import cn.draritro.gamesdk.k3.ui.VerificationCodeView;
import cn.draritro.gamesdk.k3.util.AliAuthUtils;
import cn.draritro.gamesdk.k3.util.FileUtilKKK;
import cn.draritro.gamesdk.k3.util.router.K3RouterManager;
import cn.draritro.tools.router.RouterCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class K3Test {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The host model is set before the base and API URLs are built from it.
        Host.ipModel = 2;
        ApiUrls.initBaseUrl();
        ApiUrls.initApiUrls();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A logged-in session whose token, "token-1", shows up in the menu page URL.
        Session user = new Session();
        user.isOnline = true;
        user.access_token = "token-1";
        user.userName = "player";
        K3SdkState.loginUser = user;
        K3SdkState.loginState = 1;
        // The buoy is shown with two menu entries, jump types 3 and 1, and only the type 1 entry
        // has a url.
        KKKCoreManager.getInstance().setInitKKK(InitKKK.fromJson(new JSONObject("{\"rh_game_group_id\":\"1\",\"gm_url\":\"\","
                + "\"init_buoy\":{\"is_show\":\"1\",\"menu\":[{\"menu_jump_type\":\"3\"},"
                + "{\"menu_jump_type\":\"1\",\"url\":\"http://api.example/?ct=KKK&ac=page\"}]}}")));
    }


    @Test
    public void floatingBallShowsItsMenuRedDotAndPages() throws Exception {
        // The system's part of binding: the service is made and its binder handed to the caller.
        K3FloatingWindowService service = Robolectric.setupService(K3FloatingWindowService.class);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(activity, K3FloatingWindowService.class), service.onBind(null));
        K3FloatingWindowManager manager = K3FloatingWindowManager.getInstance(activity);
        manager.init();
        // init() binds the floating service; the bind shows up as the next started service.
        Intent bound = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(K3FloatingWindowService.class.getName(), bound.getComponent().getClassName());
        // idle() delivers the service connection before attach() needs it.
        shadowOf(Looper.getMainLooper()).idle();
        manager.attach();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ball = content.findViewById(activity.getResources().getIdentifier("kkk_fb_ball", "id", activity.getPackageName()));
        assertNotNull(ball);
        ImageView redDot = content.findViewById(activity.getResources().getIdentifier("kkk_fb_red_dot", "id", activity.getPackageName()));
        // The red dot turns visible later, so the test waits for it.
        Wait.until(() -> redDot.getVisibility() == View.VISIBLE);

        ((View) ball.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        ((View) ball.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        // A down and an up at the same point 10 ms apart count as a tap on the ball and open the
        // menu popup.
        android.widget.PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        GridView grid = find(menu.getContentView(), GridView.class).get(0);
        // The GridView's item views only exist after populateItems; without it, getChildAt returns
        // null.
        shadowOf(grid).populateItems();
        assertEquals(2, grid.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (TextView text : find(grid, TextView.class)) {
            names.add(text.getText().toString());
        }
        // One grid item per menu entry, in menu order.
        assertEquals("[账号, 精选]", names.toString());
        // Tapping the second item opens the web activity with the session token in its URL.
        grid.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(K3WebWithOutX5Activity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("webview_url").contains("token=token-1"));

        // Init data without a buoy section: no ball to show or hide, and no crash.
        KKKCoreManager.getInstance().setInitKKK(InitKKK.fromJson(new JSONObject("{\"rh_game_group_id\":\"1\",\"gm_url\":\"\"}")));
        manager.attach();
        manager.detach();
        // Destroyed (twice), the ball can be started again; a buoy without menu entries opens an empty menu.
        manager.destroy();
        // A second destroy must be harmless.
        manager.destroy();
        // A buoy with no menu key.
        KKKCoreManager.getInstance().setInitKKK(InitKKK.fromJson(new JSONObject("{\"rh_game_group_id\":\"1\",\"gm_url\":\"\",\"init_buoy\":{\"is_show\":\"1\"}}")));
        manager.init();
        // After destroy, init binds the service again.
        assertNotNull(shadowOf(activity.getApplication()).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
        manager.attach();
        // The new ball reuses the old ball's view id.
        View again = content.findViewById(ball.getId());
        ((View) again.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        ((View) again.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        android.widget.PopupWindow empty = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The popup is a new one, not the earlier menu.
        assertTrue(empty != menu && empty.isShowing());
        assertEquals(0, find(empty.getContentView(), GridView.class).get(0).getAdapter().getCount());
    }

    @Test
    public void webPageLoadsAndTheJsBridgeCopiesAndCloses() throws Exception {
        Bundle payInfo = new Bundle();
        payInfo.putString("fee", "6");
        payInfo.putString("out_order_id", "T1");
        // Pay info set on the core manager makes this a pay page; the second half clears it.
        KKKCoreManager.getInstance().setPayInfo(payInfo);
        K3WebWithOutX5Activity.start(activity, "http://api.example/?ct=Kpay&ac=wap", payInfo);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<K3WebWithOutX5Activity> controller = Robolectric.buildActivity(K3WebWithOutX5Activity.class, intent).setup();
        K3WebWithOutX5Activity page = controller.get();
        WebView webView = find(page.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("http://api.example/?ct=Kpay&ac=wap", shadowOf(webView).getLastLoadedUrl());
        K3JavaScriptImpl bridge = new K3JavaScriptImpl(page);
        // The ext field is itself a JSON string, {"order_id":"T1"}, escaped inside the outer JSON;
        // type 1 copies its order id to the clipboard.
        bridge.jsCallback("{\"type\":1,\"ext\":\"{\\\"order_id\\\":\\\"T1\\\"}\"}");
        // The copy runs on the main looper, hence the idle.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Type 4 closes the page.
        bridge.jsCallback("{\"type\":4}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        // A page that is not a pay page closes too.
        KKKCoreManager.getInstance().setPayInfo(null);
        K3WebWithOutX5Activity h5 = Robolectric.buildActivity(K3WebWithOutX5Activity.class,
                new Intent(activity, K3WebWithOutX5Activity.class).putExtra("webview_url", "http://api.example/?ct=KKK&ac=page")).setup().get();
        new K3JavaScriptImpl(h5).jsCallback("{\"type\":4}");
        // Checked with no idle, so a non-pay page must start finishing inside jsCallback.
        assertTrue(h5.isFinishing());
    }

    @Test
    public void routerOpensTheCentreAndTheChargeLimitPage() throws Exception {
        // A one-element array lets the anonymous class write the error code.
        final int[] failed = new int[1];
        RouterCallback callback = new RouterCallback() {
            public void onSuccess(Context context, Uri uri) {
            }

            public void onFailed(Context context, Uri uri, int errorCode, String errorMsg) {
                failed[0] = errorCode;
            }
        };
        // start returns true for a known route; K3CenterActivity opens the centre.
        assertTrue(K3RouterManager.getInstance().start(activity, Uri.parse("k3gamesdk://K3CenterActivity"), callback));
        assertEquals(K3CenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The ChargeLimitFragment route opens the centre with that fragment shown.
        assertTrue(K3RouterManager.getInstance().start(activity, Uri.parse("k3gamesdk://ChargeLimitFragment"), callback));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        K3CenterActivity centre = Robolectric.buildActivity(K3CenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Fragment shown = centre.getFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof ChargeLimitFragment);
        TextView limit = find(shown.getView(), TextView.class).get(0);
        // The limit is loaded from the server and shown ending in "元".
        Wait.until(() -> limit.getText().toString().endsWith("元"));
        find(shown.getView(), android.widget.EditText.class).get(0).setText("300");
        find(shown.getView(), Button.class).get(0).performClick();
        // After saving 300, the text reads "每日充值限额：300元".
        Wait.until(() -> limit.getText().toString().equals("每日充值限额：300元"));
        assertFalse(K3RouterManager.getInstance().start(activity, Uri.parse("k3gamesdk://Nope"), callback));
        // An unknown route returns false and reports error 102 to onFailed.
        assertEquals(102, failed[0]);
    }

    @Test
    public void zonePickerChoiceReachesTheSession() throws Exception {
        final List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        ZoneInfoManager zones = ZoneInfoManager.getInstance(activity);
        zones.refreshZoneInfo(handler);
        // Message 1020 comes once zone info is loaded.
        Wait.until(() -> messages.contains(1020));
        zones.refreshZoneInfo(handler);
        // A second refresh sends one more message.
        Wait.until(() -> messages.size() == 2);
        zones.showZonePickerView();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        List<android.widget.NumberPicker> wheels = find(picker.getWindow().getDecorView(), android.widget.NumberPicker.class);
        assertEquals(1, wheels.get(0).getMaxValue());
        // With the second wheel at 1, confirming gives province 广东 and city 深圳.
        wheels.get(1).setValue(1);
        find(picker.getWindow().getDecorView(), Button.class).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东", K3SdkState.session.province);
        assertEquals("深圳", K3SdkState.session.city);
        // Message 1022 is sent after the choice.
        assertTrue(messages.contains(1022));
        zones.destroyView();
    }

    @Test
    public void accountParsesNullUserInfoAndHasItsFile() {
        // charge_limit and real_name_status may be JSON null and still parse.
        UserAccount account = UserAccount.parse("{\"user_id\":\"7\",\"old_id\":\"7\",\"timestamp\":\"1\",\"sign\":\"s\",\"name\":\"n\","
                + "\"access_token\":\"t\",\"user_info\":{\"birthday\":\"\",\"phone\":\"\",\"email\":\"\",\"province\":\"\",\"city\":\"\","
                + "\"occupation\":\"\",\"age\":20,\"charge_limit\":null,\"real_name_status\":null,\"nick_name\":\"nick\"}}");
        assertEquals("nick", account.nickName);
        // Parsing writes the user info file to the path from getUserInfoFilePath.
        assertTrue(new java.io.File(FileUtilKKK.getUserInfoFilePath(activity)).exists());
    }

    /** Shows the dialog, checks its text, and taps each of its buttons and its close. */
    private static void tapAll(TipsDialog dialog, String content) {
        dialog.show();
        List<TextView> texts = find(dialog.getWindow().getDecorView(), TextView.class);
        assertTrue(content, texts.stream().anyMatch(t -> t.getText().toString().contains(content)));
        for (TextView text : texts) {
            // Button extends TextView, so the TextView search also finds buttons; hidden buttons
            // are skipped.
            if (text instanceof Button && text.getVisibility() == View.VISIBLE) {
                text.performClick();
            }
        }
        View close = dialog.findViewById(dialog.getContext().getResources().getIdentifier("kkk_tips_close", "id", dialog.getContext().getPackageName()));
        // Some dialogs hide the close view.
        if (close.getVisibility() == View.VISIBLE) {
            close.performClick();
        }
    }

    @Test
    public void everyDialogShowsItsTextsAndCallsItsListeners() {
        final List<String> calls = new ArrayList<>();
        View.OnClickListener listener = v -> calls.add("click");
        DialogHelper.DialogClick click = new DialogHelper.DialogClick() {
            public void leftClick() {
                calls.add("left");
            }

            public void rightClick() {
                calls.add("right");
            }
        };
        TipsDialog exit = DialogHelper.newExitDialog(activity, listener);
        tapAll(exit, "您确定立即退出游戏吗？");
        // The exit dialog calls the listener exactly once across its buttons and close.
        assertEquals("[click]", calls.toString());
        // An expected text of "" matches any dialog, since every string contains "".
        Object[][] dialogs = {
                {DialogHelper.newBindPhoneConfirmByPwdDialog(activity, "bind by password", "OK", listener), "bind by password"},
                {DialogHelper.newBindPhoneConfirmDialog(activity, listener), ""},
                {DialogHelper.newBindPhoneForceDialog(activity, listener), ""},
                {DialogHelper.newDeleteConfirmDialog(activity, listener), ""},
                {DialogHelper.newDialog(activity, "a notice", listener), "a notice"},
                {DialogHelper.newLimitForceDialog(activity, listener), ""},
                {DialogHelper.newLimitForceDialog(activity, "limit reached", listener), "limit reached"},
                {DialogHelper.newRealNameForceDialog(activity, listener), ""},
                {DialogHelper.newSwitchUserConfirmDialog(activity, listener), ""},
                {DialogHelper.newUnBindPhoneConfirmDialog(activity, listener), ""},
        };
        for (Object[] dialog : dialogs) {
            calls.clear();
            tapAll((TipsDialog) dialog[0], (String) dialog[1]);
            // Every single-listener dialog must call the listener at least once.
            assertTrue(dialog[1] + " " + calls, calls.contains("click"));
        }
        Object[][] choices = {
                {DialogHelper.newBindPhoneDialog(activity, click), ""},
                {DialogHelper.newLimitDialog(activity, "go set a limit", click), "go set a limit"},
                {DialogHelper.newRealNameDialog(activity, click), "实名"},
        };
        for (Object[] dialog : choices) {
            calls.clear();
            tapAll((TipsDialog) dialog[0], (String) dialog[1]);
            // Two-choice dialogs must call both left and right when both buttons are tapped.
            assertTrue(dialog[1] + " " + calls, calls.contains("left") && calls.contains("right"));
        }
        TipsDialog plain = DialogHelper.newDialog(activity, true, true, "Title", "Body", "No", "Yes");
        plain.show();
        assertTrue(find(plain.getWindow().getDecorView(), TextView.class).stream().anyMatch(t -> t.getText().toString().equals("Title")));
    }

    @Test
    public void inputWidgetsAndOneClickLogin() throws Exception {
        VerificationCodeView codeView = new VerificationCodeView(activity);
        AtomicReference<String> code = new AtomicReference<>();
        codeView.setVerificationCodeViewListener(code::set);
        android.widget.EditText input = find(codeView, android.widget.EditText.class).get(0);
        // Five digits don't fire the listener; the sixth completes the code.
        input.setText("12345");
        assertEquals(null, code.get());
        input.append("6");
        assertEquals("123456", code.get());

        final List<Integer> times = new ArrayList<>();
        // The countdown starts at 180 and drops by one each tick.
        VerCodeTimeDownHelper.start(times::add);
        Wait.until(() -> times.size() >= 2);
        assertEquals(Integer.valueOf(180), times.get(0));
        assertEquals(Integer.valueOf(179), times.get(1));
        VerCodeTimeDownHelper.cancel();

        AtomicReference<String> token = new AtomicReference<>();
        AliAuthUtils.setCallback(new AliAuthUtils.AliAuthCallback() {
            public void onTokenSuccess(String tokenId) {
                token.set(tokenId);
            }

            public void onTokenFailed(String errorCode) {
                token.set("failed " + errorCode);
            }
        });
        AliAuthUtils.initAliAuthSdk(activity, new Handler(Looper.getMainLooper()), "info");
        AliAuthUtils.getLoginToken(activity);
        // The token is read with no wait, so it must be set before getLoginToken returns.
        assertTrue(new JSONObject(token.get()).getString("token").length() > 0);
    }
}
