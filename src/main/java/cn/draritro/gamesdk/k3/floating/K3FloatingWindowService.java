/*
 * Android service that owns the floating ball window and answers its callbacks. The manager binds
 * it, hands over the Activity through initFloatingWindowService, and then calls attach, detach and
 * destroy, which create the window on first use and forward to it. The window in turn asks the
 * callback for menu items, click handling, tracking of menu open and close, the red-dot state
 * fetched from the server, and the ball images. Those images come from the InitBuoy taken at init
 * and fall back to bundled drawables.
 */
package cn.draritro.gamesdk.k3.floating;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.draritro.gamesdk.base.track.K3TrackEventManager;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.K3SdkState;
import cn.draritro.gamesdk.k3.entity.init.InitBuoy;
import cn.draritro.gamesdk.k3.entity.init.InitBuoyMenu;
import cn.draritro.gamesdk.k3.http.ApiRequest;
import cn.draritro.gamesdk.k3.http.HttpResponse;
import cn.draritro.gamesdk.k3.http.ImageLoaderUtils;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;
import cn.draritro.gamesdk.k3.http.ResponseCallback;
import cn.draritro.gamesdk.k3.ui.floatview.K3FloatingBallMenu;
import cn.draritro.gamesdk.k3.ui.floatview.K3FloatingWindow;
import cn.draritro.gamesdk.k3.util.LogKKK;
import cn.draritro.gamesdk.k3.util.ResUtils;
import cn.draritro.gamesdk.k3.util.SoundManager;
import cn.draritro.gamesdk.k3.util.ToastKKK;
import cn.draritro.gamesdk.k3.util.Utils;
import cn.draritro.gamesdk.k3.util.router.K3RouterManager;
import cn.draritro.tools.SPUtils;
import cn.draritro.tools.encryption.Md5Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class K3FloatingWindowService extends Service {

    Activity mActivity;
    private K3FloatingWindow mK3FloatingWindow = null;
    /**
     * Read once in initFloatingWindowService; the callbacks below dereference it, so that call
     * must come before attach.
     */
    InitBuoy buoy;
    /**
     * Becomes "1" after the server reports a new red-dot timestamp and "0" after an unchanged one;
     * it is sent with the account and page click track events.
     */
    String redDotStatus = "0";

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, and each one returns this same service instance.
        return new FloatingWindowServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void attach() {
        // Created on the first attach with mActivity and the callback, then reused by later attach
        // calls.
        if (mK3FloatingWindow == null) {
            mK3FloatingWindow = new K3FloatingWindow(mActivity, mCallback);
        }
        mK3FloatingWindow.attach();
    }

    public void detach() {
        if (mK3FloatingWindow != null) {
            mK3FloatingWindow.detach();
        }
    }

    public void destroy() {
        if (mK3FloatingWindow != null) {
            mK3FloatingWindow.destroy();
        }
    }


    public class FloatingWindowServiceBinder extends Binder {
        K3FloatingWindowService getService() {
            return K3FloatingWindowService.this;
        }
    }

    /**
     * Called from the manager's onServiceConnected; until then mActivity and buoy are null.
     */
    public void initFloatingWindowService(Activity activity) {
        this.mActivity = activity;
        buoy = KKKCoreManager.getInstance().getInitKKK().buoy;
    }


    K3FloatingWindow.K3FloatingWindowCallback mCallback = new K3FloatingWindow.K3FloatingWindowCallback() {
        @Override
        public ArrayList<K3FloatingBallMenu.K3FloatingBallMenuItem> onInitMenuData() {
            // A new list is built on every call, so it reflects the current buoy menu each time.
            ArrayList<K3FloatingBallMenu.K3FloatingBallMenuItem> menuItems = new ArrayList<>();

            // menuItems is null when the init data had no "menu" entries: the menu is then empty.
            if (buoy.menuItems == null) {
                return menuItems;
            }
            for (InitBuoyMenu item : buoy.menuItems) {
                // A blank name gets a fallback chosen by jump type and is written back into the
                // shared InitBuoyMenu, so later calls see the filled name; other jump types keep
                // an empty name.
                if (TextUtils.isEmpty(item.name)) {
                    if (item.jumpType.equals("3")) {
                        item.name = "账号";
                    }
                    if (item.jumpType.equals("1")) {
                        item.name = "精选";
                    }
                }
                menuItems.add(new K3FloatingBallMenu.K3FloatingBallMenuItem(
                        item.jumpType,
                        item.name,
                        item.defaultIconUrl,
                        item.url
                ));
            }
            return menuItems;
        }

        @Override
        public void onMenuItemClick(K3FloatingBallMenu.K3FloatingBallMenuItem item, int position) {
            // The menu closes first, even when the tap is then refused because the login has
            // expired.
            mK3FloatingWindow.dismissMenu();


            //如果用户token无效。
            if (K3SdkState.loginUser == null || !K3SdkState.loginUser.isOnline) {
                ToastKKK.show(mActivity, "用户信息已过期，请重新登录");
                return;
            }
            // jumpType must be integer text, or Integer.valueOf throws NumberFormatException;
            // values other than 3 and 1 fall through and do nothing.
            switch (Integer.valueOf(item.getMenuJumpType())) {
                case 3:
                    //账号管理
                    K3TrackEventManager.getInstance().invokeTrackEvent(
                            mActivity, 4, 40003, redDotStatus, String.valueOf(position));
                    // Opens the account center through the router by its scheme URI.
                    K3RouterManager.getInstance().start(mActivity, Uri.parse("k3gamesdk://K3CenterActivity"));

                    break;
                case 1:
                    // The click is tracked before the URL and token checks, so a tap on an entry
                    // with a blank URL is still recorded.
                    K3TrackEventManager.getInstance().invokeTrackEvent(
                            mActivity, 4, 40002, redDotStatus, String.valueOf(position));

                    if (TextUtils.isEmpty(item.getUrl()) || TextUtils.isEmpty(K3SdkState.loginUser.getToken())) {
                        return;
                    }
                    //h5 页面
                    long currentTime = System.currentTimeMillis() / 1000;
                    String timestamp = String.format("%010d", currentTime);
                    String rsp = Utils.SortByASCII(
                            Md5Utils.encodeByMD5(K3SdkState.loginUser.getToken() + timestamp + "YOUR_SIGN_SALT")
                    );

                    // The page address is ApiRequest.buildUrl applied to the entry's URL.
                    K3WebWithOutX5Activity.start(mActivity, ApiRequest.buildUrl(item.getUrl()));
                    break;
            }

        }

        @Override
        public void onDismissMenu() {
            mK3FloatingWindow.dismissMenu();
        }

        @Override
        public void onExpandMenu(boolean isOpen) {
            // The tracked tag is "1" when the menu opens and "0" when it closes.
            String tag = isOpen ? "1" : "0";
            K3TrackEventManager.getInstance().invokeTrackEvent(
                    mActivity, 4, 40001, tag);
        }

        @Override
        public void onUpdateRedDotView(ImageView v) {
            LogKKK.d("onUpdateRedDotView");
            // The view is changed only inside onResponse; a reply whose content fails to parse is
            // caught below and leaves the dot as it was.
            ApiRequest.getRedDot(mActivity, new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    LogKKK.d(" onResponse : " + response.toString());
                    try {
                        JSONObject object = new JSONObject(response.content);
                        // Holds the last timestamp seen; it is empty before the first reply, which
                        // is how the first appearance is detected.
                        String lastTs = SPUtils.getSp(mActivity, "red_dot_status", "ts");
                        if (TextUtils.isEmpty(lastTs)) {
                            //首次红点出现,播放提示音
                            v.setVisibility(View.VISIBLE);
                            SoundManager.getInstance(mActivity).play(ResUtils.getViewId(mActivity, "sound", "raw"));
                            //出现后保存时间戳。
                            SPUtils.setSp(mActivity, "red_dot_status", "ts", String.valueOf(System.currentTimeMillis() / 1000));
                        }

                        //这个值为红点状态
                        if (object.has(KKKCoreManager.getInstance().getInitKKK().groupId)) {
                            String newTs = object.getString(KKKCoreManager.getInstance().getInitKKK().groupId);
                            //如果时间戳不等，说明有新的推送
                            if (!newTs.equals(lastTs)) {
                                LogKKK.d("红点有更新");

                                redDotStatus = "1";
                                SPUtils.setSp(mActivity, "red_dot_status", "ts", newTs);
                                //新推送则播放提示音（首次出现时上面已播放）
                                if (!TextUtils.isEmpty(lastTs)) {
                                    SoundManager.getInstance(mActivity).play(ResUtils.getViewId(mActivity, "sound", "raw"));
                                }
                                v.setVisibility(View.VISIBLE);
                            } else {
                                redDotStatus = "0";
                                v.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onUpdateBallView(ImageView ballView, boolean isLeftLocation, boolean isHide) {
            // Four images cover edge-hidden or full display on the left or right; an empty URL in
            // the init data falls back to the bundled drawable named for that state, and otherwise
            // the image is loaded from the URL.
            if (isHide) {
                //如果默认左
                if (isLeftLocation) {
                    if (TextUtils.isEmpty(buoy.hideLeftUrl)) {
                        ballView.setBackgroundResource(ResUtils.getViewId(mActivity, "kkk_fw_def_half_left_img", "drawable"));
                    } else {
                        ImageLoaderUtils.loadImage(mActivity, ballView, buoy.hideLeftUrl, false, Bitmap.CompressFormat.PNG);
                    }
                } else {
                    if (TextUtils.isEmpty(buoy.hideRightUrl)) {
                        ballView.setBackgroundResource(ResUtils.getViewId(mActivity, "kkk_fw_def_half_right_img", "drawable"));
                    } else {
                        ImageLoaderUtils.loadImage(mActivity, ballView, buoy.hideRightUrl, false, Bitmap.CompressFormat.PNG);
                    }
                }

                //靠边隐藏后设置半透明状态
                ballView.setAlpha(0.8f);
            } else {
                if (isLeftLocation) {
                    if (TextUtils.isEmpty(buoy.defaultLeftUrl)) {
                        ballView.setBackgroundResource(ResUtils.getViewId(mActivity, "kkk_fw_def_full_left_img", "drawable"));
                    } else {
                        ImageLoaderUtils.loadImage(mActivity, ballView, buoy.defaultLeftUrl, false, Bitmap.CompressFormat.PNG);
                    }
                } else {
                    if (TextUtils.isEmpty(buoy.defaultRightUrl)) {
                        ballView.setBackgroundResource(ResUtils.getViewId(mActivity, "kkk_fw_def_full_right_img", "drawable"));
                    } else {
                        ImageLoaderUtils.loadImage(mActivity, ballView, buoy.defaultRightUrl, false, Bitmap.CompressFormat.PNG);
                    }
                }

                //完全显示时不透明
                ballView.setAlpha(1f);
            }
        }
    };
}
