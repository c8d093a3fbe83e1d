/*
 * Draws the shared bitmap centered and lets the user paint strokes over it with a CLEAR paint,
 * which wipes the pixels under them. Touch down starts a path and hides an optional top bar, moves
 * extend the path, and lifting commits it as a Stroke with the current width. A cancel drops the
 * path instead; both lifting and cancelling bring the bar back. Each draw rescales
 * SharedImage.bitmap to fit the view and stores it back there. It then replays all committed
 * strokes and the path in progress, and hands the same state to EraserTool. getBitmap renders the
 * whole view into a new bitmap.
 */
package myy.photocutpaste.erase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.dorvirel.srickers.wastickerapps.EraserTool;
import com.dorvirel.srickers.wastickerapps.TopBarAnimator;
import com.dorvirel.srickers.wastickerapps.SharedImage;
import com.dorvirel.stickermakerforwhatsapp.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PhotoEraserView extends View {

    /**
     * Committed strokes in drawing order, replayed on every draw; committing a stroke clears
     * undoneStrokes.
     */
    private List<Stroke> strokes, undoneStrokes;
    private Paint paint;
    Path currentPath = null;
    Rect bounds = new Rect();
    private int strokeWidth = 10;
    private EraserTool eraserTool;
    private View topBarView;

    public PhotoEraserView(Context context) {
        super(context);
        initPaint();
    }

    public PhotoEraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PhotoEraserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // Every constructor calls this; the paint and lists are built once, but a new EraserTool
        // is created on each call.
        if (paint == null) {
            paint = new Paint();
            // CLEAR wipes the pixels under the stroke instead of painting a color.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            strokes = new ArrayList<Stroke>();
            undoneStrokes = new ArrayList<Stroke>();
        }
        eraserTool = new EraserTool();
        eraserTool.setPaint(paint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); // support bitmap
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw bitmap
        if (SharedImage.bitmap != null) {
            // Bounds come from the bitmap's size before this draw's rescale. On a 1080x1580 view,
            // a 2000x1000 bitmap gives a left edge of (1080-2000)/2 = -460 on the first draw, then
            // matching bounds once the bitmap fits.
            bounds.set((getWidth() - SharedImage.bitmap.getWidth()) / 2, (getHeight() - SharedImage.bitmap.getHeight()) / 2, (getWidth() + SharedImage.bitmap.getWidth()) / 2, (getHeight() + SharedImage.bitmap.getHeight()) / 2);
            // scale the shared bitmap to fit the view and draw it centered
            SharedImage.bitmap = fitBitmap(SharedImage.bitmap, getWidth(), getHeight());
            canvas.drawBitmap(SharedImage.bitmap, (getWidth() - SharedImage.bitmap.getWidth()) / 2, (getHeight() - SharedImage.bitmap.getHeight()) / 2, null);

        }

        // draw all strokes (Paths)
        for (Stroke stroke : strokes) {
            // Each stroke keeps the width it was drawn with, so changing the size affects only
            // later strokes.
            paint.setStrokeWidth(stroke.getWidth());
            canvas.drawPath(stroke.getPath(), paint);

        }

        // draw the current path
        if (currentPath != null) {
            // The replay loop left the paint at the last stroke's width, so the current width is
            // restored first.
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(currentPath, paint);
            // apply the eraser tool
            eraserTool.draw(canvas, SharedImage.bitmap, 1.0F, 3.0F, 0.0F, 0.0F, 0.0F, strokes, currentPath, bounds, strokeWidth);
        }

        super.onDraw(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // apply eraser effect
        eraserTool.onTouch(event);
        // EraserTool sees every event before the path is updated below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(event.getX(), event.getY());
                hideTopBar();
                break;
            case MotionEvent.ACTION_UP:
                // The null check ignores a lift with no down that started a path, for example
                // after a cancel.
                if (currentPath != null) {
                    Stroke stroke = new Stroke();
                    stroke.setPath(currentPath);
                    stroke.setWidth(strokeWidth);
                    strokes.add(stroke);
                    if (undoneStrokes != null) {
                        undoneStrokes.clear();
                    }
                    currentPath = null;
                }
                showTopBar();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent drops its stroke and brings the bar back.
                currentPath = null;
                showTopBar();
                break;
            default:
                break;
        }
        // Redraws after every event so the path in progress follows the finger.
        invalidate();
        return true;
    }

    private void showTopBar() {
        if (topBarView != null) {
            // Showing sets the bar visible when the animation starts, and hiding sets it gone when
            // the animation ends, so the bar stays visible through both animations.
            TopBarAnimator.animate(getContext(), topBarView, R.anim.view_translate_down, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    topBarView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
        }
    }

    private void hideTopBar() {
        if (topBarView != null) {
            TopBarAnimator.animate(getContext(), topBarView, R.anim.view_translate_up, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    topBarView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Takes a size in pixels; it applies to the stroke in progress and later ones, and it updates
     * the tool's paint too.
     */
    public void setStrokeWidth(int realPxSize) {
        strokeWidth = realPxSize;
        paint.setStrokeWidth(strokeWidth);
        eraserTool.getPaint().setStrokeWidth(strokeWidth);
    }

    public Bitmap getBitmap() {
        // The view must be laid out first, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public void setTopBarView(View v) {
        topBarView = v;
    }

    public class Stroke {
        private Path path = new Path();
        private int width;

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Returns the bitmap unchanged when either size is zero or negative; otherwise it scales up or
     * down with filtering. On a 1080x1580 target, a 2000x1000 bitmap (ratio 2) becomes 1080x540. A
     * 1000x2000 bitmap (ratio 0.5) becomes 790x1580.
     */
    private static Bitmap fitBitmap(Bitmap bitmap, int width, int height) {
        if (height <= 0 || width <= 0) {
            return bitmap;
        }

        // calculate the scale
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();

        float targetW = width;
        float targetH = height;

        // a target wider than the bitmap keeps the height, otherwise the width is kept
        if (targetW / targetH > ratio) {
            width = (int) (targetH * ratio);
        } else {
            height = (int) (targetW / ratio);
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

}
