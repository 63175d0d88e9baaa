package com.fenrelia.crop.utils;

import android.graphics.Bitmap;

import com.fenrelia.crop.model.ImagePiece;
import com.fenrelia.crop.model.Rectangle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Cuts an image into pieces and saves them beside it.
 */
public class CropUtils {

    /** One piece for each rectangle, clipped to the image. */
    public static ArrayList<ImagePiece> split(Bitmap bitmap, ArrayList<Rectangle> rectangles) {
        ArrayList<ImagePiece> pieces = new ArrayList<>();
        // An empty list gives an empty result.
        for (int i = 0; i < rectangles.size(); i++) {
            Rectangle r = rectangles.get(i);
            // Corners are clamped inside the bitmap. On a 100-pixel-wide bitmap, x = 150 becomes
            // 99.
            int x = Math.max(0, Math.min(r.x, bitmap.getWidth() - 1));
            int y = Math.max(0, Math.min(r.y, bitmap.getHeight() - 1));
            // Sizes are cut to what is left and never drop below 1. x = 90 with width 30 gives
            // width 10.
            int width = Math.max(1, Math.min(r.width, bitmap.getWidth() - x));
            int height = Math.max(1, Math.min(r.height, bitmap.getHeight() - y));
            pieces.add(new ImagePiece(i, Bitmap.createBitmap(bitmap, x, y, width, height)));
        }
        return pieces;
    }

    /** Saves each piece as &lt;name&gt;_&lt;index&gt;.&lt;ext&gt; next to the image; answers their paths. */
    public static String[] save(String path, ArrayList<ImagePiece> pieces) throws IOException {
        int dot = path.lastIndexOf('.');
        // The dot counts only when it is after the last slash. "/a/b.jpg" gives base "/a/b" and
        // suffix "jpg"; "/a.d/img" has no suffix, so "png" is used.
        String base = dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
        String suffix = dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "png";
        String[] paths = new String[pieces.size()];
        for (ImagePiece piece : pieces) {
            String target = base + "_" + piece.index + "." + suffix;
            saveMyBitmap(target, piece.bitmap, suffix);
            // Indices must be unique and between 0 and size - 1. split produces exactly that.
            paths[piece.index] = target;
        }
        return paths;
    }

    /** Writes the bitmap in the format its suffix names (jpg, webp, else png). */
    public static void saveMyBitmap(String path, Bitmap bitmap, String suffix) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Makes any missing parent directories; a failure there surfaces when the stream
            // opens.
            file.getParentFile().mkdirs();
        }
        Bitmap.CompressFormat format = "jpg".equalsIgnoreCase(suffix) || "jpeg".equalsIgnoreCase(suffix)
                ? Bitmap.CompressFormat.JPEG : "webp".equalsIgnoreCase(suffix) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.PNG;
        // The stream is closed even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
    }
}
