package cn.draritro.tools.mediastore;

import android.os.Build;
import android.os.Environment;

public class MediaStoreUtils {

    /**
     * Whether the app still has the legacy view of external storage (always before Android 10).
     */
    public static boolean externalStorageLegacyEnable() {
        return Build.VERSION.SDK_INT < 29 || Environment.isExternalStorageLegacy();
    }
}
