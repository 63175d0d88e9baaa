// Stand-in for the Traceless games SDK, which no registry serves: plain; login signs in this
// device's user, pay answers failed (unpaid), exit confirms.
package com.traceless.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.traceless.gamesdk.bean.GameRoleData;
import com.traceless.gamesdk.bean.PayData;
import com.traceless.gamesdk.bean.SDKConfig;
import com.traceless.gamesdk.constant.JConstant;
import com.traceless.gamesdk.interfaces.OnGameExitListener;
import com.traceless.gamesdk.interfaces.OnInitSdkListener;
import com.traceless.gamesdk.interfaces.OnSDKEventListener;

import java.util.UUID;

/** Events: 9 init done, 1 login, 5 pay failed, 8 logout, 17 role synchronised, 7 exit. */
public class TracelessGamesApi {
    private static final TracelessGamesApi INSTANCE = new TracelessGamesApi();
    private OnSDKEventListener listener;

    public static TracelessGamesApi getInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity, SDKConfig config, OnInitSdkListener initListener) {
        initListener.onEvent(0, 9);
    }

    public void reCallBack(OnSDKEventListener listener) {
        this.listener = listener;
    }

    public void login(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Bundle bundle = new Bundle();
        bundle.putString(JConstant.USERKEY, "tl_" + (androidId == null ? "0" : androidId));
        bundle.putString(JConstant.TOKENKEY, UUID.randomUUID().toString());
        fire(1, bundle);
    }

    public void logout() {
        fire(8, new Bundle());
    }

    public void pay(Activity activity, PayData data) {
        fire(5, new Bundle());
    }

    public void gameExit(Activity activity, OnGameExitListener exitListener) {
        exitListener.onEvent(7);
    }

    public void showFloatball(Activity activity) {
    }

    public void hideFloatball(Activity activity) {
    }

    public void synchroniGameData(Activity activity, GameRoleData data) {
        fire(17, new Bundle());
    }

    public void onDestroy(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void fire(int event, Bundle bundle) {
        if (listener != null) {
            listener.onEvent(event, bundle);
        }
    }
}
