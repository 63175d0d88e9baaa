package cn.draritro.gamesdk.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import cn.draritro.apm.vision.Avenger;
import cn.draritro.gamesdk.base.cipher.RsaTools;
import cn.draritro.gamesdk.base.track.ChannelLogBean;
import cn.draritro.gamesdk.base.track.ChannelLogType;
import cn.draritro.gamesdk.base.track.FuseTrackManager;
import cn.draritro.gamesdk.base.util.Host;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server's request list spans all tests, so callers compare against a count taken
     * beforehand.
     */
    private static long uploads(String pn) {
        return StandInServer.requests().stream()
                .filter(r -> r.path.equals("/expand/a.gif") && r.query.getOrDefault("mpn", "").contains(pn)).count();
    }

    @Test
    public void trackEventsWaitForApmThenGoToTheDataSdk() throws Exception {
        StandInServer.start();
        // APM is marked not started and there is no track listener, so the event must be held
        // back.
        Avenger.getInstance().getAvengerConfig().setInited(false);
        FuseTrackManager.getInstance().setTrackListener(null);
        long before = uploads("log_point_init");
        FuseTrackManager.getInstance().invokeTrackEvent(app, 1, 1001);
        // 300 ms is ample for an upload sent at once; none may arrive.
        Thread.sleep(300);
        assertEquals(before, uploads("log_point_init"));

        // After init, the held init event must go out along with the login event sent below.
        Avenger.getInstance().initSystem(app);
        FuseTrackManager.getInstance().setTrackListener(new FuseTrackManager.TrackListener() {
            public JSONObject getCommonParam() {
                return new JSONObject();
            }

            public JSONObject getRoleParam() {
                return null;
            }
        });
        long loginsBefore = uploads("log_point_login_reg");
        FuseTrackManager.getInstance().invokeTrackEvent(app, 2, 2001, "-1", "");
        Wait.until(() -> uploads("log_point_init") > before && uploads("log_point_login_reg") > loginsBefore);
    }

    @Test
    public void metaDataComesFromTheApplication() throws Exception {
        // Meta-data is put into the package info Robolectric keeps, which MetaDataUtil reads.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putInt("FUSE_DEPLOY_ID", 77);
        metaData.putString("FUSE_HUAWEI_HMS", "app|cp|prod|key");
        metaData.putString("FUSE_MAJIA", "true");
        // Values not put here are expected to be 1 and "1"; the absent keys give null, -1 and
        // false.
        assertEquals(1, MetaDataUtil.getPlatformChannelId(app));
        assertEquals("1", MetaDataUtil.getGameId(app));
        assertTrue(MetaDataUtil.checkDeployId(app));
        assertEquals(77, MetaDataUtil.getDeployId(app));
        // The HMS entry is split on "|".
        assertArrayEquals(new String[]{"app", "cp", "prod", "key"}, MetaDataUtil.getHuaWeiHMS(app));
        assertTrue(MetaDataUtil.getMaJiaFlag(app));
        assertNull(MetaDataUtil.getQQGameData(app));
        assertEquals(-1, MetaDataUtil.get3kPackageId(app));
        assertFalse(MetaDataUtil.getH5GameFlag(app));
    }

    @Test
    public void channelLogBeanRoundTrips() {
        ChannelLogBean bean = ChannelLogBean.toBean(new ChannelLogBean(ChannelLogType.LOGIN, 42, "ok").toJson());
        assertEquals(ChannelLogType.LOGIN, bean.channelLogType);
        // The int code 42 comes back as the string "42".
        assertEquals("42", bean.code);
        assertEquals("ok", bean.msg);
        // JSON holding only a code yields null.
        assertNull(ChannelLogBean.toBean("{\"code\":1}"));
    }

    @Test
    public void rsaToolsPicksTheKeyOfEachHostModel() throws Exception {
        // Models 2 and 5 must give one key, and models 3 and 1 another.
        Host.ipModel = 2;
        RsaTools.initHost();
        String test = RsaTools.RSA_PUBLIC_1024_X509_PEM;
        Host.ipModel = 5;
        RsaTools.initHost();
        assertEquals(test, RsaTools.RSA_PUBLIC_1024_X509_PEM);
        Host.ipModel = 3;
        RsaTools.initHost();
        String online = RsaTools.RSA_PUBLIC_1024_X509_PEM;
        assertNotEquals(test, online);
        Host.ipModel = 1;
        RsaTools.initHost();
        assertEquals(online, RsaTools.RSA_PUBLIC_1024_X509_PEM);
        // A 1024-bit key gives 128 bytes of ciphertext. Its Base64 form is 43 groups of 4, so 172
        // characters with no line breaks.
        assertEquals(172, RsaTools.encryptByPublicKey("0123456789abcdef").length());
    }
}
