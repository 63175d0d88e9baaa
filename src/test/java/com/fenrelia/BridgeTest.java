package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.example.game.GameApplication;
import com.example.game.UnityActivity;
import com.fenrelia.crop.KyCropActivity;
import com.fenrelia.thds.ObtainPictureUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;
import testutil.Wait;

/** The engine's calls through KYPlatform.ucall, with the example's engine activity as host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class BridgeTest {
    /**
     * Copy-on-write, since answers can arrive from the bridge's own thread while callbackOf reads
     * the list.
     */
    private final List<JSONObject> callbacks = new CopyOnWriteArrayList<>();
    private UnityActivity activity;
    private String files;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Set before the activity is built, so every message the engine receives is caught; a
        // message that is not JSON fails the test.
        UnityPlayer.engine = (object, method, message) -> {
            try {
                callbacks.add(new JSONObject(message));
            } catch (Exception e) {
                throw new AssertionError(message);
            }
        };
        // Granted before the activity is built, so it starts with them already held. CAMERA is not
        // among them: 116 reports false for it until it is granted below.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                cn.draritro.tools.permission.PermissionUtils.getCommonsdkDangerousPermissions());
        activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        files = activity.getFilesDir().getAbsolutePath();
    }

    /**
     * ucall answers synchronously; later results come back as engine messages carrying the same
     * id.
     */
    private static String ucall(int id, String data) {
        return KYPlatform.getInstance().ucall(id, data);
    }

    /**
     * Waits for a message with this id and takes the last one, so a repeated call reads its newest
     * answer.
     */
    private String callbackOf(int id) throws Exception {
        Wait.until(() -> callbacks.stream().anyMatch(c -> c.optInt("id") == id));
        return callbacks.stream().filter(c -> c.optInt("id") == id).reduce((a, b) -> b).get().getString("value");
    }

    /**
     * A 200×100 red PNG; the piece and crop sizes below are measured against these numbers.
     */
    private File picture(String name) throws Exception {
        File file = new File(files, name);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void deviceInfoSupportVersionAndTheSdkFlows() throws Exception {
        assertEquals(activity.getPackageName(), ucall(3, ""));
        assertEquals(android.os.Build.VERSION.RELEASE, ucall(15, ""));
        assertEquals("3k_jt", ucall(5, ""));
        assertEquals("", ucall(14, ""));
        // 10000 asks whether an id is supported; 9998 is not, and calling it returns Java null.
        assertEquals("true", ucall(10000, "2014"));
        assertEquals("true", ucall(10000, "602"));
        assertEquals("false", ucall(10000, "9998"));
        assertEquals(3, new JSONArray(ucall(10001, "")).length());
        assertEquals(null, ucall(9998, "x"));
        assertEquals("true", ucall(2000, ""));
        assertEquals("true", callbackOf(2000));
        ucall(2001, "");
        String login = callbackOf(2001);
        assertTrue(login, login.contains("userId=") && login.contains("sign="));
        // 2007 returns the same login string that 2001 delivered by callback.
        assertEquals(login, ucall(2007, ""));
        // The eyou and ad ids go to the SDK's custom method, which has nothing for them.
        assertEquals("", ucall(2100, "{}"));
        assertEquals("", ucall(2214, ""));
        // This is the text "null", not a null reference.
        assertEquals("null", ucall(170, ""));
    }

    @Test
    public void keyValuesFilesAndBadData() throws Exception {
        assertEquals("true", ucall(202, "{\"key\":\"level\",\"value\":\"7\"}"));
        assertEquals("7", ucall(203, "level"));
        assertEquals("true", ucall(204, "level"));
        // A deleted key reads as an empty string.
        assertEquals("", ucall(203, "level"));
        assertEquals("false", ucall(202, ""));

        // The save/ directory is not created here, so 502 has to create it.
        String slot = files + "/save/slot1.txt";
        assertEquals("true", ucall(502, "{\"path\":\"" + slot + "\",\"content\":\"level=7\"}"));
        assertEquals("level=7", ucall(503, slot));
        assertEquals("true", ucall(505, slot));
        // 511 gives the size in bytes: "level=7" is 7 bytes, and a missing file gives -1.
        assertEquals("7", ucall(511, slot));
        assertEquals("-1", ucall(511, files + "/none.txt"));
        assertEquals("false", ucall(502, ""));
        assertEquals("true", ucall(504, slot));
        // 505 is true before the 504 delete and false after it.
        assertEquals("false", ucall(505, slot));

        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("level1/map.txt"));
            zip.write("map".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("true", ucall(508, "{\"path\":\"" + files + "/pack.zip\",\"target\":\"" + files + "/out\"}"));
        assertEquals(1, new JSONObject(callbackOf(508)).getInt("code"));
        // The entry's level1/ directory is rebuilt under the target.
        assertEquals("map", new String(Files.readAllBytes(new File(files, "out/level1/map.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(ucall(510, "").endsWith("app_FENRELIA"));

        // Download from and upload to the stand-in server.
        String page = files + "/page.html";
        // The downloaded page contains "KKK/page", the ct and ac values joined by a slash.
        assertEquals("true", ucall(507, "{\"url\":\"http://api.example/?ct=KKK&ac=page\",\"path\":\"" + page + "\"}"));
        assertEquals("1", new JSONObject(callbackOf(507)).getString("downloadcode"));
        assertTrue(new String(Files.readAllBytes(new File(page).toPath()), StandardCharsets.UTF_8).contains("KKK/page"));
        assertEquals("true", ucall(506, "{\"url\":\"http://fuse-test.example/?ct=log&ac=upload\",\"path\":\"" + page + "\",\"msg\":\"file\"}"));
        JSONObject upload = new JSONObject(callbackOf(506));
        assertEquals("1", upload.getString("uploadcode"));
        // obj is the server's JSON reply carried as a string.
        assertEquals(0, new JSONObject(upload.getString("obj")).getInt("code"));
        assertEquals("false", ucall(507, "{}"));
    }

    @Test
    public void dialogsPermissionsPushKeyboardAndVoice() throws Exception {
        assertEquals("true", ucall(100, "Hello"));
        // The toast is shown through the main looper, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        ucall(101, "{\"msg\":\"Leave?\",\"tag\":\"quit\",\"cancel\":\"Stay\",\"confirm\":\"Leave\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button is clicked, yet the answer reads "Leave", the confirm text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("{\"tip\":\"Leave\",\"tag\":\"quit\"}", callbackOf(101));

        assertEquals("false", ucall(116, "android.permission.CAMERA"));
        assertEquals("true", ucall(122, "{\"permission\":\"android.permission.CAMERA\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant is handed to the activity by hand with 0, PackageManager.PERMISSION_GRANTED,
        // since Robolectric does not answer requests.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertEquals("android.permission.CAMERA", new JSONObject(callbackOf(122)).getString("grantedPermission"));
        assertEquals("true", ucall(116, "android.permission.CAMERA"));

        String token = ucall(302, "");
        ucall(300, "");
        shadowOf(Looper.getMainLooper()).idle();
        // 300 delivers the same token that 302 returned synchronously, once the main looper has
        // run.
        assertEquals(token, callbackOf(300));
        assertEquals("true", ucall(305, "vip"));

        KYPlatform.inputDialog().setOnCommitInputListener(null);
        assertEquals("true", ucall(707, ""));
        assertEquals("true", ucall(406, "3"));
        assertEquals("3", ucall(407, ""));
        assertEquals("false", ucall(404, ""));
        // 404 returns false and reports code 400 by callback.
        assertEquals(400, new JSONObject(callbackOf(404)).getInt("code"));
        assertEquals("false", ucall(402, files + "/none.amr"));
        // A missing audio file gives false and code 402.
        assertEquals(402, new JSONObject(callbackOf(402)).getInt("code"));
        assertEquals("true", ucall(201, "fuse-test.example"));
        // The host name is expected to resolve to 127.0.0.1.
        assertEquals("127.0.0.1", callbackOf(201));
    }

    @Test
    public void qrCodePiecesCaptureAndPictures() throws Exception {
        String qr = files + "/qr.png";
        // "size" is given as a string; the QR image comes out 200 pixels wide.
        ucall(602, "{\"path\":\"" + qr + "\",\"content\":\"invite\",\"size\":\"200\"}");
        assertEquals("1", new JSONObject(callbackOf(602)).getString("code"));
        assertEquals(200, BitmapFactory.decodeFile(qr).getWidth());

        String image = picture("map.png").getAbsolutePath();
        // The second rectangle runs past the 200×100 picture (150+80 > 200, 50+80 > 100); its
        // piece comes out 50 wide, cut at the edge: 200 − 150.
        ucall(801, "{\"path\":\"" + image + "\",\"pixels\":[{\"left\":0,\"top\":0,\"width\":50,\"height\":50},{\"left\":150,\"top\":50,\"width\":80,\"height\":80}]}");
        JSONArray pieces = new JSONArray(new JSONObject(callbackOf(801)).getString("filePaths"));
        assertEquals(2, pieces.length());
        assertEquals(50, BitmapFactory.decodeFile(pieces.getString(1)).getWidth());
        ucall(802, "{\"path\":\"" + image + "\",\"scaleX\":[0.5],\"scaleY\":[]}");
        assertEquals(2, new JSONArray(new JSONObject(callbackOf(802)).getString("filePaths")).length());

        // The size is width*height; the answer is a Base64 PNG 20 pixels wide.
        ucall(805, "{\"path\":\"" + image + "\",\"size\":\"20*10\"}");
        byte[] capture = android.util.Base64.decode(callbackOf(805), android.util.Base64.DEFAULT);
        assertEquals(20, BitmapFactory.decodeByteArray(capture, 0, capture.length).getWidth());

        // 800: the gallery's answer comes back through the host's onActivityResult.
        String target = files + "/raw.png";
        ucall(800, "{\"type\":\"photo\",\"path\":\"" + target + "\"}");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(image))));
        assertEquals(1, new JSONObject(callbackOf(800)).getInt("result"));
        assertTrue(new File(target).exists());

        // 803: picked, cropped on the crop screen, saved.
        String avatar = files + "/avatar.png";
        ucall(803, "{\"type\":\"photo\",\"path\":\"" + avatar + "\",\"size\":\"64*64\"}");
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(image))));
        // The crop screen is asked for a moment later, on the bridge's thread.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
            return shadowOf(activity).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult cropAsked = shadowOf(activity).getNextStartedActivityForResult();
        // The host routes the result back to the crop flow by this request code.
        assertEquals(ObtainPictureUtils.FENRELIA_REQUEST_CODE, cropAsked.requestCode);
        KyCropActivity crop = cropAndSave(cropAsked.intent, true);
        // The crop screen's result code and intent are handed to the host, as the system would do.
        shadowOf(activity).receiveResult(cropAsked.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(1, new JSONObject(callbackOf(803)).getInt("result"));
        assertEquals(64, BitmapFactory.decodeFile(avatar).getWidth());

        // Back on the crop screen is a cancel that still answers.
        KyCropActivity back = Robolectric.buildActivity(KyCropActivity.class, cropAsked.intent).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // Back answers with code -1 and a message, and the bridge reports that as result -3.
        assertEquals(-1, shadowOf(back).getResultIntent().getIntExtra(KyCropActivity.EXTRA_CODE, 0));
        assertFalse(shadowOf(back).getResultIntent().getStringExtra(KyCropActivity.EXTRA_MSG).isEmpty());
        // Cleared so the wait sees the new answer, not the earlier result 1.
        callbacks.clear();
        shadowOf(activity).receiveResult(cropAsked.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals(-3, new JSONObject(callbackOf(803)).getInt("result"));
        // The crop screen gone with no answer at all is a cancel too.
        callbacks.clear();
        // No result intent at all must still give -3, not a failure.
        shadowOf(activity).receiveResult(cropAsked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(-3, new JSONObject(callbackOf(803)).getInt("result"));

        // No sizes given: the default 400*400. No crop frame drawn yet, or a path that cannot be written: an error.
        Intent noSizes = new Intent(cropAsked.intent);
        noSizes.removeExtra(KyCropActivity.EXTRA_IMAGE_SIZES);
        // 0 means saved; the default of -1 keeps a missing extra from passing.
        assertEquals(0, shadowOf(cropAndSave(noSizes, true)).getResultIntent().getIntExtra(KyCropActivity.EXTRA_CODE, -1));
        assertEquals(400, BitmapFactory.decodeFile(avatar).getWidth());
        // Without drawing there is no crop frame, so saving fails with -1; the default of 0 tells
        // that apart from a missing extra.
        assertEquals(-1, shadowOf(cropAndSave(cropAsked.intent, false)).getResultIntent().getIntExtra(KyCropActivity.EXTRA_CODE, 0));
        // avatar is a file, so a path beneath it cannot be written.
        Intent unwritable = new Intent(cropAsked.intent).putExtra(KyCropActivity.EXTRA_OUTPUT_PATH, avatar + "/in-a-file.png");
        assertEquals(-1, shadowOf(cropAndSave(unwritable, true)).getResultIntent().getIntExtra(KyCropActivity.EXTRA_CODE, 0));
    }

    /** Opens the crop screen, draws it (its crop frame) when asked, and taps save. */
    private static KyCropActivity cropAndSave(Intent request, boolean drawn) {
        KyCropActivity crop = Robolectric.buildActivity(KyCropActivity.class, request).setup().get();
        android.view.View screen = crop.getWindow().getDecorView();
        if (drawn) {
            // Drawing the window once is what produces the crop frame that save needs.
            screen.draw(new android.graphics.Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // The save button's id is looked up by its name, "tv_save".
        crop.findViewById(KYPlatform.assetsUtils().getID("tv_save")).performClick();
        return crop;
    }
}
