package com.example.game;

import android.app.Application;
import android.content.Context;

import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.base.util.Host;

/** The game's Application: it hands the SDK its start, against the test servers (host model 2). */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the SDK's attachBaseContext, so that call already runs with host model 2.
        Host.setHost(base, 2);
        KKKGameSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KKKGameSdk.getInstance().initApplication(this);
    }
}
