package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenrelia.KYPlatform;

/**
 * The engine's activity (a Unity player in a real game): it hands the bridge its start, its
 * lifecycle and the results it gets; the engine itself then talks through KYPlatform.ucall.
 */
public class UnityActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge gets the activity before any sdk() call. onStart, which follows onCreate,
        // already uses sdk().
        KYPlatform.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lifecycle steps go to the bridge's sdk() after super has run.
        KYPlatform.getInstance().sdk().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KYPlatform.getInstance().sdk().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KYPlatform.getInstance().sdk().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        KYPlatform.getInstance().sdk().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KYPlatform.getInstance().sdk().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KYPlatform.getInstance().sdk().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KYPlatform.getInstance().sdk().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to KYPlatform itself, not to sdk(). This is how camera, gallery and crop
        // results reach the bridge.
        KYPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ExampleRun answers permission requests by calling this method, so the bridge sees the
        // grant.
        KYPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
