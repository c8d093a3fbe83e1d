/*
 * Shows one bitmap over its whole view and keeps every move, scale and rotation in a single matrix
 * that maps bitmap pixels to view pixels. A touch goes down in onTouchEvent, which picks a touch
 * mode from where it lands and snapshots the matrix. Each move then rebuilds the matrix from that
 * snapshot, directly for a drag and through transform for the handle or two fingers. The corners
 * array caches the mapped bitmap corners and must be refreshed by mapCorners before drawing the
 * frame or hit-testing the handles.
 */
package myy.photocutpaste.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap overlay that fills its parent and draws the bitmap through a matrix. One finger drags
 * it; two fingers, or the handle at its bottom-right corner, scale and rotate it. In edit it shows
 * a frame, the delete handle (top-left, red with an X) and the scale/rotate handle.
 */
public class StickerView extends View {
    /**
     * DELETE only marks a press that began on the delete handle; the delete fires on release, and
     * only if the finger is still near that handle.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, HANDLE = 3, DELETE = 4;

    private Bitmap bitmap;
    private boolean inEdit;
    private boolean placed;
    private OperationListener listener;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * About 12 dp; it also sets the frame width (a fifth of it), the handle hit area (1.5 times
     * it) and the margin left when placing (4 times it).
     */
    private final float handleRadius;
    /**
     * View coordinates of the bitmap corners in the order top-left, top-right, bottom-right,
     * bottom-left, as x, y pairs.
     */
    private final float[] corners = new float[8];
    private int touchMode = NONE;
    /**
     * Gesture start values; the pivot is the bitmap centre for the handle and the midpoint of the
     * two fingers for a pinch.
     */
    private float startX, startY, startDist, startAngle, pivotX, pivotY;

    /** What the host does with the sticker's touches. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(handleRadius / 5);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /** The bitmap shown; it starts centred, scaled down when needed to fit in the view. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes a new bitmap start centred again and drops the old transform.
        placed = false;
        place();
        invalidate();
    }

    /** Frame and handles are drawn only in edit. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    private void place() {
        // Before layout the width is 0, so placing waits for onSizeChanged.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        float room = 4 * handleRadius;
        // Example at density 3 (room 144) in a 1080x1920 view with a 2000x1000 bitmap:
        // min(936/2000, 1776/1000) gives 0.468. Capping at 1 means a small bitmap is never
        // enlarged.
        float scale = Math.min(1f, Math.min((getWidth() - room) / bitmap.getWidth(), (getHeight() - room) / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        // With that example the bitmap is 936x468 on screen and is moved to (72, 726) to centre
        // it.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // placed stays true afterwards, so later size changes keep the user's transform.
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        mapCorners();
        for (int i = 0; i < 8; i += 2) {
            // The % 8 joins the last corner back to the first, closing the frame.
            canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], linePaint);
        }
        float r = handleRadius;
        fillPaint.setColor(Color.RED);
        canvas.drawCircle(corners[0], corners[1], r, fillPaint);
        // The two lines of half a radius each way form the X of the delete handle.
        canvas.drawLine(corners[0] - r / 2, corners[1] - r / 2, corners[0] + r / 2, corners[1] + r / 2, linePaint);
        canvas.drawLine(corners[0] - r / 2, corners[1] + r / 2, corners[0] + r / 2, corners[1] - r / 2, linePaint);
        fillPaint.setColor(Color.rgb(61, 90, 254));
        canvas.drawCircle(corners[4], corners[5], r, fillPaint);
        canvas.drawCircle(corners[4], corners[5], r / 2, linePaint);
    }

    private void mapCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners, src);
    }

    private boolean near(float x, float y, int corner) {
        // Corner 0 is top-left (delete) and corner 2 is bottom-right (scale and rotate).
        return Math.hypot(x - corners[corner * 2], y - corners[corner * 2 + 1]) <= handleRadius * 1.5f;
    }

    private boolean inside(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Mapping the touch back through the inverse matrix keeps the test exact when the bitmap
        // is rotated; its edges count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Declining the down event lets the touch reach views beneath when there is no bitmap.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mapCorners();
                // The handles react only in edit, and the delete handle wins when both are in
                // reach.
                if (inEdit && near(x, y, 0)) {
                    touchMode = DELETE;
                } else if (inEdit && near(x, y, 2)) {
                    touchMode = HANDLE;
                    // The midpoint of the top-left and bottom-right corners is the bitmap centre
                    // under any matrix, so the handle scales and rotates about the centre.
                    pivotX = (corners[0] + corners[4]) / 2;
                    pivotY = (corners[1] + corners[5]) / 2;
                    startDist = (float) Math.hypot(x - pivotX, y - pivotY);
                    startAngle = angle(pivotX, pivotY, x, y);
                } else if (inside(x, y)) {
                    touchMode = DRAG;
                    listener.onTop(this);
                    if (!inEdit) {
                        listener.onEdit(this);
                    }
                } else {
                    // Returning false gives up the whole gesture, so a touch outside this sticker
                    // can reach one below it.
                    return false;
                }
                // Moves are rebuilt from this snapshot, not added up per event, so small errors do
                // not build up.
                startMatrix.set(matrix);
                startX = x;
                startY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag turns into a pinch; handle and delete presses ignore extra fingers.
                if (touchMode == DRAG && event.getPointerCount() == 2) {
                    touchMode = ZOOM;
                    startMatrix.set(matrix);
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                    startDist = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.set(startMatrix);
                    matrix.postTranslate(x - startX, y - startY);
                } else if (touchMode == HANDLE) {
                    // Zero offsets keep the pivot fixed, so the handle only scales and rotates.
                    transform(Math.hypot(x - pivotX, y - pivotY), angle(pivotX, pivotY, x, y), 0, 0);
                } else if (touchMode == ZOOM && event.getPointerCount() >= 2) {
                    // A pinch also moves the sticker by how far the finger midpoint has drifted
                    // from its start.
                    transform(Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            (event.getX(0) + event.getX(1)) / 2 - pivotX, (event.getY(0) + event.getY(1)) / 2 - pivotY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing away from the delete handle cancels the delete.
                if (touchMode == DELETE && near(x, y, 0)) {
                    listener.onDeleteClick();
                }
                touchMode = NONE;
                return true;
            // Lifting any finger ends the gesture; the remaining finger moves nothing until a new
            // down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
            default:
                return true;
        }
    }

    /** Scales and rotates the start matrix about the pivot, then moves it by (dx, dy). */
    private void transform(double dist, float angle, float dx, float dy) {
        // Example: fingers 100 px apart at the start and 150 px now give s = 1.5. A direction
        // going from 10 to 40 degrees rotates by 30 degrees.
        float s = (float) (dist / startDist);
        matrix.set(startMatrix);
        matrix.postScale(s, s, pivotX, pivotY);
        matrix.postRotate(angle - startAngle, pivotX, pivotY);
        matrix.postTranslate(dx, dy);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Degrees in (-180, 180]; a jump across that boundary, such as 170 to -170, still gives
        // the same on-screen turn, because a rotation of -340 equals one of 20.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
