package com.fenrelia.crop;

import android.app.Activity;
import android.net.Uri;

import com.fenrelia.thds.ObtainPictureUtils;

import java.io.File;

/**
 * Keeps the crop asked for (size, target file, type, file size limit, rotation) and starts the
 * crop screen for a picked picture; its result comes back under ObtainPictureUtils'
 * FENRELIA_REQUEST_CODE.
 */
public class ImageUtil {
    private static final ImageUtil INSTANCE = new ImageUtil();
    /**
     * 400 by 400 until init replaces it.
     */
    private int[] size = {400, 400};
    private String path;
    private String extension;
    private int fileSizeLimit;
    private String isRotate = "1";

    public static ImageUtil getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int[] size, String path, String extension, Integer fileSizeLimit, String isRotate) {
        this.size = size;
        this.path = path;
        this.extension = extension;
        // A null limit is kept as 0.
        this.fileSizeLimit = fileSizeLimit == null ? 0 : fileSizeLimit;
        this.isRotate = isRotate;
    }

    public void startUCrop(final Activity activity, final Uri uri, String type, final String shape) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // path must be set by init first; new File(null) throws. Runs on the UI thread, so
                // this may be called from any thread.
                KyCropActivity.startCropImage(activity, ObtainPictureUtils.FENRELIA_REQUEST_CODE, uri,
                        Uri.fromFile(new File(path)), path, fileSizeLimit, extension, size, shape, isRotate);
            }
        });
    }
}
