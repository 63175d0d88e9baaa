/*
 * Maintains a device identifier the same way as the other id classes here: an AES-encrypted copy
 * in the app cache, and one in the shared external folder or, from API 29 without legacy storage,
 * in the public image store. getUtmaInfo reconciles these copies. When no copy exists, the value
 * is an MD5 of model, MAC address and IMEI, or a random prefixed string when no usable IMEI is
 * returned. A private SharedPreferences flag, true by default, is cleared when a value is restored
 * from the external copy or rebuilt by makeUtmaInfo, and isRequestCheckImei reports it. The public
 * methods are synchronized on the class.
 */
package cn.draritro.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.encryption.Md5Utils;
import cn.draritro.tools.mediastore.DeviceIdImageUtils;
import cn.draritro.tools.mediastore.MediaStoreUtils;

import java.io.File;

public class UtmaUtils {
    private static final String FILE_NAME_UTMA = "UTMA_C.DAT";
    private static final String KEY_ANDROID = "AES_KEY_16_CHARS";
    private static final String SD_CARD_DIR = "/Android/data/sharedids/";
    private static final String PREFIX_AR = "ar_";

    private static boolean isPrintLog = false;
    private static String TAG;

    public static synchronized String getUtmaInfo(Context context) {
        String utmaCache = get2AppCache(context, FILE_NAME_UTMA);
        String utmaSDCard = null;
        // From API 29 on without legacy storage, the external copy is read through
        // DeviceIdImageUtils instead of the shared file.
        if (Build.VERSION.SDK_INT >= 29 && (!MediaStoreUtils.externalStorageLegacyEnable())) {
            //Android10
            utmaSDCard = DeviceIdImageUtils.parseUtmaByLastModifyImage(context);
        } else {
            utmaSDCard = get2SDCard(context, FILE_NAME_UTMA);
        }
        String utma = null;
        // 1.utma和utma缓存都为null
        if (TextUtils.isEmpty(utmaCache) && TextUtils.isEmpty(utmaSDCard)) {
            log("utmaCache & utmaSDCard = null");
            try {
                String imei = DeviceInfoUtils.getImei(context);
                // Empty, "0" or fifteen zeros count as no IMEI. The value is then the prefix, 10
                // characters from the epoch seconds via StrUtils.getStringAppendLength, and 19
                // random lowercased characters.
                if (TextUtils.isEmpty(imei) || imei.equals("0") || imei.equals("000000000000000")) {
                    utma = PREFIX_AR
                            + StrUtils.getStringAppendLength("" + System.currentTimeMillis() / 1000, 10)
                            + StrUtils.getRandomString(19).toLowerCase();
                    log("随机生成utma = " + utma);
                } else {
                    log("new md5 imei");
                    // With a usable IMEI the value is the MD5 of model, MAC address and IMEI
                    // concatenated in that order, so the same three inputs always give the same
                    // value.
                    utma = Md5Utils.encodeByMD5(DeviceInfoUtils.getModel()
                            + DeviceInfoUtils.getMacAddress(context) + imei);
                }
                // The value is saved to both copies and then to the public image store. Any
                // exception in this block is printed, and utma stays null if it was thrown before
                // assignment.
                saveUtmaInfo(context, utma);
                DeviceIdImageUtils.synUtma2Public(context, utma);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 2.utma和utma缓存都不为null
        else if (!TextUtils.isEmpty(utmaCache) && !TextUtils.isEmpty(utmaSDCard)) {
            log("utmaCache & utmaSDCard not null, get utmaCache");
            log("utmaCache = " + utmaCache + "\tutmaSDCard =" + utmaSDCard);
            // When both copies exist the cache copy is returned, and the external copy is left
            // unchanged even if it differs.
            utma = utmaCache;
        } else {
            // 3.utma缓存为null,且SD卡utma不为null
            if (TextUtils.isEmpty(utmaCache) && !TextUtils.isEmpty(utmaSDCard)) {
                LogUtils.d("utmaCache is null, utmaSDCard not null");
                // Restoring from the external copy clears the check-IMEI flag that
                // isRequestCheckImei reports.
                setCheckImeiFlag(context, false);

                saveUtma2AppCache(context, utmaSDCard);
                DeviceIdImageUtils.synUtma2Public(context, utmaSDCard);

                utma = utmaSDCard;
            }
            // 4.utma缓存不为null,且SD卡utma为null
            if (!TextUtils.isEmpty(utmaCache) && TextUtils.isEmpty(utmaSDCard)) {
                log("utmaCache not null, utmaSDCard is null");
                // This writes the shared file only below API 29 or with legacy storage; the image
                // sync that follows covers newer devices.
                saveUtma2SDCard(context, utmaCache);
                DeviceIdImageUtils.synUtma2Public(context, utmaCache);

                utma = utmaCache;
            }
            if (utma == null) {
                log("utmaCache i& utmaSDCard not same, get utmaCache");
                utma = utmaCache == null ? utmaSDCard : utmaCache;
            }
        }
        log("getUtmaInfo utma = " + utma);
        return utma;
    }

    /**
     * Exceptions from either write are caught and dropped without logging.
     */
    private static synchronized void saveUtmaInfo(Context context, String utma) {
        try {
            saveUtma2AppCache(context, utma);
            saveUtma2SDCard(context, utma);
        } catch (Exception e) {
        }
    }

    public static synchronized boolean isRequestCheckImei(
            Activity context) {
        // Mode 0 is a private preferences file. The flag reads true until setCheckImeiFlag has
        // stored false.
        SharedPreferences preferences = context.getSharedPreferences(
                "commonsdk_is_request_check_imei", 0);
        return preferences.getBoolean("is_check_imei", true);
    }

    private static synchronized void setCheckImeiFlag(Context context,
                                                      boolean isCheck) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "commonsdk_is_request_check_imei", 0).edit();
        editor.putBoolean("is_check_imei", isCheck);
        // commit writes synchronously, so the flag is stored before the method returns.
        editor.commit();
    }

    /**
     * Always builds a fresh random value, ignoring the IMEI and any stored copy. It overwrites the
     * cache and external copies and clears the check-IMEI flag, but unlike getUtmaInfo it does not
     * sync to the public image store.
     */
    public static synchronized String makeUtmaInfo(Context context) {
        String utma = PREFIX_AR
                + StrUtils.getStringAppendLength(
                "" + System.currentTimeMillis() / 1000, 10)
                + StrUtils.getRandomString(19).toLowerCase();
        log("makeUtmaInfo 重新生成utma = " + utma);
        saveUtmaInfo(context, utma);
        setCheckImeiFlag(context, false);
        return utma;
    }

    private static void log(String content) {
        if (isPrintLog) {
            if (TAG != null) {
                Log.d(TAG, content);
            } else {
                Log.d("kkk_tools", content);
            }
        }
    }

    private static void saveUtma2AppCache(Context context, String utma) {
        // Empty input writes nothing, so any earlier cache file is kept.
        if (!TextUtils.isEmpty(utma)) {
            AesUtil aesUtil = new AesUtil();
            String encrypt = aesUtil.getEncString(utma, KEY_ANDROID);
            FileUtils.write2AppCache(context, FILE_NAME_UTMA,
                    encrypt);
        }
    }

    private static void saveUtma2SDCard(Context context, String utma) {
        // Permission is checked before the API level, so without write permission nothing is
        // written on any version.
        boolean check = FileUtils.hasPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!check) {
            log("save utma failed, no write sd card permission ");
            return;
        }
        if (!TextUtils.isEmpty(utma) && (Build.VERSION.SDK_INT < 29 || MediaStoreUtils.externalStorageLegacyEnable())) {
            AesUtil aesUtil = new AesUtil();
            String encrypt = aesUtil.getEncString(utma, KEY_ANDROID);
            String path = Environment.getExternalStorageDirectory()
                    .toString() + SD_CARD_DIR + FILE_NAME_UTMA;
            FileUtils.writeStringToFile(encrypt,
                    path, false, null);
        }
    }

    private static String get2AppCache(Context context, String fileName) {
        // Null or empty cache text gives null; otherwise the text is decrypted with the shared
        // key.
        String utmaEncStr = FileUtils.get2AppCache(context, fileName);
        if (!TextUtils.isEmpty(utmaEncStr)) {
            AesUtil utmaAesUtil = new AesUtil();
            utmaEncStr = utmaAesUtil.getDesString(utmaEncStr, KEY_ANDROID);
            return utmaEncStr;
        }
        return null;
    }

    private static String get2SDCard(Context context, String fileName) {
        // Returns null when storage isn't mounted, read permission is missing, or the file is
        // absent or empty; otherwise the decrypted text.
        String recode = null;
        if (SDCardUtils.isMounted()) {
            boolean check = FileUtils.hasPermission(context,
                    "android.permission.READ_EXTERNAL_STORAGE");
            if (!check) {
                log("get sd utma failed, no read sd card permission ");
                return recode;
            }
            String filePath = Environment.getExternalStorageDirectory()
                    .toString() + SD_CARD_DIR + fileName;
            if (!new File(filePath).exists()) {
                return recode;
            }
            String utmaEncStr = FileUtils.readFile(filePath);
            if (!TextUtils.isEmpty(utmaEncStr)) {
                AesUtil utmaAesUtil = new AesUtil();
                utmaEncStr = utmaAesUtil.getDesString(utmaEncStr, KEY_ANDROID);
                recode = utmaEncStr;
            }
        }
        return recode;
    }

    /**
     * These values are static and shared by every later call; a null tag makes log() use its
     * default tag.
     */
    public static void setPrint(boolean isPrint, String tag) {
        isPrintLog = isPrint;
        TAG = tag;
    }
}
