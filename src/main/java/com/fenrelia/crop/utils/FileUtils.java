package com.fenrelia.crop.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrelia.KYPlatform;

import java.io.File;
import java.io.InputStream;

/**
 * The file behind a picked picture's Uri.
 */
public class FileUtils {

    /**
     * A file Uri's path; a content Uri's file when the provider tells it, else a copy of its bytes
     * in the app's cache.
     */
    public static String getPath(Context context, Uri uri) throws Exception {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file Uri already holds the path.
            return uri.getPath();
        }
        // The cursor is closed by try-with-resources. Any failure of the query falls through to
        // the copy.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A stale DATA column pointing at a missing file is ignored.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // not a media store Uri: its bytes are copied below
        }
        // Named by the time in milliseconds, so each pick gets a fresh file in the cache.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        InputStream in = context.getContentResolver().openInputStream(uri);
        // Throws when the provider gives no stream or the copy reports failure.
        if (in == null || !KYPlatform.stream().copy(in, copy)) {
            throw new Exception("cannot copy " + uri);
        }
        return copy.getAbsolutePath();
    }
}
