// Stand-in for the Gameshai msdk, which no registry serves: plain; login signs in this device's
// user, pay answers failed (unpaid), exit confirms.
package com.gameshai.sdk.m;

import android.os.Bundle;

public interface GameshaiMsdkCallback {
    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(Bundle bundle);

    void onLoginFail(String msg);

    void onUserSwitchSuccess(Bundle bundle);

    void onUserSwitchFail(String msg);

    void onPaySuccess(Bundle bundle);

    void onPayFail(String msg);

    void onExitGameSuccess();

    void onExitGameFail();

    void onLogoutSuccess();

    void onLogoutFail(String msg);
}
