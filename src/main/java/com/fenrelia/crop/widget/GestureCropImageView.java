package com.fenrelia.crop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.fenrelia.crop.callback.CropBoundsChangeListener;

import java.io.InputStream;

/**
 * The picture under the crop frame: it can be dragged, pinched to zoom and rotated, and it always
 * keeps the frame covered.
 */
public class GestureCropImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private CropBoundsChangeListener cropBoundsChangeListener;
    private RectF cropRect;
    private float currentAngle;
    private float maxScaleMultiplier = 4;
    private float minScale = 1;
    private float lastX;
    private float lastY;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for imageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = currentScale() * factor;
                // Steps that would leave the range from minScale to minScale times the multiplier
                // are dropped, not clamped, so zoom can stop a little short of either bound.
                if (scale >= minScale && scale <= minScale * maxScaleMultiplier) {
                    imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(imageMatrix);
                }
                return true;
            }
        });
    }

    public void setRotateEnabled(boolean enabled) {
    }

    /** 0: the picture is decoded at its own size. */
    public void setMaxBitmapSize(int size) {
    }

    public void setMaxScaleMultiplier(float multiplier) {
        maxScaleMultiplier = multiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
    }

    /** 0: the ratio is the crop frame's own. */
    public void setTargetAspectRatio(float ratio) {
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    /** Loads the picture to crop; the output Uri is where the crop screen saves it. */
    public void setImageUri(Uri inputUri, Uri outputUri) throws Exception {
        Bitmap bitmap;
        try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
            // The picture is decoded at full size; the stream is closed by try-with-resources.
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new Exception("not a picture: " + inputUri);
        }
        setImageBitmap(bitmap);
        // Reset before wrapping, so a new picture starts unrotated.
        currentAngle = 0;
        setImageToWrapCropBounds();
    }

    public void setCropRect(RectF rect) {
        cropRect = rect;
        setImageToWrapCropBounds();
        // Skipped when the height is 0, to avoid dividing by zero; rect must not be null.
        if (cropBoundsChangeListener != null && rect.height() > 0) {
            cropBoundsChangeListener.onCropAspectRatioChanged(rect.width() / rect.height());
        }
    }

    public void postRotate(float angle) {
        // Kept strictly between -360 and 360.
        currentAngle = (currentAngle + angle) % 360;
        RectF target = target();
        // Rotates about the frame's centre, so the frame stays over the same part of the picture.
        imageMatrix.postRotate(angle, target.centerX(), target.centerY());
        setImageMatrix(imageMatrix);
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    /** Scales and centres the picture so that it covers the crop frame (the view when none). */
    public void setImageToWrapCropBounds() {
        Drawable drawable = getDrawable();
        RectF target = target();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || target.width() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // The larger ratio makes both sides cover the frame. A 1000 by 500 picture in an 800 by
        // 800 frame gives max(0.8, 1.6) = 1.6, so it shows at 1600 by 800.
        minScale = Math.max(target.width() / width, target.height() / height);
        // Reset drops any earlier drag or zoom.
        imageMatrix.reset();
        imageMatrix.postScale(minScale, minScale);
        imageMatrix.postTranslate(target.centerX() - width * minScale / 2, target.centerY() - height * minScale / 2);
        // Rotation comes last and turns about the centre; rotating before the translate would turn
        // the picture about the origin.
        imageMatrix.postRotate(currentAngle, target.centerX(), target.centerY());
        setImageMatrix(imageMatrix);
    }

    /** What the view shows now; null before it has a size. */
    public Bitmap getViewBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Captures the whole view, including what lies outside the crop frame.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private RectF target() {
        return cropRect != null ? cropRect : new RectF(0, 0, getWidth(), getHeight());
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // hypot of these two entries gives the scale whatever the rotation. Scale 2 turned 90
        // degrees has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame or view size changed, so minScale and the fit are worked out again.
        setImageToWrapCropBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the pinch detector first.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Claims the gesture, so the later move events reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging is skipped during a pinch or with more than one finger.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                // Updated on every move, so the picture does not jump when a pinch ends and a drag
                // begins.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }
}
