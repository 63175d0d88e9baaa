package cn.draritro.gamesdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import cn.draritro.gamesdk.base.cipher.RsaTools;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.Config;
import cn.draritro.gamesdk.base.util.Host;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.channel.impl.GameshaiChannel;
import cn.draritro.gamesdk.channel.impl.HuaweiChannel;
import cn.draritro.gamesdk.channel.impl.TracelessChannel;
import cn.draritro.gamesdk.channel.impl.YsdkChannel;
import cn.draritro.gamesdk.channel.impl.vivo.CommonSdkImplVivo;
import cn.draritro.gamesdk.fuse.http.FuseHttpApi;
import cn.draritro.gamesdk.fuse.http.HostFuse;
import cn.draritro.gamesdk.k3.http.ApiUrls;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.tools.LogUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import testutil.Views;
import testutil.Wait;

/** Drives each channel through its own methods with a callback that records what it is told. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private Activity activity;
    /**
     * Callbacks arrive on other threads; the copy-on-write list lets the test read while they add.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private ImplCallback callback;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Host model 2 plus the default test host for every URL table, so all requests go to
        // StandInServer.
        Host.ipModel = 2;
        RsaTools.initHost();
        HostFuse.FUSE_HOST = HostFuse.DEFAULT_TEST_HOST;
        HostFuse.buildApiUrls();
        ApiUrls.initBaseUrl();
        ApiUrls.initApiUrls();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FuseHttpApi.initWithTrackListener(activity, new Config());
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        // Four "|" parts, the last being LogUtils.PUBLICKEY.
        metaData.putString("FUSE_HUAWEI_HMS", "hwapp|hwcp|prod|" + LogUtils.PUBLICKEY);
        metaData.putString("FUSE_APP_KEY", "key1");
        metaData.putString("FUSE_APP_ID", "app1");
        metaData.putString("FUSE_CP_ID", "cp1");
        metaData.putString("FUSE_QQ_GAME_DATA", "qq|qqkey|wx|wxkey");
        // What the fuse manager does for getOrderId: the order from the server.
        callback = (ImplCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ImplCallback.class},
                (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    // Each call is recorded as its name and arguments joined by spaces, for
                    // example "onPayFinish -1", so tests match by prefix. getOrderId is recorded
                    // by name alone.
                    if (args != null && !method.getName().equals("getOrderId")) {
                        for (Object arg : args) {
                            call.append(' ').append(arg);
                        }
                    }
                    calls.add(call.toString());
                    if (method.getName().equals("getOrderId")) {
                        // Argument order here is the JSONObject, then the charge info, then the
                        // callback.
                        FuseHttpApi.requestOrder(activity, (KKKGameChargeInfo) args[1], (JSONObject) args[0], (IRequestCallback) args[2]);
                    }
                    return null;
                });
    }

    private KKKGameInitInfo initInfo() {
        KKKGameInitInfo info = new KKKGameInitInfo();
        info.setConfig(new Config());
        return info;
    }

    private KKKGameChargeInfo order() {
        KKKGameChargeInfo info = new KKKGameChargeInfo();
        info.setAmount(600);
        info.setRate(10);
        info.setProductName("gems");
        info.setOrderId("T0");
        return info;
    }

    private boolean called(String prefix) {
        return calls.stream().anyMatch(c -> c.startsWith(prefix));
    }

    private void untilCalled(String prefix) throws Exception {
        // Waits until some recorded call starts with prefix.
        Wait.until(() -> called(prefix));
    }


    @Test
    public void huaweiSignsInThroughItsPageAndPayStaysUnpaid() throws Exception {
        HuaweiChannel channel = new HuaweiChannel();
        ((IApplication) channel).attachBaseContext(activity.getApplication(), activity);
        channel.init(activity, initInfo(), callback);
        untilCalled("initOnFinish 0");
        channel.login(activity, new SdkLoginInfo());
        // Login starts the sign-in page for a result; the test answers it with request code 1000
        // and RESULT_OK.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.huawei.hms.jos.SIGN_IN", signIn.getAction());
        channel.onActivityResult(activity, 1000, Activity.RESULT_OK, new Intent());
        untilCalled("onLoginSuccess hw");
        String login = calls.stream().filter(c -> c.startsWith("onLoginSuccess")).findFirst().get();
        // The login JSON must carry playerSign and platform_api_version 4.
        assertTrue(login, login.contains("\"playerSign\"") && login.contains("\"platform_api_version\":4"));
        channel.charge(activity, order());
        untilCalled("onPayFinish -1");
        assertFalse(channel.hasExitView());
    }

    @Test
    public void ysdkLogsInThroughItsDialogAndTakesTheServersPayRoute() throws Exception {
        YsdkChannel channel = new YsdkChannel();
        channel.init(activity, initInfo(), callback);
        untilCalled("initOnFinish 0");
        channel.login(activity, new SdkLoginInfo());
        Button qq = Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).stream()
                .filter(b -> b.getText().toString().equals("QQ登录")).findFirst().orElse(null);
        // Picks the button by its text. If none matches, the null makes the test fail here.
        qq.performClick();
        untilCalled("onLoginSuccess qq_");
        channel.charge(activity, order());
        // Charging without getOrderId reports -2. After getOrderId, the same charge opens the web
        // pay page.
        untilCalled("onPayFinish -2");
        final ResultInfo[] answer = new ResultInfo[1];
        KKKGameChargeInfo info = order();
        channel.getOrderId(activity, info, result -> answer[0] = result);
        Wait.until(() -> answer[0] != null);
        assertEquals(0, answer[0].code);
        channel.charge(activity, info);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(K3WebWithOutX5Activity.class.getName(), pay.getComponent().getClassName());
        // The pay URL must carry ac=wap and pay_channel_id=1.
        assertTrue(pay.getStringExtra("webview_url").contains("ac=wap") && pay.getStringExtra("webview_url").contains("pay_channel_id=1"));
    }

    @Test
    public void vivoReadsTheServersSignatureAndPayStaysUnpaid() throws Exception {
        CommonSdkImplVivo channel = new CommonSdkImplVivo();
        ((IApplication) channel).initGamesApi(activity.getApplication());
        channel.init(activity, initInfo(), callback);
        untilCalled("initOnFinish 0");
        channel.login(activity, new SdkLoginInfo());
        untilCalled("onLoginSuccess vivo_");
        KKKGameChargeInfo info = order();
        final ResultInfo[] answer = new ResultInfo[1];
        channel.getOrderId(activity, info, result -> answer[0] = result);
        Wait.until(() -> answer[0] != null);
        // The order answer's data holds ext_channel_resp.notifyUrl.
        String notify = new JSONObject(answer[0].data).getJSONObject("ext_channel_resp").getString("notifyUrl");
        assertTrue(notify.contains("ac=notify"));
        channel.charge(activity, info);
        untilCalled("onPayFinish -1");
        assertTrue(channel.showExitView(activity));
        untilCalled("exitViewOnFinish 0");
    }

    @Test
    public void tracelessAndGameshaiSignInPayUnpaidAndExit() throws Exception {
        CommonInterface traceless = new TracelessChannel();
        traceless.init(activity, initInfo(), callback);
        untilCalled("initOnFinish 0");
        traceless.login(activity, new SdkLoginInfo());
        untilCalled("onLoginSuccess tl_");
        traceless.charge(activity, order());
        untilCalled("onPayFinish -2");
        // A role with no creation time is still synchronised; the game's own switch logs out first.
        KKKGameRoleData role = new KKKGameRoleData();
        role.setRoleCTime("");
        traceless.roleLogin(activity, role);
        // DEBUG on, so Logger writes the "commonsdk" line checked below.
        Logger.DEBUG = true;
        // Cleared so the wait sees the second login, not the first.
        calls.clear();
        traceless.reLogin(activity, new SdkLoginInfo());
        untilCalled("onLoginSuccess tl_");
        assertTrue(ShadowLog.getLogsForTag("commonsdk").stream().anyMatch(l -> l.msg.equals("游戏内切换")));
        traceless.showExitView(activity);
        untilCalled("exitViewOnFinish 0");

        // Cleared so the prefixes below match only gameshai's calls.
        calls.clear();
        CommonInterface gameshai = new GameshaiChannel();
        gameshai.init(activity, initInfo(), callback);
        untilCalled("initOnFinish 0");
        gameshai.login(activity, new SdkLoginInfo());
        untilCalled("onLoginSuccess");
        String login = calls.stream().filter(c -> c.startsWith("onLoginSuccess")).findFirst().get();
        assertTrue(login, login.contains("\"access_token\"") && login.contains("gs_"));
        gameshai.charge(activity, order());
        untilCalled("onPayFinish -2");
        gameshai.showExitView(activity);
        untilCalled("exitViewOnFinish 0");
        // Drains the main looper so nothing still posted runs into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
