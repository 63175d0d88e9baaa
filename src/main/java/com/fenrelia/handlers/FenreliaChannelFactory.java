/*
 * Builds the table that turns an integer command code into the H0000 handler object that serves
 * it. A caller invokes providerHandlerMap, which constructs one new instance of every handler,
 * keys each by its code and returns the filled HashMap. Nothing is cached, so each call yields a
 * separate map and separate handler objects. The codes fall into numeric bands that line up with
 * the handler packages, such as 1 to 15 for infos0000, 100 to 122 for sys0100 and 2000 to 2012 for
 * sdk2000. No code is registered twice, so the order of the put calls has no effect on any lookup.
 */
package com.fenrelia.handlers;

import com.fenrelia.handlers.ad2200.Authentication_2208;
import com.fenrelia.handlers.ad2200.BindInviteCode_2205;
import com.fenrelia.handlers.ad2200.BindWechat_2206;
import com.fenrelia.handlers.ad2200.CloseAd_2201;
import com.fenrelia.handlers.ad2200.Feedback_2209;
import com.fenrelia.handlers.ad2200.Fullname_2210;
import com.fenrelia.handlers.ad2200.IDCard_2211;
import com.fenrelia.handlers.ad2200.LastAdStatus_2207;
import com.fenrelia.handlers.ad2200.Oaid_2214;
import com.fenrelia.handlers.ad2200.PhoneCode_2212;
import com.fenrelia.handlers.ad2200.PhoneNumber_2213;
import com.fenrelia.handlers.ad2200.ReloadAd_2215;
import com.fenrelia.handlers.ad2200.ReloadCloseAd_2217;
import com.fenrelia.handlers.ad2200.ReloadShowAd_2216;
import com.fenrelia.handlers.ad2200.ShowAd_2200;
import com.fenrelia.handlers.ad2200.StartReflect_2203;
import com.fenrelia.handlers.ad2200.StartShare_2204;
import com.fenrelia.handlers.ad2200.UserCenter_2202;
import com.fenrelia.handlers.custom200.ChgHostToIP_0201;
import com.fenrelia.handlers.custom200.GetValue_0203;
import com.fenrelia.handlers.custom200.RemoveKey_0204;
import com.fenrelia.handlers.custom200.SetCallback_0200;
import com.fenrelia.handlers.custom200.SetKeyValue_0202;
import com.fenrelia.handlers.eyousdk2100.BindAccount_2105;
import com.fenrelia.handlers.eyousdk2100.CheckCurrency_2101;
import com.fenrelia.handlers.eyousdk2100.GetContinentid_2106;
import com.fenrelia.handlers.eyousdk2100.GoGoogleplay_2104;
import com.fenrelia.handlers.eyousdk2100.Guide_2114;
import com.fenrelia.handlers.eyousdk2100.OpenBBS_2111;
import com.fenrelia.handlers.eyousdk2100.OpenCustomerService_2103;
import com.fenrelia.handlers.eyousdk2100.OpenRate_2112;
import com.fenrelia.handlers.eyousdk2100.OpenSNS_2113;
import com.fenrelia.handlers.eyousdk2100.OtherShowpay_2107;
import com.fenrelia.handlers.eyousdk2100.ServerInfo_2100;
import com.fenrelia.handlers.eyousdk2100.ShowKrGift_2109;
import com.fenrelia.handlers.eyousdk2100.StartForGift_2102;
import com.fenrelia.handlers.eyousdk2100.freePay_2108;
import com.fenrelia.handlers.eyousdk2100.showPreActivity_2115;
import com.fenrelia.handlers.eyousdk2100.showTVDialog_2110;
import com.fenrelia.handlers.file0500.CopyAssetsToSD_0509;
import com.fenrelia.handlers.file0500.CreateFile_0502;
import com.fenrelia.handlers.file0500.Download_0507;
import com.fenrelia.handlers.file0500.Exist_0505;
import com.fenrelia.handlers.file0500.Length_0511;
import com.fenrelia.handlers.file0500.LoadFile_0503;
import com.fenrelia.handlers.file0500.Mkdir_0500;
import com.fenrelia.handlers.file0500.RmFile_0504;
import com.fenrelia.handlers.file0500.Rmdir_0501;
import com.fenrelia.handlers.file0500.Unzip_0508;
import com.fenrelia.handlers.file0500.Upload_0506;
import com.fenrelia.handlers.file0500.WritablePath_0510;
import com.fenrelia.handlers.image0800.CropPictureFromPixel_0801;
import com.fenrelia.handlers.image0800.CropPictureFromScale_0802;
import com.fenrelia.handlers.image0800.Icon_0803;
import com.fenrelia.handlers.image0800.ObtainPicture_0800;
import com.fenrelia.handlers.image0800.ScreenCapture_0805;
import com.fenrelia.handlers.infos0000.AppName_0002;
import com.fenrelia.handlers.infos0000.BatteryLevel_0007;
import com.fenrelia.handlers.infos0000.BrightNess_0008;
import com.fenrelia.handlers.infos0000.Build_0001;
import com.fenrelia.handlers.infos0000.DeviceName_0009;
import com.fenrelia.handlers.infos0000.DeviceVersion_0015;
import com.fenrelia.handlers.infos0000.Imei_0014;
import com.fenrelia.handlers.infos0000.MacAddress_0010;
import com.fenrelia.handlers.infos0000.Memory_0011;
import com.fenrelia.handlers.infos0000.NetworkState_0006;
import com.fenrelia.handlers.infos0000.PackageName_0003;
import com.fenrelia.handlers.infos0000.SDKId_0005;
import com.fenrelia.handlers.infos0000.TotalMemory_0012;
import com.fenrelia.handlers.infos0000.Version_0004;
import com.fenrelia.handlers.infos0000.WifiInfo_0013;
import com.fenrelia.handlers.keyboard0700.CancelInput_0707;
import com.fenrelia.handlers.keyboard0700.CommitInput_0703;
import com.fenrelia.handlers.keyboard0700.InputMessage_0702;
import com.fenrelia.handlers.keyboard0700.OnInputClick_0705;
import com.fenrelia.handlers.keyboard0700.ShowKeyBoard_0700;
import com.fenrelia.handlers.lifecycle0170.OnActivityResult_0176;
import com.fenrelia.handlers.lifecycle0170.OnBackPressed_0182;
import com.fenrelia.handlers.lifecycle0170.OnConfigurationChanged_0183;
import com.fenrelia.handlers.lifecycle0170.OnCreate_0179;
import com.fenrelia.handlers.lifecycle0170.OnDestroy_0171;
import com.fenrelia.handlers.lifecycle0170.OnFocus_0180;
import com.fenrelia.handlers.lifecycle0170.OnNewIntent_0175;
import com.fenrelia.handlers.lifecycle0170.OnPause_0172;
import com.fenrelia.handlers.lifecycle0170.OnRequestPermissionsResult_0184;
import com.fenrelia.handlers.lifecycle0170.OnRestart_0178;
import com.fenrelia.handlers.lifecycle0170.OnResume_0170;
import com.fenrelia.handlers.lifecycle0170.OnSaveInstanceState_0185;
import com.fenrelia.handlers.lifecycle0170.OnStart_0173;
import com.fenrelia.handlers.lifecycle0170.OnStop_0174;
import com.fenrelia.handlers.lifecycle0170.OnWindowFocusChanged_0181;
import com.fenrelia.handlers.notify0300.CleanNotify_0304;
import com.fenrelia.handlers.notify0300.DelTag_0306;
import com.fenrelia.handlers.notify0300.NotifyAppId_0307;
import com.fenrelia.handlers.notify0300.NotifyAppKey_0308;
import com.fenrelia.handlers.notify0300.NotifyToken_0302;
import com.fenrelia.handlers.notify0300.RegisterNotify_0300;
import com.fenrelia.handlers.notify0300.SetNotify_0303;
import com.fenrelia.handlers.notify0300.SetTag_0305;
import com.fenrelia.handlers.notify0300.UnRegisterNotify_0301;
import com.fenrelia.handlers.qrcode0600.QRCodeCreate_602;
import com.fenrelia.handlers.sdk2000.ConfirmUserName_2008;
import com.fenrelia.handlers.sdk2000.CustomExtraData_2010;
import com.fenrelia.handlers.sdk2000.InitGame_2000;
import com.fenrelia.handlers.sdk2000.IsLogin_2012;
import com.fenrelia.handlers.sdk2000.LoginInfo_2007;
import com.fenrelia.handlers.sdk2000.LoginOut_2006;
import com.fenrelia.handlers.sdk2000.LoginServerSuccess_2011;
import com.fenrelia.handlers.sdk2000.SDKSuffix_2009;
import com.fenrelia.handlers.sdk2000.SendData_2005;
import com.fenrelia.handlers.sdk2000.ShowLogin_2001;
import com.fenrelia.handlers.sdk2000.ShowPay_2002;
import com.fenrelia.handlers.sdk2000.SwitchAccount_2004;
import com.fenrelia.handlers.sdk2000.UserCenter_2003;
import com.fenrelia.handlers.sys0100.BrightnessApplicationGet_0120;
import com.fenrelia.handlers.sys0100.BrightnessApplicationSet_0119;
import com.fenrelia.handlers.sys0100.BrightnessSystemGet_0118;
import com.fenrelia.handlers.sys0100.CheckPermission_0116;
import com.fenrelia.handlers.sys0100.Exit_0102;
import com.fenrelia.handlers.sys0100.GetClipBoard_0109;
import com.fenrelia.handlers.sys0100.GetScreenSafearea_0115;
import com.fenrelia.handlers.sys0100.NativeVibrate_0113;
import com.fenrelia.handlers.sys0100.OpenPermissionSetting_0121;
import com.fenrelia.handlers.sys0100.PressBack_0103;
import com.fenrelia.handlers.sys0100.ReleaseLock_0105;
import com.fenrelia.handlers.sys0100.RequestPermissionNew_0122;
import com.fenrelia.handlers.sys0100.RequestPermission_0117;
import com.fenrelia.handlers.sys0100.RestartGame_0114;
import com.fenrelia.handlers.sys0100.SaveToAlbum_0112;
import com.fenrelia.handlers.sys0100.ScreenInfo_0107;
import com.fenrelia.handlers.sys0100.SetBrightNess_0106;
import com.fenrelia.handlers.sys0100.SetClipBoard_0108;
import com.fenrelia.handlers.sys0100.SetScreenOrt_0110;
import com.fenrelia.handlers.sys0100.ShowBrowser_0111;
import com.fenrelia.handlers.sys0100.ShowConfirm_0101;
import com.fenrelia.handlers.sys0100.ShowTip_0100;
import com.fenrelia.handlers.sys0100.StartLock_0104;
import com.fenrelia.handlers.voice0400.GetVolume_0407;
import com.fenrelia.handlers.voice0400.PlayVoice_0402;
import com.fenrelia.handlers.voice0400.SetVolume_0406;
import com.fenrelia.handlers.voice0400.StartRecord_0400;
import com.fenrelia.handlers.voice0400.StartXunFeiRecord_0404;
import com.fenrelia.handlers.voice0400.StopRecord_0401;
import com.fenrelia.handlers.voice0400.StopVoice_0403;
import com.fenrelia.handlers.voice0400.StopXunFeiRecord_0405;

import java.util.HashMap;

/**
 * Holds only the static factory method and keeps no fields, so it has no state shared between
 * calls.
 */
public class FenreliaChannelFactory {

    /**
     * Returns one entry per registered code, 147 in all. A lookup of any code that is not put
     * here, such as 0, 177 or 804, gets null from HashMap.get, so callers must handle that case.
     * Because put replaces an existing value, registering a second handler under a key already in
     * use would drop the first one without any error.
     */
    public static HashMap<Integer, H0000> providerHandlerMap() {
        // All 147 constructors run eagerly on every call, even for codes that are never requested.
        // With the default capacity of 16 and load factor 0.75, the table resizes as it passes 12,
        // 24, 48 and 96 entries, so it ends with 256 buckets.
        HashMap<Integer, H0000> providerMap = new HashMap<>();
        //系统信息类
        providerMap.put(1, new Build_0001());
        // Codes 1 to 15 form an unbroken run, with one handler per code.
        providerMap.put(2, new AppName_0002());
        providerMap.put(3, new PackageName_0003());
        providerMap.put(4, new Version_0004());
        providerMap.put(5, new SDKId_0005());
        providerMap.put(6, new NetworkState_0006());
        providerMap.put(7, new BatteryLevel_0007());
        providerMap.put(8, new BrightNess_0008());
        providerMap.put(9, new DeviceName_0009());
        providerMap.put(10, new MacAddress_0010());
        providerMap.put(11, new Memory_0011());
        providerMap.put(12, new TotalMemory_0012());
        providerMap.put(13, new WifiInfo_0013());
        providerMap.put(14, new Imei_0014());
        providerMap.put(15, new DeviceVersion_0015());

        // The 10000 band sits well above every four-digit code, so it cannot collide with any
        // other band. Code 10001 reaches Version_10001, which returns the same fixed JSON list
        // whatever parameter it is given.
        providerMap.put(10000, new Support_10000());
        providerMap.put(10001, new Version_10001());

        // The image codes are 800 to 803 and 805. Code 804 has no entry, so a request for it finds
        // nothing in the map.
        providerMap.put(800, new ObtainPicture_0800());
        providerMap.put(801, new CropPictureFromPixel_0801());
        providerMap.put(802, new CropPictureFromScale_0802());
        providerMap.put(803, new Icon_0803());
        //屏幕截屏
        providerMap.put(805, new ScreenCapture_0805());

        // The notification codes run from 300 to 308, with the 2100 entry placed between 307 and
        // 308. Since every key is distinct, where the 2100 entry sits does not change what either
        // lookup returns.
        providerMap.put(300, new RegisterNotify_0300());
        providerMap.put(301, new UnRegisterNotify_0301());
        providerMap.put(302, new NotifyToken_0302());
        providerMap.put(303, new SetNotify_0303());
        providerMap.put(304, new CleanNotify_0304());
        providerMap.put(305, new SetTag_0305());
        providerMap.put(306, new DelTag_0306());
        providerMap.put(307, new NotifyAppId_0307());
        providerMap.put(2100, new ServerInfo_2100());
        providerMap.put(308, new NotifyAppKey_0308());
        // The 2100 band continues from here without gaps through 2115, which makes 16 entries once
        // 2100 above is counted.
        providerMap.put(2101, new CheckCurrency_2101());
        providerMap.put(2102, new StartForGift_2102());
        providerMap.put(2103, new OpenCustomerService_2103());
        providerMap.put(2104, new GoGoogleplay_2104());
        providerMap.put(2105, new BindAccount_2105());
        providerMap.put(2106, new GetContinentid_2106());
        providerMap.put(2107, new OtherShowpay_2107());
        providerMap.put(2108, new freePay_2108());
        providerMap.put(2109, new ShowKrGift_2109());
        providerMap.put(2110, new showTVDialog_2110());
        providerMap.put(2111, new OpenBBS_2111());
        providerMap.put(2112, new OpenRate_2112());
        providerMap.put(2113, new OpenSNS_2113());
        providerMap.put(2114, new Guide_2114());
        providerMap.put(2115, new showPreActivity_2115());

        // Only 602 is registered in the 600 band, so lookups of 600 or 601 return null.
        providerMap.put(602, new QRCodeCreate_602());

        // The system codes from 100 through 122 form an unbroken run of 23 entries. Each code
        // reaches only the instance stored under it.
        providerMap.put(100, new ShowTip_0100());
        providerMap.put(101, new ShowConfirm_0101());
        providerMap.put(102, new Exit_0102());
        providerMap.put(103, new PressBack_0103());
        providerMap.put(104, new StartLock_0104());
        providerMap.put(105, new ReleaseLock_0105());
        providerMap.put(106, new SetBrightNess_0106());
        providerMap.put(107, new ScreenInfo_0107());
        providerMap.put(108, new SetClipBoard_0108());
        providerMap.put(109, new GetClipBoard_0109());
        providerMap.put(110, new SetScreenOrt_0110());
        providerMap.put(111, new ShowBrowser_0111());
        providerMap.put(112, new SaveToAlbum_0112());
        providerMap.put(113, new NativeVibrate_0113());
        providerMap.put(114, new RestartGame_0114());
        providerMap.put(115, new GetScreenSafearea_0115());//获取安全区域
        //检测手机权限
        providerMap.put(116, new CheckPermission_0116());
        //请求权限
        providerMap.put(117, new RequestPermission_0117());
        //获取系统亮度
        providerMap.put(118, new BrightnessSystemGet_0118());
        providerMap.put(119, new BrightnessApplicationSet_0119());
        //获取app亮度
        providerMap.put(120, new BrightnessApplicationGet_0120());
        //进入打开权限设置
        providerMap.put(121, new OpenPermissionSetting_0121());
        // Codes 122 and 117 are separate entries backed by separate classes, so changing one
        // handler leaves the other code's behaviour unchanged.
        providerMap.put(122, new RequestPermissionNew_0122());

        // The voice codes run from 400 to 407 with no gaps, eight entries in all.
        providerMap.put(400, new StartRecord_0400());
        providerMap.put(401, new StopRecord_0401());
        providerMap.put(402, new PlayVoice_0402());
        providerMap.put(403, new StopVoice_0403());
        providerMap.put(404, new StartXunFeiRecord_0404());
        providerMap.put(405, new StopXunFeiRecord_0405());
        providerMap.put(406, new SetVolume_0406());
        providerMap.put(407, new GetVolume_0407());

        //展示广告
        providerMap.put(2200, new ShowAd_2200());
        //dismiss广告
        providerMap.put(2201, new CloseAd_2201());
        // Codes 2202 and 2003 map to two different classes: UserCenter_2202 from ad2200 and
        // UserCenter_2003 from sdk2000. The two codes are therefore not interchangeable, even
        // though the class names share a prefix.
        providerMap.put(2202, new UserCenter_2202());
        providerMap.put(2203, new StartReflect_2203());
        providerMap.put(2204, new StartShare_2204());
        providerMap.put(2205, new BindInviteCode_2205());
        providerMap.put(2206, new BindWechat_2206());
        // Code 2207 sits inside the 2200 band, whose codes are contiguous from 2200 up to 2217.
        providerMap.put(2207, new LastAdStatus_2207());
        //调用认证
        providerMap.put(2208, new Authentication_2208());
        providerMap.put(2209, new Feedback_2209());
        providerMap.put(2210, new Fullname_2210());
        providerMap.put(2211, new IDCard_2211());
        providerMap.put(2212, new PhoneCode_2212());
        providerMap.put(2213, new PhoneNumber_2213());
        providerMap.put(2214, new Oaid_2214());
        // Codes 2215 to 2217 close out the 2200 band, which holds 18 entries in all.
        providerMap.put(2215, new ReloadAd_2215());
        providerMap.put(2216, new ReloadShowAd_2216());
        providerMap.put(2217, new ReloadCloseAd_2217());

        //界面生命周期
        providerMap.put(170, new OnResume_0170());
        // The lifecycle codes run from 170 to 185 with 177 skipped, which gives 15 handlers. A
        // request for 177 therefore gets null.
        providerMap.put(171, new OnDestroy_0171());
        providerMap.put(172, new OnPause_0172());
        providerMap.put(173, new OnStart_0173());
        providerMap.put(174, new OnStop_0174());
        providerMap.put(175, new OnNewIntent_0175());
        providerMap.put(176, new OnActivityResult_0176());
        providerMap.put(178, new OnRestart_0178());
        providerMap.put(179, new OnCreate_0179());
        providerMap.put(180, new OnFocus_0180());
        providerMap.put(181, new OnWindowFocusChanged_0181());
        providerMap.put(182, new OnBackPressed_0182());
        providerMap.put(183, new OnConfigurationChanged_0183());
        providerMap.put(184, new OnRequestPermissionsResult_0184());
        providerMap.put(185, new OnSaveInstanceState_0185());

        //keyboard
        providerMap.put(700, new ShowKeyBoard_0700());
        // The keyboard codes are 700, 702, 703, 705 and 707. Codes 701, 704 and 706 have no
        // handler.
        providerMap.put(702, new InputMessage_0702());
        providerMap.put(703, new CommitInput_0703());
        providerMap.put(705, new OnInputClick_0705());
        providerMap.put(707, new CancelInput_0707());

        //自定义的功能
        providerMap.put(200, new SetCallback_0200());
        // The 200 band runs from 200 to 204 with no gaps.
        providerMap.put(201, new ChgHostToIP_0201());//域名解析成IP
        providerMap.put(202, new SetKeyValue_0202());
        providerMap.put(203, new GetValue_0203());//根据Key获取值
        providerMap.put(204, new RemoveKey_0204());

        //SDK
        providerMap.put(2000, new InitGame_2000());
        // The SDK band covers 2000 to 2012 with no gaps, 13 entries in all.
        providerMap.put(2001, new ShowLogin_2001());
        providerMap.put(2002, new ShowPay_2002());
        providerMap.put(2003, new UserCenter_2003());
        providerMap.put(2004, new SwitchAccount_2004());
        providerMap.put(2005, new SendData_2005());
        providerMap.put(2006, new LoginOut_2006());
        providerMap.put(2007, new LoginInfo_2007());
        providerMap.put(2008, new ConfirmUserName_2008());
        providerMap.put(2009, new SDKSuffix_2009());
        providerMap.put(2010, new CustomExtraData_2010());
        providerMap.put(2011, new LoginServerSuccess_2011());
        providerMap.put(2012, new IsLogin_2012());

        // The file codes from 500 through 511 are contiguous, which gives twelve entries.
        providerMap.put(500, new Mkdir_0500());//创建文件夹
        providerMap.put(501, new Rmdir_0501());
        providerMap.put(502, new CreateFile_0502());
        providerMap.put(503, new LoadFile_0503());
        providerMap.put(504, new RmFile_0504());
        providerMap.put(505, new Exist_0505());
        providerMap.put(506, new Upload_0506());
        providerMap.put(507, new Download_0507());
        providerMap.put(508, new Unzip_0508());
        providerMap.put(509, new CopyAssetsToSD_0509());
        //获取可写入文件路径
        providerMap.put(510, new WritablePath_0510());
        //获取文件大小
        providerMap.put(511, new Length_0511());
        // Returns the map itself, not a copy or an unmodifiable view, so a caller may add or
        // replace entries after this point.
        return providerMap;
    }
}
