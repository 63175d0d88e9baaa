package com.fenrelia.thds.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Restarts the game: in its own process, it waits "Delayed" ms, then launches the package
 * "PackageName" again and stops.
 */
public class KillSelfService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent, this app's own package is relaunched after 2000 ms.
        final String packageName = intent == null ? getPackageName() : intent.getStringExtra("PackageName");
        int delayed = intent == null ? 2000 : intent.getIntExtra("Delayed", 2000);
        // Posted to the main looper so onStartCommand returns at once and the wait runs later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch != null) {
                    // A Service context can start an activity only with NEW_TASK.
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launch);
                }
                stopSelf();
            }
        }, delayed);
        // If the process dies before the delay ends, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
