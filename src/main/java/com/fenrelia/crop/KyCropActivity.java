/*
 * Shows an image in a gesture-driven view under a rectangular or circular crop overlay, and writes
 * the cropped, resized image to a file for the activity that started it. startCropImage packs the
 * input URI, output path, format, size, shape and rotate flag into extras. initData reads them,
 * loads the image and adds the overlay, whose first completed draw gives the image view its crop
 * rectangle. Saving snapshots the image view, cuts out the overlay region, masks it to the shape,
 * scales it and compresses it. Every exit sets RESULT_OK and reports the outcome through
 * EXTRA_CODE and EXTRA_MSG.
 */
package com.fenrelia.crop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.callback.CropBoundsChangeListener;
import com.fenrelia.crop.widget.BaseCropView;
import com.fenrelia.crop.widget.CropCircularView;
import com.fenrelia.crop.widget.CropRectangleView;
import com.fenrelia.crop.widget.GestureCropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class KyCropActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_OUTPUT_URI = "fenrelia.OutputUri";
    public static final String EXTRA_OUTPUT_PATH = "fenrelia.OutputPath";
    public static final String EXTRA_INPUT_URI = "fenrelia.InputUri";
    public static final String EXTRA_CODE = "fenrelia.Code";
    public static final String EXTRA_MSG = "fenrelia.Msg";
    public static final String EXTRA_FILE_SIZE = "fenrelia.FileSize";
    public static final String EXTRA_FILE_TYPE = "fenrelia.FileType";
    public static final String EXTRA_IMAGE_SIZES = "fenrelia.FileSizes";
    public static final String EXTRA_CROP_SHAPE = "fenrelia.Shape";
    public static final String EXTRA_CROP_IS_ROTATE = "fenrelia.rotate";
    public static final String CROP_SHAPE_RECTANGLE = "rectangle";
    public static final String CROP_SHAPE_CIRCULAR = "circular";
    private static final String TAG = "MyKyCropActivity";
    private Uri inputUri;
    private Uri outputUri;
    /**
     * initGciv hands this to the gesture view as its max scale multiplier, and resetGciv applies
     * it again to each replacement view.
     */
    private float mMaxScaleMultiplier = 4;
    private GestureCropImageView mGciv;
    private View mIvRotate;
    private FrameLayout mContainer;
    private int fileMaxSize;
    private String outputString;
    private String fileType;
    /**
     * Target output width and height. They are used only when exactly two values arrive; otherwise
     * saves come out at 400x400.
     */
    private int[] sizes;
    /**
     * Chosen from fileType in initData and used to compress at quality 100 in saveMyBitmap.
     */
    Bitmap.CompressFormat imageFormatType;
    private String shape;
    /**
     * A string flag; only the value "1", in any case, shows the rotate button.
     */
    private String isRotate;
    /**
     * Overlay placed over the gesture view by initClip. Its circle centre, radius and clip size
     * define the region that getBitmap cuts out.
     */
    private BaseCropView mCropView;
    /**
     * The caller's onActivityResult gets requestCode with RESULT_OK even on failure, so it must
     * read EXTRA_CODE (0 success, -1 error). outputString is used as a file path, because
     * saveMyBitmap writes to new File(outputString).
     */
    public static void startCropImage(Activity activity, int requestCode, Uri inputUri, Uri outputUri, String outputString, int fileSize, String fileType, int[] imageSizes, String shape, String isRotate) {
        Log.i(TAG, "startCropImage: ");
        Intent intent = new Intent(activity, KyCropActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_INPUT_URI, inputUri);
        bundle.putParcelable(EXTRA_OUTPUT_URI, outputUri);
        bundle.putString(EXTRA_OUTPUT_PATH, outputString);
        bundle.putInt(EXTRA_FILE_SIZE, fileSize);
        bundle.putString(EXTRA_FILE_TYPE, fileType);
        bundle.putIntArray(EXTRA_IMAGE_SIZES, imageSizes);
        bundle.putString(EXTRA_CROP_SHAPE, shape);
        bundle.putString(EXTRA_CROP_IS_ROTATE, isRotate);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout and view ids are resolved by name at runtime through KYPlatform.assetsUtils,
        // so these names must exist in the packaged resources.
        setContentView(KYPlatform.assetsUtils().getLayoutId("ky_crop_layout"));
        mContainer = this.findViewById(KYPlatform.assetsUtils().getID("fl_container"));
        this.mGciv = this.findViewById(KYPlatform.assetsUtils().getID("iv_test"));
        this.mIvRotate = findViewById(KYPlatform.assetsUtils().getID("iv_rotate"));
        findViewById(KYPlatform.assetsUtils().getID("iv_rotate")).setOnClickListener(this);
        findViewById(KYPlatform.assetsUtils().getID("tv_cancel")).setOnClickListener(this);
        findViewById(KYPlatform.assetsUtils().getID("tv_reset")).setOnClickListener(this);
        findViewById(KYPlatform.assetsUtils().getID("tv_save")).setOnClickListener(this);

        long t1 = System.currentTimeMillis();
        // The gesture view is configured before initData gives it the image URI, so the loaded
        // image gets these settings.
        this.initGciv();
        long t2 = System.currentTimeMillis();
        this.initData();
        long t3 = System.currentTimeMillis();
        Log.i(TAG, String.format("onCreate: t2-t1 = %s \t t3-t2 = %s", t3 - t2, t2 - t1));
    }

    private void initGciv() {
        // Rotation gestures are off; the image turns only through the rotate button, in 90-degree
        // steps.
        mGciv.setRotateEnabled(false);
        mGciv.setMaxBitmapSize(0);
        mGciv.setMaxScaleMultiplier(mMaxScaleMultiplier);
        mGciv.setScaleType(ImageView.ScaleType.MATRIX);
        mGciv.setImageToWrapCropBoundsAnimDuration(500);
        mGciv.setTargetAspectRatio(0);
        mGciv.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float cropRatio) {
                Log.i(TAG, "onCropAspectRatioChanged: " + cropRatio);
            }
        });
    }

    /**
     * Reads every extra again from the launching intent. Both onCreate and resetGciv call it, and
     * each call adds a fresh overlay through initClip.
     */
    @SuppressLint("CheckResult")
    private void initData() {
        Intent intent = getIntent();
        inputUri = intent.getParcelableExtra(EXTRA_INPUT_URI);
        outputUri = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        outputString = intent.getStringExtra(EXTRA_OUTPUT_PATH);
        fileMaxSize = intent.getIntExtra(EXTRA_FILE_SIZE, 10);
        fileType = intent.getStringExtra(EXTRA_FILE_TYPE);
        sizes = intent.getIntArrayExtra(EXTRA_IMAGE_SIZES);
        shape = intent.getStringExtra(EXTRA_CROP_SHAPE);
        isRotate = intent.getStringExtra(EXTRA_CROP_IS_ROTATE);

        // The format is matched without regard to case, so "PNG" selects PNG, while "gif" or a
        // missing type falls back to JPEG.
        if ("jpg".equalsIgnoreCase(fileType)) {
            imageFormatType = Bitmap.CompressFormat.JPEG;
        } else if ("png".equalsIgnoreCase(fileType)) {
            imageFormatType = Bitmap.CompressFormat.PNG;
        } else if ("webp".equalsIgnoreCase(fileType)) {
            imageFormatType = Bitmap.CompressFormat.WEBP;
        } else {
            imageFormatType = Bitmap.CompressFormat.JPEG;
        }

        //显示 旋转按钮
        if ("1".equalsIgnoreCase(isRotate)) {
            mIvRotate.setVisibility(View.VISIBLE);
        } else {
            mIvRotate.setVisibility(View.GONE);
        }

        // A missing input URI ends the activity with an error before any image loads or overlay is
        // created.
        if (inputUri == null) {
            finishError("", "请求的地址为空");
            return;
        }

        // Any exception from loading the image or adding the overlay ends the activity, with the
        // exception message appended to the error text.
        try {
            mGciv.setImageUri(inputUri, outputUri);
            this.initClip();
        } catch (Exception e) {
            e.printStackTrace();
            finishError("", "发生未知错误," + e.getLocalizedMessage());
        }
    }

    /**
     * Undoes zoom and rotation by replacing the gesture view with a new instance. Both views are
     * removed first. initData then appends a new overlay, and the new image view is inserted at
     * index 0 so it sits beneath that overlay.
     */
    private void resetGciv() {
        mContainer.removeView(mCropView);
        mContainer.removeView(mGciv);
        mGciv = new GestureCropImageView(this);
        initGciv();
        initData();
        mContainer.addView(mGciv, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Failures also use RESULT_OK and are marked only by code -1; every shown caller passes "" as
     * the path.
     */
    private void finishError(String outputString, String msg) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OUTPUT_PATH, outputString);
        intent.putExtra(EXTRA_MSG, msg);
        intent.putExtra(EXTRA_CODE, -1);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * On success the caller gets code 0, message "success" and the written path.
     */
    private void finishSuccess(String outputString) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OUTPUT_PATH, outputString);
        intent.putExtra(EXTRA_MSG, "success");
        intent.putExtra(EXTRA_CODE, 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Back is a cancel: the caller gets its result like any other. */
    @Override
    public void onBackPressed() {
        finishError("", "cancel");
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name at runtime and are not compile-time constants, so they are
        // matched with an if-else chain instead of a switch.
        int i = v.getId();
        if (i == KYPlatform.assetsUtils().getID("iv_rotate")) {
            rotateByAngle(90);
        } else if (i == KYPlatform.assetsUtils().getID("tv_cancel")) {
            finishError("", "cancel");
        } else if (i == KYPlatform.assetsUtils().getID("tv_reset")) {
            resetGciv();
        } else if (i == KYPlatform.assetsUtils().getID("tv_save")) {
            saveBitmap();
        }
    }


    /**
     * Rotates back by the current angle (for example, 270 becomes -270, giving 0), then asks the
     * view to fit the image to the crop bounds again.
     */
    private void resetRotation() {
        mGciv.postRotate(-mGciv.getCurrentAngle());
        mGciv.setImageToWrapCropBounds();
    }

    /**
     * Each call adds the angle to the current rotation, so four 90-degree presses return to the
     * start; the image is then fitted to the crop bounds again.
     */
    private void rotateByAngle(int angle) {
        mGciv.postRotate(angle);
        mGciv.setImageToWrapCropBounds();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void saveBitmap() {
        Bitmap nowBitmap = mGciv.getViewBitmap();
        // If the overlay is neither type, shape stays "", getBitmap returns null, and the save
        // ends in an error.
        String shape = "";
        if (nowBitmap != null) {
            if (mCropView instanceof CropCircularView) {
                shape = CROP_SHAPE_CIRCULAR;
            } else if (mCropView instanceof CropRectangleView) {
                shape = CROP_SHAPE_RECTANGLE;
            }
            Bitmap nowBitmap2 = getBitmap(shape);
            File file = new File(outputString);
            boolean saved = nowBitmap2 != null && saveMyBitmap(file, nowBitmap2);
            if (nowBitmap != null) {
                nowBitmap.recycle();
            }
            if (saved) {
                finishSuccess(outputString);
                return;
            }
        }

        // No bitmap was available, the crop failed or nothing was written: the caller gets an error.
        finishError("", "保存失败");
    }

    /** Returns whether the bitmap was written whole. */
    public boolean saveMyBitmap(File file, Bitmap mBitmap) {
        //1.创建该文件上级的目录
        try {
            // The parent directories and the file are created first. An IOException here is only
            // logged; opening the stream below decides whether the save goes on.
            if (!file.getParentFile().exists()) {
                //2.如果不存在，创建上级目录
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();//创建该文件
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //3.准备流对象
        OutputStream fOut = null;

        try {
            // FileOutputStream truncates any existing file at this path before writing.
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        //4. 压缩图片
        Bitmap bitmap2;
        // Output size defaults to 400x400 unless exactly two sizes (width, height) were passed.
        if (sizes == null || sizes.length != 2) {
            // Width and height are scaled separately, so a 300x500 crop becomes 400x400 and its
            // aspect ratio is not kept.
            bitmap2 = zoomImg(mBitmap, 400, 400);
        } else {
            bitmap2 = zoomImg(mBitmap, sizes[0], sizes[1]);
        }
        // PNG is lossless, so for PNG the quality value 100 has no effect.
        boolean saved = bitmap2.compress(imageFormatType, 100, fOut);
        //5.刷新流
        try {
            // A failed flush or close turns the result false even when compress succeeded, so a
            // possibly incomplete file is not reported as saved.
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        //6.关闭流
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        bitmap2.recycle();//回收bitmap
        return saved;
    }


    /**
     * The region's top-left corner is the circle centre minus the radius on both axes. For
     * example, centre (540, 960) with radius 300 gives (240, 660); width and height come from
     * getClipWidth and getClipHeight. The result is null on any error or an unrecognised shape.
     */
    private Bitmap getBitmap(String shape) {
        Bitmap outBitmap = null;
        try {
            int left = (int) (mCropView.getCircleCenterPX() - mCropView.getRadius());
            int top = (int) (mCropView.getCircleCenterPY() - mCropView.getRadius());
            // loadBitmapFromView can return null; createBitmap then throws, and the catch below
            // turns that into a null result.
            Bitmap nowBitmap = loadBitmapFromView(mGciv);
            // Throws if the region extends past the view snapshot; the catch below then returns
            // null, and the save answers an error.
            Bitmap nowBitmap1 = Bitmap.createBitmap(nowBitmap, left, top, mCropView.getClipWidth(), mCropView.getClipHeight());
            mGciv.destroyDrawingCache();//释放绘制缓存
            if (CROP_SHAPE_CIRCULAR.equalsIgnoreCase(shape)) {
                outBitmap = getCircleBitmap(nowBitmap1);
            } else if (CROP_SHAPE_RECTANGLE.equalsIgnoreCase(shape)) {
                outBitmap = getRectangleBitmap(nowBitmap1);
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to keep
            // the activity running.
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return outBitmap;
    }

    /**
     * Draws an opaque circle, then draws the source with SRC_IN, so only pixels inside the circle
     * keep their colour and the corners become transparent. The input bitmap is recycled, so
     * callers must not use it afterwards.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //创建个图
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //在画布上画
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        //抗锯齿
        paint.setAntiAlias(true);
        //位图过滤与防抖动
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        //设置画笔颜色
        paint.setColor(0xff424242);
        // Centre and radius both derive from width. A 600x600 input gives centre (300, 300) and
        // radius 299; a circle fits inside only when the height is at least the width.
        canvas.drawCircle(width / 2, height / 2, width / 2 - 1, paint);
        // SRC_IN keeps source pixels only where the mask already drawn is opaque, so the mask's
        // colour never shows in the output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        //回收bitmap
        bitmap.recycle();
        return output;
    }

    /**
     * Uses the same masking as getCircleBitmap but with a full-size rectangle, so the result is an
     * ARGB_8888 copy of the whole input. The input is recycled.
     */
    public static Bitmap getRectangleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //创建个图
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //在画布上画
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        //抗锯齿
        paint.setAntiAlias(true);
        //位图过滤与防抖动
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        //设置画笔颜色
        paint.setColor(0xff424242);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        //回收bitmap
        bitmap.recycle();
        return outBitmap;
    }

    /**
     * Returns null when the asset cannot be opened or does not decode into a bitmap.
     */
    public static Bitmap zoomImg(Context context, String assetKey, int newWidth, int newHeight) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetKey);
            Bitmap bm = BitmapFactory.decodeStream(is);
            if (bm != null) {
                return zoomImg(bm, newWidth, newHeight);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scales each axis on its own: 800x600 into 400x400 gives factors 0.5 and about 0.667, which
     * stretches the image. The filter flag smooths the resampling.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * 根据图片的本地的路径转换为新的变换.
     * 指定缩放图片大小
     *
     * @param fileName  the file name
     * @param newWidth  the new width
     * @param newHeight the new height
     * @return the bitmap
     */
    public static Bitmap zoomImg(String fileName, int newWidth, int newHeight) {
        // Returns null when the file cannot be decoded.
        Bitmap bm = BitmapFactory.decodeFile(fileName);
        if (bm != null) {
            return zoomImg(bm, newWidth, newHeight);
        }
        return null;
    }


    /**
     * A shape of "circular", in any case, gives a circular overlay; any other value, including
     * null, gives a rectangle. The overlay fills the container and is appended last, so it draws
     * above the image.
     */
    public void initClip() {
        if (KyCropActivity.CROP_SHAPE_CIRCULAR.equalsIgnoreCase(shape)) {
            mCropView = new CropCircularView(this);
        } else {
            mCropView = new CropRectangleView(this);
        }
        mCropView.addOnDrawCompleteListener(new BaseCropView.OnDrawListenerComplete() {
            @Override
            public void onDrawComplete(RectF r) {
                // The listener is removed before it is used, so only the first completed draw sets
                // the crop rectangle and later redraws leave it alone.
                mCropView.removeOnDrawCompleteListener();
                RectF cropRect = new RectF(r);
                mGciv.setCropRect(cropRect);
            }
        });
        mContainer.addView(mCropView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Function     将View转换为bitmap
     *
     * @param view  The view to convert.
     * @return 可能返回null
     */
    public Bitmap loadBitmapFromView(View view) {
        // Returns null for a null view or when out of memory. A view with zero width or height
        // makes createBitmap throw IllegalArgumentException, which getBitmap catches.
        if (view == null)
            return null;
        try {
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            // Draws the view as it is now shown, including the current zoom, pan and rotation, so
            // the cutout in getBitmap matches what the user sees.
            view.draw(canvas);
            return returnedBitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
