package com.fenrelia.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A rectangular crop frame (of the clip ratio, width over height) in the middle of the screen,
 * the rest dimmed.
 */
public class CropRectangleView extends BaseCropView {

    public CropRectangleView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circleCenterPX = getWidth() / 2f;
        circleCenterPY = getHeight() / 2f;
        // The width is 0.8 of the shorter side. On 1080 by 1920 that is 864; a ratio of 1.5 then
        // gives a height of 576.
        clipWidth = (int) (Math.min(getWidth(), getHeight()) * 0.8f);
        // A ratio of zero or less is treated as 1, giving a square.
        clipHeight = (int) (clipWidth / (clipRatio <= 0 ? 1 : clipRatio));
        // For a rectangle this is half the width, not a corner radius.
        radius = clipWidth / 2f;
        RectF frame = new RectF(circleCenterPX - clipWidth / 2f, circleCenterPY - clipHeight / 2f,
                circleCenterPX + clipWidth / 2f, circleCenterPY + clipHeight / 2f);
        Path outline = new Path();
        outline.addRect(frame, Path.Direction.CW);
        drawFrame(canvas, outline, frame);
    }
}
