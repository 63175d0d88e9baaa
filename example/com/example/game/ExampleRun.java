package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.draritro.gamesdk.WelcomeActivity;
import cn.draritro.tools.permission.PermissionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.StandInServer;

/**
 * The start: the stand-in server, then the launcher (WelcomeActivity) as the system starts it, then
 * the game's activity it asks for; the main looper runs until the game has seen its flow through.
 * Run with: mvn -B test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleRun {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void run() throws Exception {
        // The player allows what the SDK asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getCommonsdkDangerousPermissions());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GameActivity.print("welcome screen shown");
        Intent game = null;
        for (int i = 0; i < 100 && game == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game = shadowOf(welcome).getNextStartedActivity();
        }
        if (game == null || !welcome.getPackageName().equals(game.getAction())) {
            throw new AssertionError("the welcome screen did not pass to the game");
        }
        GameActivity.print("welcome screen finished: " + welcome.isFinishing());
        Robolectric.buildActivity(GameActivity.class, game).setup();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !GameActivity.LOG.toString().contains("chargeOnFinish")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        GameActivity.print("done");
    }
}
