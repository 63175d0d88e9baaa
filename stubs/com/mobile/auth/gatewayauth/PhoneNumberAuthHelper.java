// Stand-in for the Ali number-auth SDK (a sign-in service), which no registry serves: the
// one-click login succeeds at once, handing its listener a fresh token.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private final Map<String, AuthRegisterViewConfig> views = new LinkedHashMap<>();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        views.put(name, config);
    }

    public void preLogin(int timeout, PreLoginResultListener listener) {
        listener.onTokenSuccess("stand-in");
    }

    /**
     * Answers at once, without the login page the real SDK shows.
     */
    public void getLoginToken(int timeout) {
        listener.onTokenSuccess("{\"code\":\"600000\",\"token\":\"" + UUID.randomUUID() + "\"}");
    }

    public void quitAuthActivity() {
    }
}
