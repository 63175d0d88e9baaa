/*
 * Defines the shared base for an SDK adapter. Its integer operation codes, grouped by area,
 * identify requests. Its abstract hooks each take a String payload, and most of them return a
 * String result. The shared helpers get the current activity, the context and the application name
 * from the KYPlatform singleton each time they are called. initSDK replaces the log tag that print
 * uses. The overridden methods from IKYLifeCycle only pass values through: attachBaseContext
 * returns its argument, and the other methods return null.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.fenrelia.inter.IKYLifeCycle;

import org.json.JSONObject;

public abstract class IFenreliaSDK implements IKYLifeCycle {
    /**
     * Tag that print passes to Log.d. It starts as "FenreliaSDK", and initSDK replaces it with the
     * value KYPlatform returns for KY_APP_NAME. Lines logged before and after initialization
     * therefore appear under different tags.
     */
    String logTag = "FenreliaSDK";

    /**
     * Every code value in this class is distinct, so a switch over them has no colliding cases.
     * KY_IS_SUPPORT, at 10000, lies outside every group range below.
     */
    public static final int KY_IS_SUPPORT           = 10000;
    //基础信息
    public static final int KY_BUILD                = 1;  //游戏编号
    public static final int KY_APP_NAME             = 2;  //应用名称
    public static final int KY_PACKAGE_NAME         = 3;  //包名
    public static final int KY_VERSION              = 4;  //版本号
    public static final int KY_SDK_ID               = 5;  //SDK编号
    //设备信息
    public static final int KY_GETNETWORKSTATE      = 6;  //当前网络状态
    public static final int KY_GETBATTERY_LEVEL     = 7;  //手机电量
    public static final int KY_GETBRIGHTNESS        = 8;  //屏幕亮度
    public static final int KY_GET_DEVICENAME       = 9;  //手机型号
    public static final int KY_GET_MACADDRESS       = 10;  //MAC地址
    public static final int KY_GET_MEMORY           = 11;  //可占有内存
    public static final int KY_GET_TOTALMEM          = 12;//总的可占有内容【总内存】
    public static final int KY_GETWIFI               = 13;//WIFI状态
    public static final int KY_GET_IMEI              = 14;  //IMEI号
    public static final int KY_CHECK_PERMISSION     = 116; //是否拥有权限 OnTaskCallback<Boolean>
    public static final int KY_REQUEST_PERMISSION   = 117; //请求权限【Android6.0】 OnTaskCallback<boolean[]>
    /**
     * The two permission-request codes 117 and 122 carry the same described callback type but are
     * different values, so a handler must list both as separate cases.
     */
    public static final int KY_REQUEST_PERMISSION_NEW   = 122; //请求权限【Android6.0】 OnTaskCallback<boolean[]>
    public static final int KY_OPEN_PERMISSION_SETTING = 121; //显示系统授权设置界面
    //回调函数设置
    public static final int KY_SETCALLBACK          = 200;   //设置Callback
    public static final int KY_CHGHOSTTOIP          = 201;   //域名转Ip地址
    public static final int KY_SETKEYVALUE          = 202;   //设置用户属性
    public static final int KY_GETKEYVALUE          = 203;   //获取用户属性
    public static final int KY_REMOVE_KEY           = 204;   //移除用户属性
    //设备操作
    public static final int KY_SETCLIPBOARD         = 108;   //设置剪切板的内容
    public static final int KY_GETCLIPBOARD         = 109;   //获取剪切版的内容
    public static final int KY_SETSCREENORT         = 110;   //设置横竖屏
    public static final int KY_SHOWBROWSER          = 111;   //使用外置浏览器打开网址
    public static final int KY_SETBRIGHTNESS        = 106;   //设置亮度
    public static final int KY_SYSTEM_GET_BRIGHTNESS = 118; //获取亮度
    public static final int KY_APPLICATION_SET_BRIGHTNESS = 119;//设置应用屏幕亮度
    public static final int KY_APPLICATION_GET_BRIGHTNESS = 120;//获取应用屏幕亮度
    public static final int KY_STARTLOCK            = 104;   //开始锁屏
    public static final int KY_RELEASELOCK          = 105;   //解锁屏幕
    public static final int KY_NATIVE_VIBRATE       = 113; //震动
    public static final int KY_SAVETOALBUM          = 112; //保存到相册
    public static final int KY_RESTARTGAME          = 114; //重启APP
    public static final int KY_GETSCREEN_SAFEAREA   = 115; //获取屏幕安全区域
    public static final int KY_GETSCREENINFO    	= 107;//获取屏幕信息
    /**
     * The value 805 sits numerically with the picture codes 800–803, not with the device-operation
     * block where it is declared.
     */
    public static final int KY_SCREEN_CAPTURE   	= 805;//截屏保存到临时目录并以base64返回 OnTaskCallback<Dict<String>>
    //语音录制
    public static final int KY_VOICE_START_RECORD   = 400; //开始语音录制
    public static final int KY_VOICE_STOP_RECORD    = 401; //结束语音录制
    public static final int KY_VOICE_PLAY_VOICE     = 402; //开始播放语音
    public static final int KY_VOICE_STOP_VOICE     = 403; //停止播放语音
    public static final int KY_VOICE_START_XUNFEI_RECORD= 404; //语音识别开始录制
    public static final int KY_VOICE_STOP_XUNFEI_RECORD = 405; //语音识别停止录制
    public static final int KY_VOICE_GET_VOLUME    = 407; //获取音量
    public static final int KY_VOICE_SET_VOLUME    = 406;   //设置音量
    //文件操作
    public static final int KY_FILE_MKDIR           = 500; //创建目录
    public static final int KY_FILE_RNDIR           = 501; //读取目录
    public static final int KY_FILE_CREATEFILE      = 502; //创建文件
    public static final int KY_FILE_LOADFILE        = 503; //读取文件
    public static final int KY_FILE_RMFILE          = 504; //删除文件
    public static final int KY_FILE_EXIST           = 505; //检测文件/文件夹是否存在！
    public static final int KY_FILE_UPLOAD          = 506; //上传文件
    public static final int KY_FILE_DOWNLOAD        = 507; //下载文件
    public static final int KY_FILE_UNZIP           = 508; //解压文件
    public static final int KY_FILE_COPYASSETSTOSD  = 509; //拷贝Assets文件夹下的所有文件到外部存储器
    public static final int KY_FILE_WRITABLEPATH    = 510; //获取可写路径
    public static final int KY_FILE_LENGTH          = 511; //获取文件长度
    //二维码扫描
    public static final int KY_QRCODE_CREATE        = 602; //创建二维码图片
    //APP生命周期接口
    public static final int KY_ONRESUME             = 170; //OnResume接口，处理onResume生命周期
    public static final int KY_ONDESTROY            = 171; //OnDestroy接口，处理onDestroy生命周期
    public static final int KY_ONPAUSE                = 172; //OnPause接口，处理onPause生命周期
    public static final int KY_ONSTART                = 173; //OnStart接口，处理onStart生命周期
    public static final int KY_ONSTOP                = 174; //OnStop接口，处理onStop生命周期
    public static final int KY_ONNEWINTENT          = 175; //OnNewIntent接口，处理onNewIntent生命周期
    public static final int KY_ONACTIVITYRESULT     = 176; //OnActivityResult接口，处理onActivityResult生命周期
    public static final int KY_ONCREATE             = 179; //OnCreate接口，处理onCreate生命周期
    public static final int KY_ONRESTART            = 178; //OnRestart接口，处理onRestart生命周期
    public static final int KY_ONFOCUS              = 180; //OnFocus接口，处理onFocus生命周期
    public static final int KY_ONWINDOWFOCUSCHANGED = 181; //OnWindowFocusChanged接口，处理onWindowFocusChanged生命周期
    public static final int KY_ONBACKPRESSED        = 182; //OnBackPressed接口，处理onBackPressed生命周期
    public static final int KY_ONCONFIGURATIONCHANGED = 183; //OnConfigurationChanged接口，处理onConfigurationChanged生命周期
    public static final int KY_ONRESTOREINSTANCESTATE = 184; //OnRestoreInstanceState接口，处理onRestoreInstanceState生命周期
    public static final int KY_ONSAVEINSTANCESTATE  = 185; //OnSaveInstanceState接口，处理onSaveInstanceState生命周期
    public static final int KY_ONREQUESTPERMISSIONSRESULT = 186; //OnRequestPermissionsResult接口，处理onRequestPermissionsResult生命周期
    //SDK操作
    public static final int KY_SDK_INITGAME         = 2000; //初始化SDK
    public static final int KY_SDK_SHOWLOGIN        = 2001; //SDK登陆
    public static final int KY_SDK_SHOWPAY          = 2002; //SDK支付
    public static final int KY_SDK_ENTER_USERCENTER = 2003; //进入会员中心
    public static final int KY_SDK_SWITCH_ACCOUNT   = 2004; //切换账号
    public static final int KY_SDK_SENDDATA         = 2005; //数据信息
    public static final int KY_SDK_LOGINOUT         = 2006; //登出方法。在注销登录的时候调用
    public static final int KY_SDK_LOGININFO        = 2007; //登录信息
    public static final int KY_SDK_CONFIRMUSERNAME  = 2008; //验证用户名
    public static final int KY_SDK_GETSDKSUFFIX     = 2009; //附加数据
    public static final int KY_SDK_CUSTOMEXTRADATA  = 2010; //新附加数据
    public static final int KY_SDK_SERVER_CHECK_LOGIN    = 2011; //新方式登录验证
    public static final int KY_SDK_IS_LOGIN         = 2012; //判断是否登录
    public static final int KY_SDK_OPEN_GM_PAGE         = 2014; //打开GM页
    public static final int KY_SDK_DO_ANTI_ADDICTION_QUERY = 2013; //实名信息上传
    public static final int KY_SDK_GET_USER_AGE = 2015; //返回用户年龄
    public static final int KY_SDK_OPEN_REAL_NAME_PAGE = 2016; //进入实名认证页面
    public static final int KY_SDK_CHECK_BIND_PHONE_STATE = 2017; //查询手机绑定状态
    public static final int KY_SDK_OPEN_BIND_PHONE_PAGE = 2018; //打开手机绑定页面
    public static final int KY_SDK_GET_CURRENT_USERID = 2019; // 获取当前用户ID
    public static final int KY_SDK_SHOW_PERSON_VIEW         = 2020;
    public static final int KY_SDK_SHARE         = 2021; //分享
    public static final int KY_SDK_GET_DEPLOY_ID         = 2022; //部署ID
    public static final int KY_SDK_GET_PACKAGE_ID         = 2023; //PACKAGE_ID
    //易游SDK操作
    public static final int KY_EYOU_SDK_SERVICEINFO         = 2100; //传递服务器信息
    public static final int KY_EYOU_SDK_CHECK_CURRENCY      = 2101; //查询游戏币
    public static final int KY_EYOU_SDK_START_FOR_GIFT      = 2102; //分享得礼包
    public static final int KY_EYOU_SDK_OPEN_CUSTOMER_SERVICE = 2103; //联系客服按钮
    public static final int KY_EYOU_SDK_GO_GOOGLEPLAY         = 2104; //去GOOGLE PLAY 商店给好评
    public static final int KY_EYOU_SDK_BINDACCOUNT           = 2105; //完成账号绑定
    public static final int KY_EYOU_SDK_GET_CONTINENTID       = 2106; //请求接口获取当前设备的region
    public static final int KY_EYOU_SDK_OTHER_SHOWPAY         = 2107; //开启地区专用支付
    public static final int KY_EYOU_SDK_FREE_PAY              = 2108; //开启0元购
    public static final int KY_EYOU_SDK_SHOWKRGIFT            = 2109; //展示韩国礼包码
    public static final int KY_EYOU_SDK_SHOWTVDIALOG          = 2110; //展示TV对话框
    public static final int KY_EYOU_SDK_OPEN_BBS              = 2111; //打开论坛
    public static final int KY_EYOU_SDK_OPEN_RATE             = 2112; //打开评分
    public static final int KY_EYOU_SDK_OPEN_SNS              = 2113; //打开sns
    public static final int KY_EYOU_SDK_GUIDE                 = 2114; //引导
    public static final int KY_EYOU_SDK_SHOW_PRE_ACTIVITY     = 2115; //展示预约活动

    //第三方操作
    public static final int KY_SHOWTIP              = 100;//安卓toast
    public static final int KY_SHOWCONFIRM          = 101;//安卓弹框
    public static final int KY_EXIT                 = 102;//退出
    public static final int KY_PRESSBACK            = 103;//按了返回键
    //推送
    public static final int KY_NOTICE_REGNOTIFY      = 300;//注册推送服务
    public static final int KY_NOTICE_UNREGNOTIFY    = 301;//解绑推送服务
    public static final int KY_NOTICE_NOTIFYTOKEN    = 302;//获取设备唯一设备码
    public static final int KY_NOTICE_SETNOTIFY      = 303;//绑定设备别名
    public static final int KY_NOTICE_CLEANNOTIFY    = 304;//解绑设备别名
    public static final int KY_NOTICE_SETTAG         = 305;//设置标签
    public static final int KY_NOTICE_DELTAG         = 306;//删除标签
    public static final int KY_NOTICE_NOTIFYAPPID    = 307;//华为推送
    public static final int KY_NOTICE_NOTIFYAPPKEY   = 308;//华为推送
    //素材
    public static final int KY_OBTAIN_PICTURE        = 800;//获取图片  OnTaskCallback<Dict<String>>
    public static final int KY_CROP_PICTURE_FROM_PIXEL= 801;//   OnTaskCallback<Dict<String>>
    public static final int KY_CROP_PICTURE_FROM_SCALE= 802;    //裁剪图片  OnTaskCallback<Dict<String>>
    public static final int KY_ICON                  = 803;    //设置或获取App图标地址或调用地址
    //键盘控制
    public static final int KY_KEYBOARD_SHOWKEYBOARD   = 700; //显示软键盘
    public static final int KY_KEYBOARD_CLOSEKEYBOARD  = 701; //隐藏软键盘
    public static final int KY_KEYBOARD_INPUTMESSAGE   = 702; //输入文字盘
    public static final int KY_KEYBOARD_COMMITINPUT    = 703; //输入完成
    public static final int KY_KEYBOARD_INPUTBTNDONE   = 704; //键盘的确定按钮
    public static final int KY_KEYBOARD_ONINPUTCLICK   = 705;
    public static final int KY_KEYBOARD_INPUTBTNCANCEL = 706; //取消输入
    public static final int KY_KEYBOARD_CANCELINPUT    = 707;

    //美联相关接口
    public static final int KY_ML_SDK_SHOW_AD               = 2200; //显示广告
    public static final int KY_ML_SDK_CLOSE_AD              = 2201; //广告关闭
    public static final int KY_ML_SDK_USER_CENTER           = 2202; //进入会员中心
    public static final int KY_ML_SDK_START_REFLECT         = 2203; //发起抽奖
    public static final int KY_ML_SDK_START_SHARE           = 2204; //分享
    public static final int KY_ML_SDK_BIND_INVITE_CODE      = 2205; //绑定邀请
    public static final int KY_ML_SDK_BIND_WECHAT           = 2206; //绑定微信
    public static final int KY_ML_SDK_OBTAIN_LAST_AD_STATUS = 2207; //获取最近一次的广告播放状态
    public static final int KY_ML_SDK_AUTHENTICATION        = 2208; //认证界面
    public static final int KY_ML_SDK_FEEDBACK              = 2209; //用户反馈界面
    public static final int KY_ML_SDK_GET_FULLNAME          = 2210; //获取用户姓名
    public static final int KY_ML_SDK_GET_IDCARD            = 2211; //获取用户身份证信息
    public static final int KY_ML_SDK_GET_PHONE_CODE        = 2212; //获取手机验证码
    public static final int KY_ML_SDK_GET_PHONE_NUMBER      = 2213; //获取手机号码
    public static final int KY_ML_SDK_GET_OAID              = 2214; //获取OAID
    public static final int KY_ML_SDK_RELOAD_AD             = 2215; //加载广告
    public static final int KY_ML_SDK_RELOAD_SHOW_AD        = 2216; //展示广告
    public static final int KY_ML_SDK_RELOAD_CLOSE_AD       = 2217; //关闭广告


    /**
     * Returns the given context unchanged, so this hook wraps nothing unless a subclass overrides
     * it.
     */
    @Override
    public Context attachBaseContext(Context base) {
        return base;
    }

    /**
     * The whole string must be one or more ASCII letters or digits. "abc123" passes, while "abc_1"
     * and "" fail. A null argument throws NullPointerException from matches.
     */
    protected boolean isLetterDigit(String str){
        String regex="^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }

    /**
     * Blank input is accepted: "   " trims to length 0 and returns true. Any other input is
     * checked untrimmed, so " ab" returns false even though "ab" passes. The argument must not be
     * null, because trim is called on it.
     */
    protected boolean isLetterDigitNotNull(String str){
        if(str.trim().length() == 0)return true;
        return isLetterDigit(str);
    }

    /**
     * Identifier of the concrete SDK. Each subclass must supply it.
     */
    public abstract String getSDKId();

    /**
     * The tag is replaced only when this body runs. A subclass that overrides initSDK without
     * calling super keeps logging under "FenreliaSDK".
     */
    public void initSDK() {
        logTag = KYPlatform.getInstance().ucall(KY_APP_NAME);
    }

    /**
     * Logs at debug level under the current logTag, so the tag shown depends on whether initSDK
     * has already run.
     */
    protected void print(String log) {
        Log.d(logTag, log);
    }

    /**
     * The base class answers null for every code, not true or false. Callers must check for null,
     * because unboxing the result directly throws NullPointerException.
     */
    public Boolean isSupport(int code) {
        return null;
    }

    /**
     * The abstract hooks from here on take a String payload. Subclasses can turn it into a
     * JSONObject with str2Json.
     */
    public abstract String callInit(String data);

    /**
     * Unlike the neighbouring hooks, this one returns a Boolean instead of a String.
     */
    public abstract Boolean PressBack(String data);

    public abstract String loginOut(String data);

    public abstract String sendData(String data);

    public abstract String switchAccount(String data);

    public abstract String SetCallback(String data);

    public abstract String confirmUserName(String data);

    public abstract String getSuffix(String data);

    public abstract String loginInfo(String data);

    //扩展附加数据
    public String customExtraData(String customInfo){
        // The default returns an empty string whatever customInfo holds. A subclass overrides this
        // to supply real extra data.
        return "";
    }

    /**
     * 获取当前Activity
     * @return
     */
    protected Activity getActivity(){
        // Reads the activity from the KYPlatform singleton on every call and keeps no reference of
        // its own, so the result follows whatever activity the platform currently holds.
        return KYPlatform.getInstance().getActivity();
    }



    /**
     * These login, user-centre and payment hooks are abstract, so each concrete SDK must implement
     * all three.
     */
    public abstract String showLogin(String data);

    public abstract String userCenter(String data);

    public abstract String showPay(String data);

    //方便用户数据传递
    public String customMethod(int code, String data) {return "";}

    /**
     * 按键事件分发
     * @param event
     * @return
     */
    public  abstract boolean dispatchKeyEvent(KeyEvent event);

    /**
     * Never returns null. If the payload is malformed or null, the constructor throws, the stack
     * trace is printed, and the empty object created first is returned. For example, "{\"id\":7}"
     * gives an object with id 7, and "abc" gives {}.
     */
    protected JSONObject str2Json(String data) {
        JSONObject dict = new JSONObject();
        try {
            // dict is replaced only when parsing succeeds. On failure it still holds the empty
            // placeholder.
            dict = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dict;
    }

    protected Context getContext(){
        // Like getActivity, this reads through the platform singleton on each call.
        return KYPlatform.getInstance().getContext();
    }

    public  String serverCheckLogin(String data){
        // The default returns an empty string for every payload until a subclass overrides it.
        return "";
    }

    @Override
    public Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Like isSupport, the base class gives null here instead of a Boolean answer for the
        // permission result.
        return null;
    }
}
