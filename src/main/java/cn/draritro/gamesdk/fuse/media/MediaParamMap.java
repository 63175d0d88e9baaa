/*
 * Builds a process-wide map of app, channel and device parameters that MediaReportRequest copies
 * into every report. init fills the map only on its first call, guarded by isDefaultInit under the
 * class lock; get returns "" for any missing key or before the map exists, and put lets other code
 * add keys that init never sets. The first init must receive an Activity, because the screen
 * lookup casts the context.
 */
package cn.draritro.gamesdk.fuse.media;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;
import cn.draritro.gamesdk.fuse.ShellInfo;
import cn.draritro.gamesdk.fuse.util.SdkInfo;
import cn.draritro.tools.DensityUtils;
import cn.draritro.tools.TKIDUtils;
import cn.draritro.tools.UUIDUtils;
import cn.draritro.tools.UtmaUtils;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.location.LocationUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一参数管理
 *
 */
public class MediaParamMap {

    private static Map<String, Object> paramMap;

    /**
     * Set true before any lookup runs, so if one of them throws, later init calls skip the work
     * and the map keeps only the keys filled so far.
     */
    private static boolean isDefaultInit = false;


    public synchronized static void init(Context context) {
        if (!isDefaultInit) {
            isDefaultInit = true;
            // A map created earlier by put is kept, so its keys survive unless init writes the
            // same key.
            if (paramMap == null) {
                paramMap = new HashMap<String, Object>();
            }


            paramMap.put("package_id", MetaDataUtil.get3kPackageId(context) + "");


            // 游戏id
            paramMap.put("game_id", MetaDataUtil.getGameId(context));

            // A configured deploy id takes priority over the platform channel id;
            // MediaReportRequest later uses channel_id to choose a default channel.
            if (MetaDataUtil.checkDeployId(context)) {
                paramMap.put("channel_id", MetaDataUtil.getDeployId(context));
            } else {
                paramMap.put("channel_id", MetaDataUtil.getPlatformChannelId(context) + "");
            }

            // 是否是h5游戏
            paramMap.put("is_h5_sdk", MetaDataUtil.getH5GameFlag(context) ? 1 : 0);

            // 是否是马甲包
            paramMap.put("is_majia", MetaDataUtil.getMaJiaFlag(context) ? 1 : 0);

            //sdk服务端版本号
            paramMap.put("server_version", "2.0.0");

            //apk的版本号
            paramMap.put("shell_version", ShellInfo.shellVersion);

            //sdk的版本号
            paramMap.put("version", "6.1.4");

            // 获取游戏版本号
            paramMap.put("game_version", PhoneInfoUtil.getGameVersion(context));

            //mcc + mnc
            paramMap.put("operators", DeviceInfoUtils.getSimOperator(context));
            //屏幕信息
            paramMap.put("screen", DensityUtils.getResolutionByFullScreen((Activity) context));
            //获取gps定位信息
            paramMap.put("location", LocationUtils.getLocations(context));
            //省级地区定位信息
            paramMap.put("lprovince", "");
            //市级地区定位信息
            paramMap.put("lcity", "");
            //县区级地区定位信息
            paramMap.put("larea", "");
            //详细地址定位信息
            paramMap.put("laddr", "");
            //获取imsi
            paramMap.put("imsi", DeviceInfoUtils.getImsi(context));
            //获取android id
            paramMap.put("android_id", DeviceInfoUtils.getAndroidDeviceId(context));
            // Printing is switched on before the utma, tkid and uuid lookups below, so those calls
            // already log.
            if (PhoneInfoUtil.getOWNDebug(context)) {
                UtmaUtils.setPrint(true, "commonsdk");
                UUIDUtils.setPrint(true, "commonsdk");
                TKIDUtils.setPrint(true, "commonsdk");
            }
            //获取utma信息（离线临时id）
            paramMap.put("utma", UtmaUtils.getUtmaInfo(context));
            //获取tkid信息
            paramMap.put("tkid", TKIDUtils.getTKIDInfo(context));
            //获取设备产商标识码
            paramMap.put("serial_number", DeviceInfoUtils.getSerialNumber());
            //获取mac地址
            paramMap.put("mac", encode(DeviceInfoUtils.getMacAddress(context)));
            //获取设备uuid
            paramMap.put("device_uuid", UUIDUtils.getUUID(context));
            //获取上网类型
            paramMap.put("net", DeviceInfoUtils.getNet(context));
            //操作系统标准 andriod默认为1
            paramMap.put("os", "1");
            //获取操作系统版本
            paramMap.put("os_version", Build.VERSION.RELEASE);
            //获取手机型号
            paramMap.put("model", encode(DeviceInfoUtils.getModel()));
            //获取包名
            paramMap.put("package_name", context.getPackageName());
            //服务端获取渠道标识
            paramMap.put("pkg_mark", SdkInfo.getPkgMark());
            Logger.d("CommonParamMap.init end");
        }
    }

    /**
     * Returning "" rather than null lets callers put the result straight into JSON; keys init
     * never sets, like "simulator" or "from_id", come back as "" unless put was called.
     */
    public static Object get(String key) {
        if (paramMap == null) {
            return "";
        }
        // containsKey keeps a stored null distinct: a key put with null returns null, not "".
        if (paramMap.containsKey(key)) {
            return paramMap.get(key);
        }
        return "";
    }

    public static boolean containsKey(String key) {
        if (paramMap == null) return false;
        return paramMap.containsKey(key);
    }

    /**
     * Does not set isDefaultInit, so a later init still runs and overwrites any key it also fills.
     */
    public static void put(String key, Object value) {
        if (paramMap == null) {
            paramMap = new HashMap<String, Object>();
        }
        paramMap.put(key, value);
    }

    /**
     * Null or empty input gives "none"; otherwise the one-argument URLEncoder form encodes it,
     * e.g. "AA:BB" becomes "AA%3ABB" and "Pixel 7" becomes "Pixel+7".
     */
    protected static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "none";
        }
        return URLEncoder.encode(value);
    }


}
