/*
 * Provides a persistent identifier kept in two encrypted copies: one in the app cache, and one in
 * the shared external folder or, from API 29 without legacy storage, in the public image store
 * through DeviceIdImageUtils. getUUID reads both copies. When neither exists it generates a new
 * prefixed random value and saves it everywhere. When only one exists it copies that value to the
 * other places, and when both exist it returns the cache copy. All save and read helpers encrypt
 * or decrypt with the same fixed AES key, and the static setPrint switch controls logging.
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

public class UUIDUtils {
    private static final String FILE_NAME_UUID = "UUID_C.DAT";
    private static final String KEY_ANDROID = "AES_KEY_16_CHARS";
    private static final String SD_CARD_DIR = "/Android/data/sharedids/";
    private static final String PREFIX_UAR = "uar_";

    private static boolean isPrintLog = false;
    private static String TAG;

    public static synchronized String getUUID(Context context) {
        String uuidCache = get2AppCache(context, FILE_NAME_UUID);
        String uuidSDCard = null;
        // From API 29 on without legacy storage, the external copy comes from DeviceIdImageUtils
        // rather than from the shared file.
        if (Build.VERSION.SDK_INT >= 29 && (!MediaStoreUtils.externalStorageLegacyEnable())) {
            //Android10
            uuidSDCard = DeviceIdImageUtils.parseUuidByLastModifyImage(context);
        } else {
            uuidSDCard = get2SDCard(context, FILE_NAME_UUID);
        }
        String uuid = null;
        // 1.uuid和uuid缓存都为null
        if (TextUtils.isEmpty(uuidCache) && TextUtils.isEmpty(uuidSDCard)) {
            log("uuidCache & uuidSDCard = null");
            try {
                // The new value is the prefix, then the epoch seconds (milliseconds divided by
                // 1000, e.g. 1234567890999 gives 1234567890) passed through
                // StrUtils.getStringAppendLength with length 10, then 18 random characters
                // lowercased.
                uuid = PREFIX_UAR
                        + StrUtils.getStringAppendLength("" + System.currentTimeMillis() / 1000, 10)
                        + StrUtils.getRandomString(18).toLowerCase();
                log("随机生成uuid = " + uuid);
                // Writes the cache and external copies, then the public image copy. If building
                // the value throws, uuid stays null and null is returned.
                saveUUIDInfo(context, uuid);
                DeviceIdImageUtils.synUuid2Public(context, uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 2.uuid和uuid缓存都不为null
        else if (!TextUtils.isEmpty(uuidCache) && !TextUtils.isEmpty(uuidSDCard)) {
            log("uuidCache & uuidSDCard not null, get uuidSDCard");
            log("uuidCache = " + uuidCache + "\tuuidSDCard =" + uuidSDCard);
            // When both copies exist the cache copy wins, and the external copy is left as it is
            // even if it differs.
            uuid = uuidCache;
        } else {
            // 3.uuid缓存为null,且SD卡uuid不为null
            if (TextUtils.isEmpty(uuidCache) && !TextUtils.isEmpty(uuidSDCard)) {
                log("uuidCache is null, uuidSDCard not null");

                // Restores the cache from the external copy and also syncs the value to the public
                // image store.
                saveUUID2AppCache(context, uuidSDCard);
                DeviceIdImageUtils.synUuid2Public(context, uuidSDCard);

                uuid = uuidSDCard;
            }
            // 4.uuid缓存不为null,且SD卡uuid为null
            if (!TextUtils.isEmpty(uuidCache) && TextUtils.isEmpty(uuidSDCard)) {
                log("uuidCache not null, uuidSDCard is null");
                // The shared file is written only below API 29 or with legacy storage; the image
                // sync on the next line covers the other case.
                saveUUID2SDCard(context, uuidCache);
                DeviceIdImageUtils.synUuid2Public(context, uuidCache);

                uuid = uuidCache;
            }
            if (uuid == null) {
                uuid = uuidSDCard == null ? uuidCache : uuidSDCard;
            }
        }
        log("getUUID uuid = " + uuid);
        return uuid;
    }

    /**
     * 将uuid保存在缓存目录和sdcard内
     */
    private static synchronized void saveUUIDInfo(Context context, String uuid) {
        // Exceptions from either write are printed and swallowed, so getUUID still goes on to run
        // the public image sync.
        try {
            saveUUID2AppCache(context, uuid);
            saveUUID2SDCard(context, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints nothing unless setPrint turned logging on, and uses the default tag when no tag was
     * given.
     */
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
     * 将uuid编码存入到缓存目录下
     */
    private static void saveUUID2AppCache(Context context, String uuid) {
        // Empty input writes nothing, leaving any existing cache file untouched.
        if (!TextUtils.isEmpty(uuid)) {
            AesUtil aesUtil = new AesUtil();
            String encrypt = aesUtil.getEncString(uuid, KEY_ANDROID);
            FileUtils.write2AppCache(context, FILE_NAME_UUID,
                    encrypt);
        }
    }

    /**
     * 将uuid编码保存到sdcard目录下
     */
    private static void saveUUID2SDCard(Context context, String uuid) {
        // Permission is checked first, so without write permission nothing is written even on
        // older API levels.
        boolean check = FileUtils.hasPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!check) {
            log("save uuid failed, no write sd card permission ");
            return;
        }
        if (!TextUtils.isEmpty(uuid)) {
            // From API 29 on without legacy external storage, the shared file path is skipped
            // entirely.
            if (Build.VERSION.SDK_INT < 29 || MediaStoreUtils.externalStorageLegacyEnable()) {
                AesUtil aesUtil = new AesUtil();
                String encrypt = aesUtil.getEncString(uuid, KEY_ANDROID);
                String path = Environment.getExternalStorageDirectory()
                        .toString() + SD_CARD_DIR + FILE_NAME_UUID;
                FileUtils.writeStringToFile(encrypt, path, false,
                        null);
            }
        }
    }

    /**
     * 获取缓存目录的uuid
     *
     * @param context     上下文
     * @param desFileName 需要获取的文件名
     */
    private static String get2AppCache(Context context, String desFileName) {
        String uuidEncStr = FileUtils.get2AppCache(context, desFileName);
        // Null or empty cache text gives null; otherwise the AES-decrypted text is returned.
        if (!TextUtils.isEmpty(uuidEncStr)) {
            AesUtil uuidAesUtil = new AesUtil();
            uuidEncStr = uuidAesUtil.getDesString(uuidEncStr, KEY_ANDROID);
            return uuidEncStr;
        }
        return null;
    }

    /**
     * 获取sd目录的uuid
     *
     * @param context     上下文
     * @param desFileName 需要获取的文件名
     */
    private static String get2SDCard(Context context, String desFileName) {
        String recode = null;
        // Returns null when storage isn't mounted, read permission is missing, or the file under
        // SD_CARD_DIR is absent or empty.
        if (SDCardUtils.isMounted()) {
            boolean check = FileUtils.hasPermission(context,
                    "android.permission.READ_EXTERNAL_STORAGE");
            if (!check) {
                log("get sd uuid failed, no read sd card permission ");
                return recode;
            }
            String filePath = Environment.getExternalStorageDirectory()
                    .toString() + SD_CARD_DIR + desFileName;
            if (!new File(filePath).exists()) {
                return recode;
            }
            String uuidEncStr = FileUtils.readFile(filePath);
            if (!TextUtils.isEmpty(uuidEncStr)) {
                AesUtil uuidAesUtil = new AesUtil();
                uuidEncStr = uuidAesUtil.getDesString(uuidEncStr, KEY_ANDROID);
                recode = uuidEncStr;
            }
        }
        return recode;
    }

    /**
     * These values are static and affect every later call; a null tag logs under the default tag.
     */
    public static void setPrint(boolean isPrint, String tag) {
        isPrintLog = isPrint;
        TAG = tag;
    }
}
