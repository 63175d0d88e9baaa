package cn.draritro.apm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.draritro.apm.bugs.BugFileUtil;
import cn.draritro.apm.bugs.KKKBugsManager;
import cn.draritro.apm.hawkeye.Hawkeye;
import cn.draritro.apm.hawkeye.net.imps.INetCallBack;
import cn.draritro.apm.hulk.EncryptLog;
import cn.draritro.apm.hulk.aes.AesDecrypt;
import cn.draritro.apm.hulk.rsa.RsaEncrypt;
import cn.draritro.apm.jarvis.hourglass.Hourglass;
import cn.draritro.apm.jarvis.hourglass.imps.IHourglassCallback;
import cn.draritro.apm.networknat.ping.PingResult;
import cn.draritro.apm.networknat.ping.PingTask;
import cn.draritro.apm.networknat.ping.PingTaskManager;
import cn.draritro.apm.networknat.traceroute.TraceroutTaskManager;
import cn.draritro.apm.networknat.traceroute.TracerouteResult;
import cn.draritro.apm.performance.KKKPerformance;
import cn.draritro.tools.FileUtils;
import cn.draritro.tools.LogUtils;
import cn.draritro.tools.encryption.RSAUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

import standin.StandInServer;
import testutil.Views;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApmToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pingAndTracerouteReachLocalhost() throws Exception {
        final AtomicReference<PingResult> ping = new AtomicReference<>();
        PingTaskManager pings = PingTaskManager.newInstance();
        // Loopback only, so the test needs no outside network.
        pings.setDomains(Collections.singletonList("127.0.0.1"));
        pings.setPingCallBack((result, errorCode) -> ping.set(result));
        pings.startTask(app);
        final AtomicReference<TracerouteResult> trace = new AtomicReference<>();
        TraceroutTaskManager traces = TraceroutTaskManager.newInstance();
        traces.setTraceCallBack((result, errCode) -> trace.set(result));
        traces.traceSingle(app, "127.0.0.1");
        // Both callbacks run off the test thread; the AtomicReferences make their results visible
        // here.
        Wait.until(() -> ping.get() != null && trace.get() != null);
        assertEquals(0, ping.get().getLossPercent());
        assertTrue(ping.get().getAvgDelay() >= 0);
        // The trace text doubles as the failure message, so a failing run shows the whole route.
        assertTrue(trace.get().convertTraceInfo(), trace.get().convertTraceInfo().contains("127.0.0.1"));
        // One packet lost of eight.
        assertEquals(13, new PingTask(null).getLossPercent("8 packets transmitted, 7 received, 12.5% packet loss, time 7010ms"));
    }

    @Test
    public void hourglassStoppedInItsTickTicksNoMore() throws Exception {
        // A one-element array, so the anonymous callback can count.
        final int[] ticks = new int[1];
        Hourglass.HourglassConfig config = new Hourglass.HourglassConfig();
        // A 20 ms interval, so the first tick comes quickly.
        config.TIME_INTERVAL = 20;
        final Hourglass hourglass = new Hourglass();
        hourglass.setConfig(config).setCallback(new IHourglassCallback() {
            public void onStart() {
            }

            public void pointOfTime() {
                ticks[0]++;
                // Stopping from inside the tick is the case under test.
                hourglass.stop();
            }

            public void onStop() {
            }
        }).start();
        Wait.until(() -> ticks[0] > 0);
        // Advances Robolectric's clock, then sleeps in real time, well past several intervals on
        // both clocks. Any tick still scheduled would have run, so a count of one shows stop held.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
        Thread.sleep(200);
        assertEquals(1, ticks[0]);
    }

    @Test
    public void hawkeyeHandsBackTheServersAnswer() throws Exception {
        StandInServer.start();
        final String[] answers = new String[3];
        Hawkeye.getInstance().get("http://staging.example/net/ops.gif", callback(answers, 0));
        Hawkeye.getInstance().post("http://staging.example/nowhere", "x=1", callback(answers, 1));
        Wait.until(() -> answers[0] != null && answers[1] != null);
        assertTrue(answers[0].startsWith("ok 200 "));
        // An unknown path ends in onException with 203, not in onFailure.
        assertTrue(answers[1].startsWith("exception 203"));
        assertTrue(Hawkeye.getInstance().obtainReportData().request_success >= 1);
    }

    /**
     * Each request writes its own slot, so the two can finish in either order.
     */
    private static INetCallBack callback(final String[] answers, final int index) {
        return new INetCallBack() {
            public void onSuccess(int resultCode, String result) {
                answers[index] = "ok " + resultCode + " " + result;
            }

            public void onFailure(int resultCode, String failureMsg) {
                answers[index] = "failure " + resultCode;
            }

            public void onException(int statusCode, String url, String msg, String responseString, byte[] errorResponse, long currentTime) {
                answers[index] = "exception " + statusCode;
            }
        };
    }

    @Test
    public void encryptedLogOpensWithTheMatchingKey() throws Exception {
        EncryptLog encryptLog = new EncryptLog();
        // rsaEncrypt is replaced through reflection so the log is encrypted with
        // LogUtils.PUBLICKEY, whose private half is read from assets below.
        Field rsa = EncryptLog.class.getDeclaredField("rsaEncrypt");
        rsa.setAccessible(true);
        rsa.set(encryptLog, new RsaEncrypt(LogUtils.PUBLICKEY));
        byte[] data = "{\"pn\":\"sdk_init\"}".getBytes(StandardCharsets.UTF_8);
        // parts[0] is the RSA-wrapped AES key and parts[1] the AES-encrypted data.
        Object[] parts = encryptLog.encryptLog(data, 0, data.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, RSAUtils.loadPrivateKey(FileUtils.readFileFromAssets(app, "rsa_private_key.pem")));
        byte[] key = cipher.doFinal((byte[]) parts[0]);
        // 16 bytes is an AES-128 key.
        assertEquals(16, key.length);
        byte[] content = (byte[]) parts[1];
        assertArrayEquals(data, new AesDecrypt(key).decrypt(content, 0, content.length));
    }

    @Test
    public void performanceOverlayShowsMemoryCpuAndFps() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KKKPerformance.executePerformance(app);
        KKKPerformance.showInfoWindow(activity);
        KKKPerformance.showInfoWindow(activity);
        String text = null;
        // The overlay text appears through posted work. Main-looper tasks are run one at a time,
        // at most 500, so a missing overlay fails the test instead of hanging it.
        for (int i = 0; i < 500 && text == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            text = overlayText();
        }
        assertNotNull(text);
        assertTrue(text, text.startsWith("进程已使用内存"));
        assertTrue(text.contains("CPU使用率") && text.contains("当前FPS"));
        // infoWindow is a private static field, hence get(null).
        Field window = KKKPerformance.class.getDeclaredField("infoWindow");
        window.setAccessible(true);
        View overlay = (View) window.get(null);
        KKKPerformance.onDestroy();
        // Removal is posted too, so the looper is stepped again until the view detaches.
        for (int i = 0; i < 500 && overlay.isAttachedToWindow(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(overlay.isAttachedToWindow());
    }

    /**
     * Returns null while the overlay or its text view is not there yet, which keeps the loop above
     * stepping.
     */
    private static String overlayText() {
        try {
            Field window = KKKPerformance.class.getDeclaredField("infoWindow");
            window.setAccessible(true);
            return Views.find((View) window.get(null), TextView.class).stream().map(t -> t.getText().toString())
                    .filter(t -> t.startsWith("进程")).findFirst().orElse(null);
        } catch (Exception e) {
            return null;
        }
    }


    @Test
    public void uncaughtExceptionIsWrittenToABugFile() {
        KKKBugsManager.getInstance().init(app);
        // getBugFiles is null before any file exists; that counts as 0.
        int before = BugFileUtil.getBugFiles() == null ? 0 : BugFileUtil.getBugFiles().length;
        SecurityManager previous = System.getSecurityManager();
        // The handler ends by calling System.exit. This manager allows every other check and turns
        // the exit into an exception, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so later tests run under the earlier manager.
            System.setSecurityManager(previous);
        }
        assertEquals(before + 1, BugFileUtil.getBugFiles().length);
        // The new file is expected at index before, after the earlier ones.
        String text = BugFileUtil.readBugFile(BugFileUtil.getBugFiles()[before].getPath());
        assertTrue(text.startsWith("java.lang.IllegalStateException: boom"));
    }
}
