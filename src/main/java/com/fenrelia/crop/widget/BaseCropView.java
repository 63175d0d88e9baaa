/*
 * Base view for crop overlays that keeps the clip frame's ratio, size and circle geometry in
 * protected fields for subclasses to set and read, plus one draw-complete listener. A subclass
 * builds the frame path and its bounds in its own drawing code and passes them to drawFrame.
 * drawFrame shades everything outside the frame, strokes the frame in white and reports the
 * bounds. Clip width and height start at -1 and the ratio at 1; the setters store values without
 * checking them.
 */
package com.fenrelia.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class BaseCropView extends View {
    //截图长宽比
    protected double clipRatio = 1;

    //截图框长度
    protected int clipWidth = -1;
    protected int clipHeight = -1;

    //截图框圆形中心坐标
    protected float circleCenterPX = 0;
    protected float circleCenterPY = 0;
    //截图框圆形半径
    protected float radius = 0;

    //绘制完成回调
    protected OnDrawListenerComplete listenerComplete;

    private final Paint dim = new Paint();
    protected final Paint border = new Paint();

    {
        // An alpha of 160 out of 255 keeps the image under the shade partly visible.
        dim.setColor(Color.argb(160, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
    }

    public BaseCropView(Context context) {
        super(context);
    }

    /**
     * For subclasses' onDraw: dims all but the frame, outlines the frame and hands its bounds to
     * the listener.
     */
    protected void drawFrame(Canvas canvas, Path frame, RectF bounds) {
        // Works on a copy so that adding the view rectangle leaves the caller's frame path
        // unchanged.
        Path outside = new Path(frame);
        // Under even-odd fill, points inside both the frame and the view rectangle are covered
        // twice and stay unfilled, so only the area outside the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        canvas.drawPath(outside, dim);
        canvas.drawPath(frame, border);
        // Runs on every drawFrame call, so the listener gets the bounds again on each redraw.
        if (listenerComplete != null) {
            listenerComplete.onDrawComplete(bounds);
        }
    }

    public BaseCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void addOnDrawCompleteListener(OnDrawListenerComplete listenerComplete) {
        this.listenerComplete = listenerComplete;
    }


    public float getCircleCenterPX() {
        return circleCenterPX;
    }

    public float getCircleCenterPY() {
        return circleCenterPY;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public double getClipRatio() {
        return clipRatio;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public float getRadius() {
        return radius;
    }

    public void removeOnDrawCompleteListener() {
        this.listenerComplete = null;
    }

    /**
     * These setters do not invalidate the view, so nothing redraws until something else triggers
     * it.
     */
    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public void setClipRatio(double clipRatio) {
        this.clipRatio = clipRatio;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public interface OnDrawListenerComplete {
        //rect截图框的位置信息
        void onDrawComplete(RectF rect);
    }

}
