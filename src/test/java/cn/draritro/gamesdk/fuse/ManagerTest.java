package cn.draritro.gamesdk.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.draritro.apm.vision.Avenger;
import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.WelcomeActivity;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.inter.KKKGameCallBack;
import cn.draritro.gamesdk.fuse.http.HostFuse;
import cn.draritro.gamesdk.fuse.http.HttpSender;
import cn.draritro.gamesdk.fuse.media.MediaOrderDbUtils;
import cn.draritro.tools.permission.PermissionUtils;

import com.example.game.GameActivity;
import com.example.game.GameApplication;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import testutil.Views;
import testutil.Wait;

/** The program's start as the example game plays it, then the manager's flows and error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        // A single server serves every test in the class.
        StandInServer.start();
    }

    /**
     * GameActivity records each game callback in its private static LOG, which is why get(null)
     * can read it.
     */
    private static String log() throws Exception {
        Field log = GameActivity.class.getDeclaredField("LOG");
        log.setAccessible(true);
        return log.get(null).toString();
    }

    @Test
    public void startLoginPayAndTheirFailures() throws Exception {
        // GameApplication is set through @Config, so the application has already started before
        // the test body runs.
        assertTrue("APM started by initApplication", Avenger.getInstance().getAvengerConfig().isInited());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getCommonsdkDangerousPermissions());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three seconds of looper time let the welcome page start the game and finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent game = shadowOf(welcome).getNextStartedActivity();
        // The game is started with an intent whose action is the package name.
        assertEquals(welcome.getPackageName(), game.getAction());
        assertTrue(welcome.isFinishing());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, game).setup();
        GameActivity activity = controller.get();
        // The test waits for chargeOnFinish; the init and login entries must already be in the log
        // by then.
        Wait.until(() -> log().contains("chargeOnFinish"));
        assertTrue(log(), log().contains("initOnFinish(0, "));
        // Takes the JSON between "loginOnFinish(0, " and the next ")\n", e.g. "loginOnFinish(0,
        // {...})\n" gives "{...}".
        JSONObject login = new JSONObject(log().split("loginOnFinish\\(0, ")[1].split("\\)\n")[0]);
        assertFalse(login.getString("userId").isEmpty());
        assertTrue(login.getBoolean("hasCheck"));
        // Code -2 with "not paid" comes because no notify has reached the server yet.
        assertTrue(log(), log().contains("chargeOnFinish(-2, not paid)"));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "report".equals(r.query.get("ac"))));

        // The game pauses and resumes (a pay page covers it), the server later reports the order
        // paid: polling goes on and drops it from the cache.
        controller.pause().resume();
        // The game's order is the first row in the order cache.
        String orderId = MediaOrderDbUtils.queryAllData(activity).get(0).getOrderId();
        // Starting at -2 keeps the wait from passing before the notify reply sets 0.
        final int[] notified = {-2};
        HttpSender.sendRequest(activity, "http://fuse-test.example/?ct=pay&ac=notify&order_id=" + orderId, r -> notified[0] = r.code);
        Wait.until(() -> notified[0] == 0);
        // Two minutes of looper time let a poll come due after the notify.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Wait.until(() -> MediaOrderDbUtils.queryAllData(activity).isEmpty());

        // A login the server refuses reaches the game as a failure.
        String loginUrl = HostFuse.BASIC_URL_USER_LOGIN;
        // The /closed path makes the login request fail, and the game gets loginOnFinish -1.
        HostFuse.BASIC_URL_USER_LOGIN = "http://fuse-test.example/closed/?ct=user&ac=login";
        Thread.sleep(1600);
        KKKGameSdk.getInstance().login(activity);
        Wait.until(() -> log().contains("loginOnFinish(-1, login failed"));
        HostFuse.BASIC_URL_USER_LOGIN = loginUrl;
    }

    @Test
    public void serverInitErrorReachesTheGame() throws Exception {
        // Callbacks add entries while the test's waits read the list, so a copy-on-write list is
        // used.
        final List<String> calls = new CopyOnWriteArrayList<>();
        // The handler reads args[0], so every callback reached here must take an argument; for a
        // method with no parameters, args is null.
        KKKGameCallBack game = (KKKGameCallBack) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{KKKGameCallBack.class}, (proxy, method, args) -> calls.add(method.getName() + " " + args[0]));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSdkMangerImpl manager = new CommonSdkMangerImpl(activity, new cn.draritro.gamesdk.base.util.Config());
        String test = HostFuse.DEFAULT_TEST_HOST;
        String hosts = HostFuse.BASIC_URL_HOST;
        // Both the test host and the host list point at /closed, so host lookup and init both fail
        // and the game gets initOnFinish -1.
        HostFuse.DEFAULT_TEST_HOST = "http://fuse-test.example/closed";
        HostFuse.BASIC_URL_HOST = "http://fuse-config.example/closed/?ct=host&ac=list";
        try {
            manager.initChannelSdk(activity, new KKKGameInitInfo(), game);
            manager.initSdk(activity, new KKKGameInitInfo(), game);
            Wait.until(() -> calls.contains("initOnFinish -1"));
        } finally {
            HostFuse.DEFAULT_TEST_HOST = test;
            HostFuse.BASIC_URL_HOST = hosts;
            // FUSE_HOST is reset to the default test host, and the API URLs are rebuilt from it
            // for the tests that follow.
            HostFuse.FUSE_HOST = test;
            HostFuse.buildApiUrls();
        }
    }

    @Test
    public void exitPagesRealNameBindPhoneAndExtensions() throws Exception {
        final List<String> calls = new CopyOnWriteArrayList<>();
        KKKGameCallBack game = (KKKGameCallBack) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{KKKGameCallBack.class}, (proxy, method, args) -> calls.add(method.getName() + " " + args[0] + " " + args[1]));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSdkMangerImpl manager = new CommonSdkMangerImpl(activity, new cn.draritro.gamesdk.base.util.Config());
        manager.initApplication(activity.getApplication());
        manager.initChannelSdk(activity, new KKKGameInitInfo(), game);
        manager.login(activity);
        Wait.until(() -> calls.stream().anyMatch(c -> c.startsWith("loginOnFinish 0")));

        assertTrue(manager.hasExitView(activity));
        manager.showExitView(activity);
        Wait.until(() -> calls.stream().anyMatch(c -> c.startsWith("exitViewOnFinish 0")));
        manager.reLogin(activity);
        // reLogin gives a second successful loginOnFinish.
        Wait.until(() -> calls.stream().filter(c -> c.startsWith("loginOnFinish 0")).count() == 2);

        // The GM page opens gm_url from the init data; the started intent's webview_url begins
        // with it.
        cn.draritro.gamesdk.k3.KKKCoreManager.getInstance().setInitKKK(cn.draritro.gamesdk.k3.entity.init.InitKKK.fromJson(
                new JSONObject("{\"rh_game_group_id\":\"1\",\"gm_url\":\"http://api.example/?ct=KKK&ac=page\"}")));
        manager.openGmPage(activity);
        Intent gm = shadowOf(activity).getNextStartedActivity();
        assertTrue(gm.getStringExtra("webview_url").startsWith("http://api.example/?ct=KKK&ac=page"));

        final List<String> results = new CopyOnWriteArrayList<>();
        cn.draritro.gamesdk.base.inter.ICallback callback = (cn.draritro.gamesdk.base.inter.ICallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{cn.draritro.gamesdk.base.inter.ICallback.class},
                (proxy, method, args) -> results.add(method.getName() + " " + args[0]));
        // Confirming the real-name dialog reaches the game as extendFunctionOnFinish realName, and
        // getUserAge then gives 18.
        manager.openRealNamePage(activity, 1, callback);
        android.app.AlertDialog realName = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        realName.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> calls.stream().anyMatch(c -> c.startsWith("extendFunctionOnFinish realName")));
        assertEquals(18, manager.extendFunctionExecute(activity, "getUserAge", null, null));

        // The phone reads as bound only after a number is entered and confirmed.
        assertFalse(manager.checkBindPhoneState());
        manager.openBindPhonePage(activity, callback);
        android.app.AlertDialog bind = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Views.find(bind.getWindow().getDecorView(), android.widget.EditText.class).get(0).setText("13800000000");
        bind.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> results.contains("onSuccess 13800000000"));
        assertTrue(manager.checkBindPhoneState());

        cn.draritro.gamesdk.base.entity.KKKGameRoleData role = new cn.draritro.gamesdk.base.entity.KKKGameRoleData();
        role.setRoleId("r1");
        role.setRoleLevel("3");
        role.setRoleCTime("1700000000");
        role.setServerId("s1");
        manager.roleLogin(activity, role);
        // share returns null and answers through the callback with a JSON object.
        assertEquals(null, manager.extendFunctionExecute(activity, "share", "{\"share_type\":2}", callback));
        Wait.until(() -> results.stream().anyMatch(r -> r.startsWith("onSuccess {")));
        // An unknown function name returns null.
        assertEquals(null, manager.extendFunctionExecute(activity, "unknown", null, null));
    }
}
