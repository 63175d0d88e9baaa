// Stand-in for the Gameshai msdk, which no registry serves: plain; login signs in this device's
// user, pay answers failed (unpaid), exit confirms.
package com.gameshai.sdk.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.HashMap;
import java.util.UUID;

public class GameshaiMsdk {
    private static final GameshaiMsdk INSTANCE = new GameshaiMsdk();
    private GameshaiMsdkCallback callback;
    private String appKey;

    public static GameshaiMsdk getInstance() {
        return INSTANCE;
    }

    public void doInit(Activity activity, String appKey, GameshaiMsdkCallback callback) {
        this.appKey = appKey;
        this.callback = callback;
        callback.onInitSuccess();
    }

    /** The game id: the app key it was set up with. */
    public String getGid(Activity activity) {
        return appKey;
    }

    /** The player id of this device. */
    public String getPid(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "gs_" + (androidId == null ? "0" : androidId);
    }

    public void userLogin(Activity activity) {
        callback.onLoginSuccess(token());
    }

    public void userSwitch(Activity activity) {
        callback.onUserSwitchSuccess(token());
    }

    public void userPay(Activity activity, HashMap<String, String> params) {
        callback.onPayFail("not paid");
    }

    public void doExitGame(Activity activity) {
        callback.onExitGameSuccess();
    }

    public void roleEnterGame(HashMap<String, String> params) {
    }

    public void roleCreate(HashMap<String, String> params) {
    }

    public void roleLevelUp(HashMap<String, String> params) {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    private static Bundle token() {
        Bundle bundle = new Bundle();
        bundle.putString("token", UUID.randomUUID().toString());
        return bundle;
    }
}
