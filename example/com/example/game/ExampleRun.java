package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import cn.draritro.gamesdk.WelcomeActivity;
import cn.draritro.tools.permission.PermissionUtils;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.KyCropActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * The start: the stand-in server, then the launcher (WelcomeActivity) as the system starts it, then
 * the game activity it asks for. Without a calls file the game is GameActivity, a game that uses the
 * SDK's Java API; with -Dcalls=FILE it is UnityActivity, the engine's, and the engine's calls are read
 * from the file, one "<id> <data>" a line; each return and each callback is printed.
 * Run with: mvn -B test -Dtest=ExampleRun [-Dcalls=example/calls.txt]
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleRun {
    /**
     * The last permission request already answered. Robolectric keeps returning the latest
     * request, so it is compared by identity to answer each one only once.
     */
    private ShadowActivity.PermissionsRequest lastPermissionRequest;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Advances the main looper's clock in 50 ms steps while real time passes, so work that
     * background threads post reaches the main thread. Returns after about millis real
     * milliseconds.
     */
    private static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to finish and post their results.
            Thread.sleep(25);
        }
    }

    @Test
    public void run() throws Exception {
        // The player allows what the SDK asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getCommonsdkDangerousPermissions());
        // setup() runs create, start and resume, as the system would at launch.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GameActivity.print("welcome screen shown");
        Intent game = null;
        // At most 100 steps of 100 ms of looper time, so 10 s, for the welcome screen to start the
        // game.
        for (int i = 0; i < 100 && game == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game = shadowOf(welcome).getNextStartedActivity();
        }
        // The welcome screen starts the game with an action equal to the package name. Anything
        // else means the hand-over failed.
        if (game == null || !welcome.getPackageName().equals(game.getAction())) {
            throw new AssertionError("the welcome screen did not pass to the game");
        }
        GameActivity.print("welcome screen finished: " + welcome.isFinishing());
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            Robolectric.buildActivity(GameActivity.class, game).setup();
            // Waits at most 30 s of real time. The only sign that the purchase ended is the
            // chargeOnFinish line that GameActivity.print adds to LOG.
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end && !GameActivity.LOG.toString().contains("chargeOnFinish")) {
                pump(50);
            }
        } else {
            engine(game, new File(calls));
        }
        GameActivity.print("done");
    }

    /** Plays the engine: its calls from the file, and the system's part when a picture is asked for. */
    private void engine(Intent game, File calls) throws Exception {
        // Callbacks longer than 300 chars are cut. A 1000-char message prints its first 300 chars
        // and "(1000 chars)".
        UnityPlayer.engine = (object, method, message) -> System.out.println("[engine] callback " + (message.length() > 300
                ? message.substring(0, 300) + "... (" + message.length() + " chars)" : message));
        ActivityController<UnityActivity> controller = Robolectric.buildActivity(UnityActivity.class, game).setup();
        UnityActivity activity = controller.get();
        pump(500);
        // The engine's own files: $FILES in a call stands for the app's files folder.
        String files = activity.getFilesDir().getAbsolutePath();
        // Written after setup, so getFilesDir is the app's folder that calls reach through $FILES.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(files, "sample.zip")))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("level1/map.txt"));
            zip.write("map of level 1".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        List<String> lines = Files.readAllLines(calls.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            // A line without a space is an id alone with empty data. An id that is not a number
            // throws NumberFormatException and ends the run.
            int id = Integer.parseInt(space < 0 ? line : line.substring(0, space));
            String data = space < 0 ? "" : line.substring(space + 1).replace("$FILES", files);
            String answer = KYPlatform.getInstance().ucall(id, data);
            System.out.println("[engine] ucall(" + id + ", " + data + ") -> " + (answer != null && answer.length() > 300
                    ? answer.substring(0, 300) + "..." : answer));
            // After each call the SDK's asynchronous work gets time, then the player and the
            // system answer whatever it showed or started.
            pump(1500);
            answerStartedActivities(activity);
        }
        pump(2000);
    }

    /**
     * The player's and the system's part: a dialog is answered with its first button, a
     * permission request is allowed, a picture is taken or picked, the crop screen is saved.
     */
    private void answerStartedActivities(UnityActivity activity) throws Exception {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[player] answers the dialog with " + dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText());
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            pump(500);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null && asked != lastPermissionRequest) {
            lastPermissionRequest = asked;
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            // All zeros, and zero is PackageManager.PERMISSION_GRANTED, so every requested
            // permission is reported as granted.
            int[] granted = new int[asked.requestedPermissions.length];
            System.out.println("[player] allows " + String.join(", ", asked.requestedPermissions));
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            pump(500);
        }
        ShadowActivity.IntentForResult started;
        // Drains every activity started for a result. An intent of another kind is taken off the
        // list and never answered.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                Uri target = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (OutputStream out = activity.getContentResolver().openOutputStream(target)) {
                    picture().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("[system] camera took a picture");
                // The data is null because the picture is only in the EXTRA_OUTPUT uri, as with a
                // real camera.
                activity.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
            } else if (Intent.ACTION_PICK.equals(intent.getAction())) {
                File picked = new File(activity.getCacheDir(), "gallery.png");
                try (OutputStream out = new FileOutputStream(picked)) {
                    picture().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("[system] gallery picked " + picked.getName());
                activity.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            } else if (intent.getComponent() != null && KyCropActivity.class.getName().equals(intent.getComponent().getClassName())) {
                KyCropActivity crop = Robolectric.buildActivity(KyCropActivity.class, intent).setup().get();
                pump(300);
                // The screen is drawn for the player, the crop frame with it.
                android.view.View screen = crop.getWindow().getDecorView();
                screen.draw(new android.graphics.Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
                // The crop activity's result code and intent, set by the save, are handed on below
                // as the system would.
                crop.findViewById(KYPlatform.assetsUtils().getID("tv_save")).performClick();
                System.out.println("[system] crop screen saved");
                activity.onActivityResult(started.requestCode, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            }
            pump(1500);
        }
    }

    /**
     * A 200x120 picture of one colour, used for both the camera and the gallery.
     */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        return bitmap;
    }
}
