/*
 * Shows a web page in a portrait activity with no title bar; the page URL arrives as the
 * "webview_url" extra. Page scripts reach K3JavaScriptImpl through the name "KKKSDK". start builds
 * the intent, onCreate reads the extras and sets up the layout, and initWebView creates the
 * WebView, loads the URL and installs clients that update the back button, title and loading
 * dialog. Navigations to tel, weixin and alipays schemes are handed to external apps, and the last
 * such URL changes how back navigation works. File inputs go through a system chooser whose result
 * returns in onActivityResult.
 */
package cn.draritro.gamesdk.k3.http;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.gamesdk.base.track.K3TrackEventManager;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.util.LogKKK;
import cn.draritro.gamesdk.k3.util.ResUtils;
import cn.draritro.gamesdk.k3.util.ToastKKK;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.view.dialog.CircleProgressLoadingDialog;

@SuppressWarnings("deprecation")
public class K3WebWithOutX5Activity extends Activity {
    
    private WebView webView;
    private Button backButton;
    private TextView titleView;

    /**
     * Request codes that onActivityResult uses to tell which upload callback a chooser result
     * belongs to; openFileChooser uses the second.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Created and shown only when no "payInfo" extra was passed; dismissed at full progress or in
     * onDestroy.
     */
    private CircleProgressLoadingDialog loadingDialog;

    // java>版本在5.0即APILevel 21之前选择文件的代码调用方式
    public ValueCallback<Uri> mUploadMessage;

    // java>版本在5.0即APILevel 21之后选择文件的代码调用方式
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * 扩展字段
     */
    public String extend;

    /**
     * Last external-scheme URL handed to another app. A "weixin" prefix changes how far back
     * navigation steps and keeps the back button hidden.
     */
    private String lastIntentUrl;
    /**
     * 当前链接
     */
    private String currentUrl;
    /**
     * Address from the "webview_url" extra; an empty value finishes the activity in onCreate.
     */
    private String url;

    /**
     * Pay bundle from the intent, used for hand-off tracking. Close and final-back tracking read
     * the core manager's pay info instead.
     */
    private Bundle payInfo;

    /**
     * Set by the mere presence of the "isWebPay" extra, whatever its value.
     */
    private boolean isWebPay;

    public static void start(Activity activity, String url) {
        start(activity, url, null);
    }

    /**
     * When given, the bundle travels as the "payInfo" extra, which also suppresses the loading
     * dialog.
     */
    public static void start(Activity activity, String url, Bundle bundle) {
        Intent intent = new Intent(activity, K3WebWithOutX5Activity.class);
        intent.putExtra("webview_url", url);
        if (bundle != null) {
            intent.putExtra("payInfo", bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Each pending callback is answered once and then cleared. The WebView needs that answer
     * before it will open another file chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogKKK.d("webview onActivityResult");
        if (webView == null) {
            return ;
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            LogKKK.d("onActivityResult FILECHOOSER_RESULTCODE");
            if (null == mUploadMessage) {
                return ;
            }
            // A cancelled pick or a missing result intent yields null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            LogKKK.d("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
            if (null == mUploadMessageForAndroid5) {
                return ;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                // On the Android 5 path a cancel is answered with an empty array rather than null.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * 返回上一页或者结束activity
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            if (!TextUtils.isEmpty(lastIntentUrl) && lastIntentUrl.startsWith("weixin")) {
                if (lastIntentUrl.equals(currentUrl)) {
                    webView.goBackOrForward(-1);
                } else {
                    webView.goBackOrForward(-2);
                }
            } else {
                webView.goBack();
            }
        } else {
            if (KKKCoreManager.getInstance().getPayInfo() != null) {
                K3TrackEventManager.getInstance().invokeTrackEvent(getApplicationContext(), 3, 30105, KKKCoreManager.getInstance().getPayInfo().getString("fee"), KKKCoreManager.getInstance().getPayInfo().getString("out_order_id"), "", 0 + "");
            }
            finish();
        }
    }

    /**
     * The hardware back key follows the same path as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        url = getIntent().getStringExtra("webview_url");
        if (getIntent().hasExtra("payInfo")) {
            payInfo = getIntent().getBundleExtra("payInfo");
        } else
            payInfo = null;
        // Pay pages skip the loading dialog.
        if (payInfo == null) {
            loadingDialog = createLoadingDialog();
            loadingDialog.show();
        }
        // The dialog may already be showing here; onDestroy dismisses it after finish.
        if (TextUtils.isEmpty(url)) {
            ToastKKK.show(this, "url为空");
            this.finish();
            return;
        }
        if (getIntent().hasExtra("extend")) {
            extend = getIntent().getStringExtra("extend");
        }
        LogKKK.i("K3WebWithOutX5Activity load url : " + url);
        if (getIntent().hasExtra("isWebPay")) {
            isWebPay = true;
        }
        try {
            // Hardware acceleration is requested only on API 11 and above, where the flag exists.
            // Any failure is printed and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and view ids are resolved by resource name at runtime through ResUtils.
        setContentView(ResUtils.getViewId(this, "kkk_web", "layout"));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        backButton = (Button) findViewById(ResUtils.getViewId(this, "kkk_webview_back", "id"));
        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        // Hidden until onPageFinished finds back history.
        backButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(ResUtils.getViewId(this, "kkk_webview_title", "id"));
        ((ImageView) findViewById(ResUtils.getViewId(this, "kkk_close", "id"))).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The close icon reports the same event 30105 as the final back, then finishes
                // without walking the history.
                if (KKKCoreManager.getInstance().getPayInfo() != null) {
                    K3TrackEventManager.getInstance().invokeTrackEvent(getApplicationContext(), 3, 30105, KKKCoreManager.getInstance().getPayInfo().getString("fee"), KKKCoreManager.getInstance().getPayInfo().getString("out_order_id"), "", 0 + "");
                }
                K3WebWithOutX5Activity.this.finish();
            }
        });
        // Runs after setContentView because it looks up the container view.
        initWebView(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps its window from leaking when the
        // activity goes away.
        super.onDestroy();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * 初始化WebView
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView(Context context) {
        // Built in code and attached to the "kkk_webview_container" frame rather than declared in
        // the layout.
        webView = new WebView(this);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts call the bridge as window.KKKSDK, for example KKKSDK.jsCallback(json).
        webView.addJavascriptInterface(new K3JavaScriptImpl(this), "KKKSDK");
        FrameLayout frameLayout = (FrameLayout) findViewById(ResUtils.getViewId(this, "kkk_webview_container", "id"));
        frameLayout.addView(webView);
        final WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);//文件权限
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportZoom(true);

        settings.setSaveFormData(true);// 保存填充数据
        settings.setSavePassword(true);//保存密码
        settings.setBuiltInZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);//多窗口

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The app cache, databases and geolocation data go to private directories that getDir
        // creates under the app's data folder.
        settings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // createInstance must be called before getInstance, which throws otherwise.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // When offline, an inline message is shown instead, and the target URL is not loaded
        // later.
        if (DeviceInfoUtils.isNetworkConnected(this)) {
            webView.loadUrl(url);
        } else {
            webView.loadData("网络异常,请检查重试", "text/html; charset=UTF-8", null);
        }
        // The clients are attached after loadUrl. Loading is asynchronous, and its callbacks reach
        // the main thread only after onCreate returns.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The back button shows only when the WebView has history to return to.
                if (view.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
                // After a "weixin" hand-off the button stays hidden even when there is history.
                if (!TextUtils.isEmpty(lastIntentUrl) && lastIntentUrl.startsWith("weixin")) {
                    backButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean ret = false;
                webView.getHitTestResult();
                LogKKK.d("url = " + url);
                Uri uri = Uri.parse(url);
                currentUrl = url;
                if ("tel".equals(uri.getScheme()) || "weixin".equals(uri.getScheme()) || "alipays".equals(uri.getScheme())) {
                    ret = true;
                    // Hand-off events use the intent's pay bundle: 30002 for alipays and 30003 for
                    // weixin.
                    if ("alipays".equals(uri.getScheme()) && payInfo != null) {
                        K3TrackEventManager.getInstance().invokeTrackEvent(getApplicationContext(), 3, 30002, payInfo.getString("fee"), payInfo.getString("out_order_id"), "", 0 + "");
                    }
                    if ("weixin".equals(uri.getScheme()) && payInfo != null) {
                        K3TrackEventManager.getInstance().invokeTrackEvent(getApplicationContext(), 3, 30003, payInfo.getString("fee"), payInfo.getString("out_order_id"), "", 0 + "");
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // Recorded before the app check, so it is set even when no app can open the
                    // URL.
                    lastIntentUrl = url;
                    // If no app can handle the URL, a weixin URL shows a toast and closes the
                    // activity. tel and alipays URLs are dropped silently and the page stays open.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        K3WebWithOutX5Activity.this.startActivity(intent);
                    } else {
                        LogKKK.d("package not exists");
                        if ("weixin".equals(uri.getScheme())) {
                            ToastKKK.show(getApplicationContext(), "请安装微信客户端后再使用");
                            K3WebWithOutX5Activity.this.finish();
                        }
                    }
                }
                return ret;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate fails validation.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Dismissed at 100 percent; the dialog is null on pay pages and after onDestroy.
                if (newProgress == 100) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // When offline, the title shows a network-error text whatever the page's title is.
                if (!DeviceInfoUtils.isNetworkConnected(webView.getContext())) {
                    titleView.setText("网络异常");
                } else {
                    if (titleView != null && !TextUtils.isEmpty(webView.getTitle())) {
                        String titleToShow = webView.getTitle();
                        // Example: a 14-character title is cut to its first 10 characters plus
                        // "...", 13 characters in all. A title of exactly "weixin" is replaced by
                        // its Chinese label.
                        if (titleToShow.length() > 10) {
                            titleToShow = titleToShow.substring(0, 10) + "...";
                        }
                        if ("weixin".equals(titleToShow)) {
                            titleToShow = "微信";
                        }
                        titleView.setText(titleToShow);
                    }
                }
            }

            // For Android > 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                K3WebWithOutX5Activity.this.openFileChooser(uploadMsg);
                return true;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        LogKKK.d("open FileChooser For Android5");
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * 创建loading对话框
     */
    private CircleProgressLoadingDialog createLoadingDialog() {
        // Builds the spinner dialog with its message line turned on.
        CircleProgressLoadingDialog.Builder builder = new CircleProgressLoadingDialog.Builder(this);
        builder.setMessage("正在玩命加载，请稍等...",
                15, new int[] { 255, 255, 255, 255 });
        builder.hasMessage(true);
        return builder.build();
    }
}
