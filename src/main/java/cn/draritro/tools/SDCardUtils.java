package cn.draritro.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        // Ends with a separator, so a file name can be added directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * The app's own folder dir on external storage (internal files when none is mounted), ending
     * with a separator.
     */
    public static String getPrivatePath(Context context, String dir) {
        // getExternalFilesDir can give null even when storage is mounted; internal files are used
        // then.
        File base = isMounted() ? context.getExternalFilesDir(null) : null;
        File folder = new File(base != null ? base : context.getFilesDir(), dir);
        // The folder may already exist; the result of mkdirs is not checked.
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
