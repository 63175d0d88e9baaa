package com.fenrelia.handlers.sys0100;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import java.io.File;
import org.json.JSONObject;

/**
 * 保存到相册 KY-API-0112: {path, name}; answers the saved file's path
 */
public class SaveToAlbum_0112 extends H0000 {
    @Override
    protected String tick(String data) {
        JSONObject jObj = str2Json(data);
        // A missing or undecodable image answers error() before anything is written.
        Bitmap bitmap = BitmapFactory.decodeFile(getJValue(jObj, "path", ""));
        if (bitmap == null) {
            return error();
        }
        // Handed over in this order: the public Pictures folder first, then the app's private
        // files folder.
        String[] folders = {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                getContext().getFilesDir().getAbsolutePath()};
        // Without a name, the file is named by the current milliseconds, e.g. 1700000000000.png.
        File saved = KYPlatform.system().saveBitmap(bitmap, getJValue(jObj, "name", System.currentTimeMillis() + ".png"), folders);
        // On success the answer is the saved file's absolute path rather than success().
        return saved != null && saved.exists() ? saved.getAbsolutePath() : error();
    }
}
