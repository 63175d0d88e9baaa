/*
 * Holds settings used across media tracking. It stores the unique device id in the fuse_media_info
 * preferences and the init_day retention marker in fuse_init_info, builds backend URLs from
 * Host.ipModel, and reads the plugin id from manifest metadata. MediaTrackImpl calls initMediaHost
 * and getPluginId when it is built, and reads or writes the stored values in its response
 * callbacks.
 */
package cn.draritro.gamesdk.fuse.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.draritro.gamesdk.base.util.Host;

import java.util.Map;

public class MediaTrackUtils {
    private static boolean isDefaultInit = false;
    /** 域名 */
    private static String HOST = "";

    private static Map<String,Object> paramMap;

    private static final String PATH_EVENT_REPORT = "/?ct=client" + "&ac=eventReport";
    private static final String PATH_REPORT_POLLING = "/?ct=client" + "&ac=reportPolling";
    private static final String PATH_CLIENT_REPORT = "/?ct=index" + "&ac=clientSdkReport";
    /**
     * These public URL fields start as bare paths and only become full URLs once initMediaHost has
     * run.
     */
    public static String BASIC_URL_EVENT_REPORT = PATH_EVENT_REPORT;
    public static String BASIC_URL_REPORT_POLLING = PATH_REPORT_POLLING;
    public static String BASIC_URL_CLIENT_REPORT = PATH_CLIENT_REPORT;

    /**
     * 保存唯一设备号到sp中
     * @param context
     * @param uniqueDevice
     */
    public static boolean setUniqueDevice(Context context, String uniqueDevice) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fuse_media_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("unique_device", uniqueDevice);
        // commit writes synchronously and returns whether the write succeeded; setInitTimestamp
        // below discards that result.
        return editor.commit();
    }

    /**
     * 从sp中取出唯一设备号
     * @param context
     */
    public static String getUniqueDevice(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fuse_media_info", Context.MODE_PRIVATE);
        // Gives an empty string when nothing is stored; MediaTrackImpl treats an empty id as not
        // issued yet.
        String value = sharedPreferences.getString("unique_device", "");
        return value;
    }

    /**
     * 保存初始化时间戳到sp中
     * @param context
     * @param initTimestamp
     */
    public static void setInitTimestamp(Context context, String initTimestamp) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fuse_init_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("init_day", initTimestamp);
        editor.commit();
    }

    /**
     * 从sp中取出初始化时间戳
     * @param context
     */
    public static String getInitDay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fuse_init_info", Context.MODE_PRIVATE);
        // An empty result is what handlerFirstStay takes to mean a first activation.
        String value = sharedPreferences.getString("init_day", "");
        return value;
    }


    public static void initMediaHost(Context context) {
        // ipModel values 1, 2 and 5 select one host, and 3 and 4 select the other.
        switch (Host.ipModel){
            case 1 :
            case 2 :
            case 5 : HOST = "http://track-test.example";break;
            case 3 :
            case 4 : HOST = "https://track-api.example"; break;
            // Since HOST is static, an unmatched model keeps whatever an earlier call set.
            default:
                break;
        }
        // The host is put before the paths, so every call gives the same URLs; with an unknown
        // ipModel HOST stays "" and the paths remain relative.
        BASIC_URL_EVENT_REPORT = HOST + PATH_EVENT_REPORT;
        BASIC_URL_REPORT_POLLING = HOST + PATH_REPORT_POLLING;
        BASIC_URL_CLIENT_REPORT = HOST + PATH_CLIENT_REPORT;
        MediaLog.d("host : "+HOST);
    }

    /**
     * Gives -1 when the key is absent, or when lookup fails, including a null metaData bundle,
     * which throws into the catch. A non-int value under the key makes Bundle.getInt return 0.
     */
    public static int getPluginId(Context context){
        PackageManager packageManager = context.getPackageManager();
        int pluginId = -1;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData;
            if ((metaData = applicationInfo.metaData).containsKey("FUSE_MEDIA_PLUGIN_ID")) {
                pluginId = metaData.getInt("FUSE_MEDIA_PLUGIN_ID");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return pluginId;
    }
}
