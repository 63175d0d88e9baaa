package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.draritro.gamesdk.KKKGameSdk;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.KKKGameCallBack;

/**
 * The game's activity, started by the welcome screen: it inits the SDK and, as a game does, logs in
 * once init is done, reports its role and buys something; it prints every callback it gets.
 */
public class GameActivity extends Activity {
    /**
     * Every printed line. ExampleRun reads it from the test thread to see when the charge has
     * ended, so appends are synchronized on it.
     */
    static final StringBuilder LOG = new StringBuilder();

    static void print(String line) {
        System.out.println("[game] " + line);
        synchronized (LOG) {
            LOG.append(line).append('\n');
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action is the one the welcome screen set, the package name.
        print("game activity started by " + getIntent().getAction());
        KKKGameInitInfo initInfo = new KKKGameInitInfo();
        initInfo.setDebug(true);
        initInfo.setLandScape(false);
        // Each step waits for the previous callback. Login is sent only from a successful
        // initOnFinish, and the role report and the charge only from a successful loginOnFinish.
        KKKGameSdk.getInstance().init(this, initInfo, new KKKGameCallBack() {
            public void initOnFinish(int code, String msg) {
                print("initOnFinish(" + code + ", " + msg + ")");
                if (code == 0) {
                    KKKGameSdk.getInstance().login(GameActivity.this);
                }
            }

            public void loginOnFinish(int code, String msg) {
                print("loginOnFinish(" + code + ", " + msg + ")");
                if (code == 0) {
                    KKKGameRoleData role = new KKKGameRoleData();
                    role.setRoleId("r1");
                    role.setRoleName("hero");
                    role.setRoleLevel("1");
                    role.setServerId("s1");
                    role.setServerName("server 1");
                    // Creation time in whole seconds: milliseconds divided by 1000, the remainder
                    // dropped.
                    role.setRoleCTime(String.valueOf(System.currentTimeMillis() / 1000));
                    KKKGameSdk.getInstance().roleCreate(GameActivity.this, role);
                    // The order's server and role fields match the role reported to roleCreate
                    // just above.
                    KKKGameChargeInfo order = new KKKGameChargeInfo();
                    order.setAmount(600);
                    order.setRate(10);
                    order.setProductName("60 gems");
                    order.setProductIdCp("gems_60");
                    order.setCallBackInfo("cp-order-1");
                    order.setServerId("s1");
                    order.setRoleId("r1");
                    order.setRoleName("hero");
                    order.setRoleLevel("1");
                    KKKGameSdk.getInstance().charge(GameActivity.this, order);
                }
            }

            public void reloginOnFinish(int code, String msg) {
                print("reloginOnFinish(" + code + ", " + msg + ")");
            }

            public void logoutOnFinish(int code, String msg) {
                print("logoutOnFinish(" + code + ", " + msg + ")");
            }

            public void chargeOnFinish(int code, String msg) {
                print("chargeOnFinish(" + code + ", " + msg + ")");
            }

            public void exitViewOnFinish(int code, String msg) {
                print("exitViewOnFinish(" + code + ", " + msg + ")");
            }

            public void extendFunctionOnFinish(String functionName, String result) {
                print("extendFunctionOnFinish(" + functionName + ", " + result + ")");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every lifecycle step is forwarded after super, so the SDK sees the activity's state
        // after the platform has updated it.
        KKKGameSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KKKGameSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KKKGameSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        KKKGameSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KKKGameSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that screens the SDK started for a result get their answers.
        KKKGameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
