package cn.draritro.tools.bitmap.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import cn.draritro.tools.encryption.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps kept in memory and, compressed, in a folder on disk.
 */
public class VolleyBitmapCache implements ImageLoader.ImageCache {
    private static VolleyBitmapCache instance;
    private final LruCache<String, Bitmap> memory;
    private final File dir;
    private final Bitmap.CompressFormat format;

    private VolleyBitmapCache(String dirPath, Bitmap.CompressFormat format) {
        this.dir = new File(dirPath);
        this.format = format;
        memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized VolleyBitmapCache getVolleyBitmapCache(Context context, String dirPath, Bitmap.CompressFormat format) {
        if (instance == null || !instance.dir.equals(new File(dirPath)) || instance.format != format) {
            instance = new VolleyBitmapCache(dirPath, format);
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = memory.get(url);
        if (bitmap == null) {
            File file = file(url);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    memory.put(url, bitmap);
                }
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        memory.put(url, bitmap);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(url))) {
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File file(String url) {
        return new File(dir, Md5Utils.encodeByMD5(url));
    }
}
