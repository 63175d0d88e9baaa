package cn.draritro.gamesdk.fuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import cn.draritro.gamesdk.base.cipher.RsaTools;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Config;
import cn.draritro.gamesdk.base.util.Host;
import cn.draritro.gamesdk.fuse.http.FuseHttpApi;
import cn.draritro.gamesdk.fuse.http.HostFuse;
import cn.draritro.gamesdk.fuse.init.bean.InitBean;
import cn.draritro.gamesdk.fuse.media.CacheOrderInfo;
import cn.draritro.gamesdk.fuse.media.MediaOrderDbUtils;
import cn.draritro.gamesdk.fuse.media.MediaTrackHandler;
import cn.draritro.gamesdk.fuse.media.MediaTrackImpl;
import cn.draritro.gamesdk.fuse.media.PollingUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class FuseTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host model is set before RsaTools.initHost and the API init that follow it.
        Host.ipModel = 2;
        RsaTools.initHost();
        FuseHttpApi.initWithTrackListener(activity, new Config());
    }

    /**
     * Blocks until a callback has stored its ResultInfo, then returns that result.
     */
    private static ResultInfo await(AtomicReference<ResultInfo> answer) throws Exception {
        Wait.until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void hostListThenInitGiveTheInitData() throws Exception {
        // A one-element array lets the lambda write the flag, since a captured local must be
        // effectively final.
        final boolean[] hosts = new boolean[1];
        FuseHttpApi.requestHost(activity, resultInfo -> hosts[0] = true);
        Wait.until(() -> hosts[0]);
        // Answering the host list sets HostFuse.FUSE_HOST, and the init request below is sent to
        // that host.
        assertEquals("http://fuse-test.example", HostFuse.FUSE_HOST);
        AtomicReference<ResultInfo> init = new AtomicReference<>();
        FuseHttpApi.requestInitSdk(activity, new JSONObject(), new JSONObject(), init::set);
        assertEquals(0, await(init).code);
        InitBean bean = InitBean.parse(init.get().data);
        assertNotNull(bean);
        assertTrue(bean.toString(), bean.toString().contains("Welcome"));

        // With port 1 on the test host, requestInitSdk answers with code -1 and empty data, even
        // with null parameters.
        HostFuse.FUSE_HOST = "http://fuse-test.example:1";
        HostFuse.buildApiUrls();
        AtomicReference<ResultInfo> refused = new AtomicReference<>();
        FuseHttpApi.requestInitSdk(activity, null, null, refused::set);
        assertEquals(-1, await(refused).code);
        assertEquals("", refused.get().data);
        // The host is static and outlives this test, so it is put back and the API URLs are
        // rebuilt from it.
        HostFuse.FUSE_HOST = "http://fuse-test.example";
        HostFuse.buildApiUrls();
    }

    @Test
    public void loginAndOrderAnswerThroughTheirCallbacks() throws Exception {
        AtomicReference<ResultInfo> login = new AtomicReference<>();
        FuseHttpApi.userLoginVerify(activity, new JSONObject().put("token", "t"), login::set);
        assertEquals(0, await(login).code);
        assertFalse(new JSONObject(login.get().data).getString("user_id").isEmpty());
        AtomicReference<ResultInfo> order = new AtomicReference<>();
        KKKGameChargeInfo info = new KKKGameChargeInfo();
        info.setAmount(600);
        FuseHttpApi.requestOrder(activity, info, new JSONObject(), order::set);
        assertTrue(new JSONObject(await(order).data).getString("order_id").startsWith("T"));
    }

    @Test
    public void eachMediaPluginReportsToItsSdk() throws Exception {
        // The shadowed package info's metaData is mutable, so the manifest keys the plugins read
        // can be set here.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putBoolean("FUSE_SS_ENABLE", true);
        metaData.putInt("FUSE_SS_APP_ID", 11);
        metaData.putString("FUSE_SS_APP_CHANNEL", "test");
        metaData.putBoolean("FUSE_GDT_ACTION_ENABLE", true);
        metaData.putString("FUSE_GDT_ACTION_SET_ID", "12");
        metaData.putBoolean("FUSE_KUAISHOU_LOG_ENABLE", true);
        metaData.putInt("FUSE_KUAISHOU_LOG_APP_ID", 13);
        metaData.putBoolean("FUSE_BAIDU_ACTION_ENABLE", true);
        metaData.putString("FUSE_BAIDU_ACTION_SET_ID", "14");
        Map<String, String> order = new HashMap<>();
        order.put("order_id", "T1");
        // The first plugin logs an amount of "600" as 6 in its purchase event, while GDT passes
        // "600" on unchanged.
        order.put("amount", "600");
        order.put("role_id", "r1");
        // Each plugin: its SDK's log tag, what the SDK logs once the server's answer to active is in,
        // and what it logs for the order (or register).
        String[][] expected = {{"0", "AppLog", "init 11", "GameReportHelper", "onEventPurchase T1 6 false"},
                {"1", "GDTAction", "logAction START_APP", "GDTAction", "logAction COMPLETE_ORDER {\"value\":\"600\"}"},
                {"3", "TurboAgent", "onAppActive", "TurboAgent", "onFormSubmit"},
                {"6", "BaiduAction", "logAction START_APP", "BaiduAction", "logAction REGISTER"}};
        for (String[] plugin : expected) {
            // FUSE_MEDIA_PLUGIN_ID picks the handler that getMediaTrackHandler returns; the ids
            // used here are 0, 1, 3 and 6.
            metaData.putInt("FUSE_MEDIA_PLUGIN_ID", Integer.parseInt(plugin[0]));
            // Logs are cleared so a match can only come from this plugin's run.
            ShadowLog.clear();
            MediaTrackHandler handler = MediaTrackImpl.getMediaTrackHandler(activity);
            handler.onInit(activity);
            handler.onActive(activity);
            Wait.until(() -> ShadowLog.getLogsForTag(plugin[1]).stream().anyMatch(l -> l.msg.startsWith(plugin[2])));
            handler.onRegister(activity);
            handler.onOrder(activity, order);
            handler.onRoleCreate(activity, order);
            Wait.until(() -> ShadowLog.getLogsForTag(plugin[3]).stream().anyMatch(l -> l.msg.equals(plugin[4])));
        }
        // At least one plugin's run sent an eventReport request to the server.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "eventReport".equals(r.query.get("ac"))));

        // A plugin that the manifest leaves off reports nothing.
        metaData.putBoolean("FUSE_GDT_ACTION_ENABLE", false);
        // A plugin is left off in two ways: its enable flag set to false, or the key absent.
        metaData.remove("FUSE_BAIDU_ACTION_ENABLE");
        for (String[] plugin : new String[][]{{"1", "GDTAction"}, {"6", "BaiduAction"}}) {
            metaData.putInt("FUSE_MEDIA_PLUGIN_ID", Integer.parseInt(plugin[0]));
            ShadowLog.clear();
            MediaTrackImpl.getMediaTrackHandler(activity).onInit(activity);
            // This is checked straight after onInit with no wait, so it only covers what is logged
            // before onInit returns.
            assertTrue(ShadowLog.getLogsForTag(plugin[1]).isEmpty());
        }
    }

    @Test
    public void pollingDropsAnOrderOnceTheServerSaysPaid() throws Exception {
        AtomicReference<ResultInfo> order = new AtomicReference<>();
        // An empty charge info still gets an order id back.
        FuseHttpApi.requestOrder(activity, new KKKGameChargeInfo(), new JSONObject(), order::set);
        String orderId = new JSONObject(await(order).data).getString("order_id");
        MediaOrderDbUtils.createDB(activity);
        CacheOrderInfo cached = new CacheOrderInfo(orderId, "600", String.valueOf(System.currentTimeMillis()), 0, 0);
        MediaOrderDbUtils.insertData(activity, cached);
        AtomicReference<CacheOrderInfo> finished = new AtomicReference<>();
        // Every call on this proxy returns null, which is only allowed for void or object returns;
        // a primitive return would throw NullPointerException.
        OrderPollingListener listener = (OrderPollingListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OrderPollingListener.class}, (proxy, method, args) -> null);
        new PollingUtils().executePolling(activity, cached, listener, finished::set);
        // Advancing the main looper by 61 seconds makes the scheduled poll come due; the next line
        // waits for its status request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Wait.until(() -> StandInServer.requests().stream().anyMatch(r -> "status".equals(r.query.get("ac"))));
        // The status reply gets time to come back so that idle() runs its callback; the order
        // isn't paid yet, so finished must stay null.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, finished.get());
        AtomicReference<ResultInfo> notify = new AtomicReference<>();
        cn.draritro.gamesdk.fuse.http.HttpSender.sendRequest(activity,
                "http://fuse-test.example/?ct=pay&ac=notify&order_id=" + orderId, notify::set);
        assertEquals(0, await(notify).code);
        // Two minutes of looper time let a later poll come due and see the order paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Wait.until(() -> finished.get() != null);
        assertEquals(orderId, finished.get().getOrderId());
        // A paid order is dropped from the cache database.
        assertTrue(MediaOrderDbUtils.queryAllData(activity).isEmpty());
    }
}
