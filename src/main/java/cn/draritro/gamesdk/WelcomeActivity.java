/*
 * Opens the game by first showing a black full-screen layout, then asking the SDK for its
 * dangerous permissions, and 400 ms after the permission result asking the SDK to set up the
 * welcome page. When that is done, it starts the game's own activity through an intent whose
 * action is the package name, and closes itself. A Handler bound to the main thread runs the two
 * steps in order using the INIT_WELCOME_PAGE and GO_GAME_ACTIVITY codes. The SDK callbacks and
 * setView post the second code. When the platform channel id is 8 and the Huawei App Linking class
 * is present, it also resolves a deep link from the launching intent and stores it on the SDK
 * singleton.
 */
package cn.draritro.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.draritro.gamesdk.api.PermissionCallBack;
import cn.draritro.gamesdk.base.inter.ICallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;
import cn.draritro.gamesdk.base.util.ToastUtil;
import cn.draritro.gamesdk.base.util.Utils;
import cn.draritro.gamesdk.entry.CommonEvent;
import cn.draritro.tools.log.LogManager;
import cn.draritro.tools.permission.PermissionUtils;
import cn.draritro.tools.permission.PermissionsGrantActivity;

import com.huawei.agconnect.applinking.AGConnectAppLinking;
import com.huawei.agconnect.applinking.ResolvedLinkData;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

public class WelcomeActivity extends Activity {

    private LinearLayout rootLayout = null;

    private static final int INIT_WELCOME_PAGE = 1112;

    private static final int GO_GAME_ACTIVITY = 1113;

    /**
     * Created during activity construction on the main thread, so the Handler posts to the main
     * looper, and initWelcome and goGameActivity run on the UI thread where they can change views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == INIT_WELCOME_PAGE) {
                initWelcome();
            } else if (msg.what == GO_GAME_ACTIVITY) {
                goGameActivity();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogManager.init(this);

        Log.d("commonsdk", "WelcomeActivity onCreate");

        //关闭或开启日志
        if (PhoneInfoUtil.getOWNDebug(this)) {
            Logger.DEBUG = true;
            ToastUtil.DEBUG = true;
        } else {
            Logger.DEBUG = false;
            ToastUtil.DEBUG = false;
        }

        // The black, centered root stays on screen until an SDK callback replaces its content with
        // an image or a background drawable.
        rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setBackgroundColor(Color.BLACK);

        setContentView(rootLayout);

        String[] permissions = PermissionUtils.getCommonsdkDangerousPermissions();
        KKKGameSdk.getInstance().checkPermission(this, permissions, new PermissionCallBack() {
            @Override
            public void checkPermissionResult(String[] permissionsGranted, String[] permissionsDenied) {
                // A null granted array with a non-null denied array means nothing was granted.
                // Only the first requested permission decides whether to open the settings screen:
                // when its rationale would not be shown, meaning the user chose not to be asked
                // again, the user is sent to settings.
                if (permissionsGranted == null && null != permissionsDenied) {
                    //点击拒绝且不在提示
                    if (!PermissionsGrantActivity.shouldShowRequestPermissionRationaleCompat(WelcomeActivity.this,permissions[0])){
                        PermissionUtils.goSetting(WelcomeActivity.this);
                    }
                }
                // Runs whatever the permission outcome, so the game still starts after a refusal.
                mHandler.sendEmptyMessageDelayed(INIT_WELCOME_PAGE,400);
            }
        }, true);


        // The class-presence check keeps the App Linking calls from running in a build that lacks
        // the library.
        if (MetaDataUtil.getPlatformChannelId(this) == 8 && isHWAppLinkingAccessable(this)) {
             AGConnectAppLinking.getInstance().getAppLinking(this, getIntent())
                    .addOnSuccessListener(new OnSuccessListener<ResolvedLinkData>() {
                        @Override
                        public void onSuccess(ResolvedLinkData result) {
                            handleLinkData(result);
                        }

                        public void handleLinkData(ResolvedLinkData data){
                            Logger.d("AGConnectAppLinking onSuccess ");
                            // A null deep link leaves any existing KKKGameSdk deepLink value
                            // unchanged.
                            if(data.getDeepLink() != null){
                                KKKGameSdk.getInstance().deepLink = data.getDeepLink().toString();
                                Logger.d("AGConnectAppLinking onSuccess deepLink = " + data.getDeepLink().toString());
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.d("AGConnectAppLinking onFailure");
                        }
                    });
        }

    }

    /**
     * Decides availability only by whether the class loads by name; a ClassNotFoundException gives
     * false.
     */
    public boolean isHWAppLinkingAccessable(Context context) {
        boolean isAppLinkingAccessable = false;
        try {
            Class.forName("com.huawei.agconnect.applinking.AGConnectAppLinking");
            isAppLinkingAccessable = true;
        } catch (ClassNotFoundException e) {
            Logger.d("HW not have AGConnectAppLinking service");
        }

        return isAppLinkingAccessable;
    }


    private void initWelcome() {
        Utils.isAppRunningSendData = true;
        // The SDK reports through these callbacks. Each one either shows content or posts
        // GO_GAME_ACTIVITY, so the welcome screen always moves on to the game.
        KKKGameSdk.getInstance().initWelcomePage(this, new ICallback() {

            @Override
            public void setAnimation(Animation animation) {
                setView(animation);
            }

            @Override
            public void onLoadImage(Bitmap bitmap) {
                // A null bitmap does nothing here, so this callback then does not move on to the
                // game.
                if (null != bitmap) {
                    Logger.d("initWelcomeActivity load image");
                    ImageView img = new ImageView(WelcomeActivity.this);
                    img.setScaleType(ScaleType.FIT_XY);
                    img.setImageBitmap(bitmap);
                    if (null != rootLayout){
                        rootLayout.removeAllViews();
                        rootLayout.addView(img);
                    }
                    // The loaded image stays on screen for 1000 ms before the game starts.
                    mHandler.sendEmptyMessageDelayed(GO_GAME_ACTIVITY, 1000);
                }
            }

            @Override
            public void onSuccess(String result) {
                Logger.d("initWelcomeActivity.onSuccess");
                mHandler.sendEmptyMessage(GO_GAME_ACTIVITY);
            }

            @Override
            public void onFailure(String result, int errCode) {
                // The game still starts when the welcome page could not be set up.
                Logger.d("dexLoader().initWelcomeActivity().onFailure");
                mHandler.sendEmptyMessage(GO_GAME_ACTIVITY);
            }
        });
        //SDK统计接口
        KKKGameSdk.getInstance().onEvent(this, CommonEvent.SDK_INSTALL, null);
        KKKGameSdk.getInstance().onEvent(this, CommonEvent.SDK_INIT, null);

    }

    /**
     * Sends the splash event, then starts the activity whose intent filter declares the package
     * name as an action. If no activity declares it, startActivity throws
     * ActivityNotFoundException. finish removes this screen so that back does not return to it.
     */
    public void goGameActivity() {
        //启动画面
        KKKGameSdk.getInstance().onEvent(this, CommonEvent.SDK_EVENT_SPLASH, null);

        String gamePageAction = getPackageName();
        Logger.d("goGameActivity()->跳到游戏界面 action = " + gamePageAction);
        Intent intent = new Intent(gamePageAction);
        startActivity(intent);
        finish();
    }

    /**
     * Chooses the drawable by orientation, for example kkk_welecome_land in landscape.
     * getIdentifier returns 0 when that drawable does not exist, and resId also stays 0 for any
     * other orientation value. In both cases the game starts at once. Otherwise the drawable
     * becomes the animated background, and this method does not post any message itself.
     */
    public void setView(Animation animation) {
        int resId = 0;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            resId = getResources().getIdentifier(
                    "kkk_welecome_land", "drawable", getPackageName());
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏

            resId = getResources().getIdentifier(
                    "kkk_welecome", "drawable", getPackageName());
        }
        if (resId == 0) {
            mHandler.sendEmptyMessage(GO_GAME_ACTIVITY);
        } else {
            if (null != rootLayout) {
                rootLayout.removeAllViews();
                rootLayout.setBackgroundResource(resId);
                rootLayout.setAnimation(animation);
            }
        }
    }

    /**
     * Only calls super, so if the manifest handles configuration changes the layout is not rebuilt
     * and setView's drawable keeps the orientation it was chosen for.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
