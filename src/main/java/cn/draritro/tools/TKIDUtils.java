/*
 * Keeps one identifier, AES-encrypted with a fixed key, in two places: a file in the app cache
 * through FileUtils, and a file in a shared folder on external storage. From API 29 on, unless
 * legacy storage is enabled, the external copy is instead read from the public image store through
 * DeviceIdImageUtils. getTKIDInfo reads both copies, copies a lone copy to the other stores where
 * allowed, and returns the cache copy when both exist. It never creates a value; saveTKIDInfo
 * stores one supplied by the caller. Both public entry points are synchronized on the class, and
 * the static logging switch set by setPrint applies to every call.
 */
package cn.draritro.tools;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.tools.mediastore.DeviceIdImageUtils;
import cn.draritro.tools.mediastore.MediaStoreUtils;

import java.io.File;

public class TKIDUtils {
    private static final String FILE_NAME_TKID = "TKID_C.DAT";
    /**
     * One fixed key both encrypts on save and decrypts on read, so changing it means copies
     * already stored no longer decrypt to the value that was saved.
     */
    private static final String KEY_ANDROID = "AES_KEY_16_CHARS";
    /**
     * Appended to the external storage root, giving a path such as
     * <root>/Android/data/sharedids/TKID_C.DAT; UUIDUtils and UtmaUtils use the same directory.
     */
    private static final String SD_CARD_DIR = "/Android/data/sharedids/";

    private static boolean isPrintLog = false;
    private static String TAG;

    public static synchronized String getTKIDInfo(Context context) {
        String tkidCache = get2AppCache(context, FILE_NAME_TKID);
        String tkidSDCard = null;
        // From API 29 on, unless legacy external storage is enabled, the shared file is not read
        // and the external copy comes from DeviceIdImageUtils instead.
        if (Build.VERSION.SDK_INT >= 29 && (!MediaStoreUtils.externalStorageLegacyEnable())) {
            //Android10
            tkidSDCard = DeviceIdImageUtils.parseTkidByLastModifyImage(context);
        } else {
            tkidSDCard = get2SDCard(context, FILE_NAME_TKID);
        }
        // Starting from the cache copy means that when both copies exist the cache value is
        // returned even if the external one differs, and neither copy is rewritten.
        String tkid = tkidCache;
        // 2.tkid和tkid缓存都为null
        if (TextUtils.isEmpty(tkidCache) && TextUtils.isEmpty(tkidSDCard)) {
            log("tkidCache & tkidSDCard = null");
            // Nothing is generated here: with no stored copy the result is an empty string, not
            // null, so callers must test for empty.
            tkid = "";
        }
        // 3.tkid和tkid缓存都不为null
        else if (!TextUtils.isEmpty(tkidCache) && !TextUtils.isEmpty(tkidSDCard)) {
            log("tkidCache & tkidSDCard not null, get tkidCache");
            log("tkidCache = " + tkidCache + "\ttkidSDCard =" + tkidSDCard);
        } else {
            // 4.tkid缓存为null,且SD卡tkid不为null
            if (TextUtils.isEmpty(tkidCache) && !TextUtils.isEmpty(tkidSDCard)) {
                LogUtils.d("tkidCache is null, tkidSDCard not null");

                // Restores the missing cache copy from the external one and also pushes it to the
                // public image store.
                saveTKIDInfo2AppCache(context, tkidSDCard);
                DeviceIdImageUtils.synTkid2Public(context, tkidSDCard);

                tkid = tkidSDCard;
            }
            // 5.tkid缓存不为null,且SD卡tkid为null
            if (!TextUtils.isEmpty(tkidCache) && TextUtils.isEmpty(tkidSDCard)) {
                log("tkidCache not null, tkidSDCard is null");
                // On API 29+ without legacy storage this write is skipped inside
                // saveTKIDInfo2SDCard, so the public image sync is then the only external copy.
                saveTKIDInfo2SDCard(context, tkidCache);
                DeviceIdImageUtils.synTkid2Public(context, tkidCache);

                tkid = tkidCache;
            }
        }
        if (tkid == null) {
            log("tkidCache i& tkidSDCard not same, get tkidCache");
            tkid = tkidCache == null ? tkidSDCard : tkidCache;
        }
        log("gettkidInfo tkid = " + tkid);
        return tkid;
    }

    private static String get2AppCache(Context context, String fileName) {
        String tkidEncStr = FileUtils.get2AppCache(context, fileName);
        if (!TextUtils.isEmpty(tkidEncStr)) {
            AesUtil tkidAesUtil = new AesUtil();
            tkidEncStr = tkidAesUtil.getDesString(tkidEncStr, KEY_ANDROID);
            return tkidEncStr;
        }
        return null;
    }

    /**
     * Returns null when storage isn't mounted, read permission is missing, the file is absent or
     * its content is empty; otherwise it returns the decrypted file text.
     */
    private static String get2SDCard(Context context, String fileName) {
        String recode = null;
        if (SDCardUtils.isMounted()) {
            boolean check = FileUtils.hasPermission(context,
                    "android.permission.READ_EXTERNAL_STORAGE");
            if (!check) {
                log("get sd tkid failed, no read sd card permission ");
                return recode;
            }
            String filePath = Environment.getExternalStorageDirectory().toString()
                    + SD_CARD_DIR + fileName;
            if (!new File(filePath).exists()) {
                return recode;
            }
            String tkidEncStr = FileUtils.readFile(filePath);
            if (!TextUtils.isEmpty(tkidEncStr)) {
                AesUtil tkidAesUtil = new AesUtil();
                tkidEncStr = tkidAesUtil.getDesString(tkidEncStr, KEY_ANDROID);
                recode = tkidEncStr;
            }
        }
        return recode;
    }

    /**
     * Always overwrites the cache copy for non-empty input, but writes the external copy only when
     * none is found, so an existing, different external value is kept. Any exception is caught and
     * dropped, and the caller gets no failure signal.
     */
    public static synchronized void saveTKIDInfo(Context context, String tkid) {
        try {
            saveTKIDInfo2AppCache(context, tkid);
            String tkidSDCard = get2SDCard(context, FILE_NAME_TKID);
            if (TextUtils.isEmpty(tkidSDCard)) {
                saveTKIDInfo2SDCard(context, tkid);
                DeviceIdImageUtils.synTkid2Public(context, tkid);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty input writes nothing, so any existing cache file survives.
     */
    private static void saveTKIDInfo2AppCache(Context context, String tkid) {
        if (!TextUtils.isEmpty(tkid)) {
            AesUtil aesUtil = new AesUtil();
            String encrypt = aesUtil.getEncString(tkid, KEY_ANDROID);
            FileUtils.write2AppCache(context, FILE_NAME_TKID, encrypt);
        }
    }

    /**
     * Permission is checked before the API level, so without write permission nothing is written
     * even on older devices.
     */
    private static void saveTKIDInfo2SDCard(Context context, String tkid) {
        boolean check = FileUtils.hasPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!check) {
            log("save tkid failed, no write sd card permission ");
            return;
        }
        if (!TextUtils.isEmpty(tkid) && (Build.VERSION.SDK_INT < 29 || MediaStoreUtils.externalStorageLegacyEnable())) {
            AesUtil aesUtil = new AesUtil();
            String encrypt = aesUtil.getEncString(tkid, KEY_ANDROID);
            String path = Environment.getExternalStorageDirectory().toString()
                    + SD_CARD_DIR + FILE_NAME_TKID;
            FileUtils.writeStringToFile(encrypt,
                    path, false, null);
        }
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

    /**
     * These values are static and apply to every later call; a null tag makes log() fall back to
     * its default tag.
     */
    public static void setPrint(boolean isPrint, String tag) {
        isPrintLog = isPrint;
        TAG = tag;
    }
}
