package cn.draritro.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class FileUtils {

    public static boolean writeStringToFile(String content, String path, boolean append, String charset) {
        // Null content or path gives false without touching the disk.
        if (content == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // If the folders cannot be made, opening the file fails and the result is false.
            file.getParentFile().mkdirs();
        }
        // append adds to the end, otherwise the file is replaced; a null charset means UTF-8, and
        // an unknown charset name fails as an IOException, giving false.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, append),
                charset == null ? "UTF-8" : charset)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // null when the file is missing or cannot be read.
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFileFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String get2AppCache(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        // null when the name is not in the cache.
        return file.exists() ? readFile(file.getPath()) : null;
    }

    public static void write2AppCache(Context context, String name, String content) {
        // Replaces any earlier content; a failed write is dropped.
        writeStringToFile(content, new File(context.getCacheDir(), name).getPath(), false, null);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Also true when the calling process of an IPC holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike writeStringToFile, this replaces the file and throws failures to the caller.
     */
    public static void saveFile(String path, byte[] data) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoded only once all bytes are in, so a character split across two reads stays whole.
        return out.toString("UTF-8");
    }
}
