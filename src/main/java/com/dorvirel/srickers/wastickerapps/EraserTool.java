package com.dorvirel.srickers.wastickerapps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.List;

import myy.photocutpaste.erase.PhotoEraserView;

/**
 * The brush of PhotoEraserView: keeps the brush paint and the last touch point and outlines the
 * brush there.
 */
public class EraserTool {

    private Paint paint;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x, y;

    public EraserTool() {
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setColor(0xFFFF3D00);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    /** Remembers where the finger is. */
    public void onTouch(MotionEvent event) {
        x = event.getX();
        y = event.getY();
    }

    /**
     * Draws the brush outline, a circle as wide as the stroke, at the last touch point. The caller
     * draws it only while a stroke is made; the other arguments describe its drawing and are not
     * needed for the outline.
     */
    public void draw(Canvas canvas, Bitmap bitmap, float f1, float f2, float f3, float f4, float f5,
                     List<PhotoEraserView.Stroke> strokes, Path path, Rect bounds, int strokeWidth) {
        canvas.drawCircle(x, y, strokeWidth / 2f, outlinePaint);
    }
}
