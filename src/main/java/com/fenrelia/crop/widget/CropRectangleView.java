package com.fenrelia.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A rectangular crop frame (of the clip ratio, width over height) in the middle of the screen,
 * the rest dimmed.
 */
public class CropRectangleView extends BaseCropView {
    private final Paint dim = new Paint();
    private final Paint border = new Paint();

    public CropRectangleView(Context context) {
        super(context);
        dim.setColor(Color.argb(160, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circleCenterPX = getWidth() / 2f;
        circleCenterPY = getHeight() / 2f;
        clipWidth = (int) (Math.min(getWidth(), getHeight()) * 0.8f);
        clipHeight = (int) (clipWidth / (clipRatio <= 0 ? 1 : clipRatio));
        radius = clipWidth / 2f;
        RectF frame = new RectF(circleCenterPX - clipWidth / 2f, circleCenterPY - clipHeight / 2f,
                circleCenterPX + clipWidth / 2f, circleCenterPY + clipHeight / 2f);
        Path hole = new Path();
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        hole.addRect(frame, Path.Direction.CW);
        canvas.drawPath(hole, dim);
        canvas.drawRect(frame, border);
        if (listenerComplete != null) {
            listenerComplete.onDrawComplete(frame);
        }
    }
}
