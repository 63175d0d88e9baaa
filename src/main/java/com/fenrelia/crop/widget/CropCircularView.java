package com.fenrelia.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A round crop frame in the middle of the screen, the rest dimmed.
 */
public class CropCircularView extends BaseCropView {
    private final Paint dim = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropCircularView(Context context) {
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
        radius = Math.min(getWidth(), getHeight()) * 0.4f;
        clipWidth = (int) (radius * 2);
        clipHeight = clipWidth;
        Path hole = new Path();
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        hole.addCircle(circleCenterPX, circleCenterPY, radius, Path.Direction.CW);
        canvas.drawPath(hole, dim);
        canvas.drawCircle(circleCenterPX, circleCenterPY, radius, border);
        if (listenerComplete != null) {
            listenerComplete.onDrawComplete(new RectF(circleCenterPX - radius, circleCenterPY - radius,
                    circleCenterPX + radius, circleCenterPY + radius));
        }
    }
}
