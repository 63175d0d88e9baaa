/*
 * Wraps the phone-number one-click login helper in static state. initAliAuthSdk builds the helper
 * with a token listener, applies the UI config and starts pre-login. getLoginToken later adds two
 * custom text links to the login page and requests a token. initAliAuthSdk must run first, since
 * the other methods use the stored helper. Token results close the login page and go to the
 * callback given to setCallback, while the two links post message codes to the stored Handler and
 * close the page.
 */
package cn.draritro.gamesdk.k3.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class AliAuthUtils {

    /**
     * Screen height decides the link offset in getMarginTopPX; both values stay 0 when the
     * three-argument initAliAuthSdk is used.
     */
    private static int mScreenWidth;
    private static int mScreenHeight;
    private static PhoneNumberAuthHelper phoneNumberAuthHelper;

    public static boolean isGetSIMOK = true;
    static Handler mHandler = null;

    /**
     * Default top offset, in dp, of the two custom links.
     */
    static int viewHeight = 329;

    /**
     * Converts dp to pixels with rounding: at density 3.0, 329 dp gives 329*3+0.5 = 987.5, which
     * is cast to 987. If reading the display metrics throws, the dp value is returned unchanged,
     * truncated.
     */
    public static int dp2px(Context context, float dpValue) {
        try{
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }catch (Exception e){
            return (int) dpValue;
        }
    }

    public static void getLoginToken(Context context){
        initSwitchOtherPhoneView(context);

        initOtherLoginView(context);

        // Runs after both views are registered so that they appear on the page this request opens;
        // 5000 is the timeout handed to the helper.
        phoneNumberAuthHelper.getLoginToken(5000);
    }
    /**
     * Uses 359 dp instead of viewHeight only when a screen height above 2000 was passed in; with
     * height 0 it keeps viewHeight.
     */
    private static int getMarginTopPX(Context context){
        int marginTopPX = dp2px(context, viewHeight);
        if(mScreenHeight != 0 && mScreenHeight > 2000){
            marginTopPX = dp2px(context, 359);
        }
        return marginTopPX;
    }

    /**
     * Adds a link at the top right of the login page, offset down by getMarginTopPX and 30 dp in
     * from the right edge. Tapping it sends message 2004 when a Handler is set and then closes the
     * page.
     */
    private static void initOtherLoginView(Context context) {
        // 自定义控件
        TextView otherLoginView = new TextView(context);

        // 显示位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(0, getMarginTopPX(context), dp2px(context, 30), 0);

        // 设置属性
        otherLoginView.setText("其他登录方式");
        otherLoginView.setTextColor(Color.parseColor("#66c7ff"));
        otherLoginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        otherLoginView.setLayoutParams(layoutParams);

        // 添加
        phoneNumberAuthHelper.addAuthRegistViewConfig("kkk_my_tv_2", new AuthRegisterViewConfig.Builder()
                .setView(otherLoginView)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // 处理跳转
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(2004);
                        }
                        phoneNumberAuthHelper.quitAuthActivity();
                    }
                }).build());
    }

    /**
     * Mirror of initOtherLoginView on the left side: 30 dp from the left edge at the same height,
     * sending message 2003 instead.
     */
    private static void initSwitchOtherPhoneView(Context context) {
        // 自定义控件
        TextView switchPhoneView = new TextView(context);

        // 显示位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(dp2px(context, 30), getMarginTopPX(context), 0, 0);

        switchPhoneView.setText("更换手机号码登录");
        switchPhoneView.setTextColor(Color.parseColor("#ff912a"));
        switchPhoneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        switchPhoneView.setLayoutParams(layoutParams);

        // 添加
        phoneNumberAuthHelper.addAuthRegistViewConfig("kkk_my_tv_1", new AuthRegisterViewConfig.Builder()
                .setView(switchPhoneView)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // 处理跳转
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(2003);
                        }
                        phoneNumberAuthHelper.quitAuthActivity();
                    }
                }).build());
    }

    public interface AliAuthCallback {

        void onTokenSuccess(String tokenId);

        void onTokenFailed(String errorCode);
    }

    /**
     * Read only when a token result arrives, so it can be set before or after initAliAuthSdk. When
     * it is null, results are only logged.
     */
    private static AliAuthCallback callback;

    public static void setCallback(AliAuthCallback callback) {
        AliAuthUtils.callback = callback;
    }

    public static PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        return phoneNumberAuthHelper;
    }

    /**
     * Stores the screen size and Handler for later layout and link clicks, then creates the
     * helper. mHandler may be null, and then link taps only close the page.
     */
    public static void initAliAuthSdk(Context context,
                                       Handler handler, int mWidth, int mHeight, String authSdkInfo) {
        mScreenWidth = mWidth;
        mScreenHeight = mHeight;
        mHandler = handler;
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                LogKKK.d("onTokenSuccess == " + result);
                // The login page is closed on both success and failure before the result is handed
                // to the callback.
                phoneNumberAuthHelper.quitAuthActivity();
                if (callback != null) {
                    callback.onTokenSuccess(result);
                }
            }

            @Override
            public void onTokenFailed(String result) {
                LogKKK.d("onTokenFailed == " + result);
                phoneNumberAuthHelper.quitAuthActivity();
                if (callback != null) {
                    callback.onTokenFailed(result);
                }
            }
        });
        if (!TextUtils.isEmpty(authSdkInfo)) {
            phoneNumberAuthHelper.setAuthSDKInfo(authSdkInfo);
        }

        phoneNumberAuthHelper.setDebugMode(true);
        // 控件自定义
        AuthUIConfig authUIConfig = new AuthUIConfig.Builder()
                .setPrivacyState(true)
                .setCheckboxHidden(false)
                .setNavColor(Color.BLACK)
                .setLogoImgPath("authsdk_kkk_login_logo")
                .setLogoHeight(80)
                .setLogoWidth(80)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("authsdk_kkk_login_bg")
                .setSwitchAccHidden(true)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .create();
        phoneNumberAuthHelper.setAuthUIConfig(authUIConfig);
        // Pre-login starts at once with an argument of 5; both listener methods are empty, so
        // nothing acts on its outcome.
        phoneNumberAuthHelper.preLogin(5, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String code) {

            }

            @Override
            public void onTokenFailed(String code, String msg) {

            }
        });
    }

    /**
     * Passes 0 for width and height, which keeps the links at viewHeight dp on any screen.
     */
    public static void initAliAuthSdk(Context context,
                                       Handler handler, String authSdkInfo) {
        initAliAuthSdk(context,handler,0,0,authSdkInfo);
    }
}
