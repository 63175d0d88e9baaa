package com.fenrelia.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A round crop frame in the middle of the screen, the rest dimmed.
 */
public class CropCircularView extends BaseCropView {

    public CropCircularView(Context context) {
        super(context);
        border.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These fields are set only while drawing, so they hold nothing useful before the first
        // onDraw.
        circleCenterPX = getWidth() / 2f;
        circleCenterPY = getHeight() / 2f;
        // The radius is 0.4 of the shorter side. On 1080 by 1920 that is a radius of 432 and a
        // clip of 864 by 864.
        radius = Math.min(getWidth(), getHeight()) * 0.4f;
        clipWidth = (int) (radius * 2);
        clipHeight = clipWidth;
        Path frame = new Path();
        frame.addCircle(circleCenterPX, circleCenterPY, radius, Path.Direction.CW);
        drawFrame(canvas, frame, new RectF(circleCenterPX - radius, circleCenterPY - radius,
                circleCenterPX + radius, circleCenterPY + radius));
    }
}
