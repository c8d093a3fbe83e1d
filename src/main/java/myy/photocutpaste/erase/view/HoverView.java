package myy.photocutpaste.erase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import myy.photocutpaste.erase.DrawingView;
import myy.photocutpaste.erase.EraserActivity;

/**
 * The eraser canvas: shows the bitmap centred and, by mode, erases or restores it with a round
 * brush, removes or restores a region of similar colour, or moves and scales it. Every change to
 * the pixels or the mirroring can be undone and redone.
 */
public class HoverView extends View {

    public static final int MODE_ERASE = 0;
    public static final int MODE_UNERASE = 1;
    public static final int MODE_MAGIC_REMOVE = 2;
    public static final int MODE_MAGIC_RESTORE = 3;
    public static final int MODE_POSITION = 4;

    private final Bitmap original;
    private Bitmap bitmap;
    private boolean mirrored;
    private final int bitmapW, bitmapH, viewW, viewH;
    private int mode = MODE_ERASE;
    private int eraseOffset;
    private int magicThreshold;
    private final float brushRadius;
    private float posX, posY, scale = 1f;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touching;
    private float touchX, touchY, lastX, lastY, lastDist;
    /** The last magic pick in bitmap pixels and the image as it was before it (null: none). */
    private int pickX, pickY;
    private Bitmap magicBase;
    private final ArrayList<State> undoStates = new ArrayList<State>();
    private final ArrayList<State> redoStates = new ArrayList<State>();

    public HoverView(Context context, Bitmap bm, int bitmapW, int bitmapH, int viewW, int viewH) {
        super(context);
        this.bitmapW = bitmapW;
        this.bitmapH = bitmapH;
        this.viewW = viewW;
        this.viewH = viewH;
        bitmap = Bitmap.createScaledBitmap(bm, bitmapW, bitmapH, true).copy(Bitmap.Config.ARGB_8888, true);
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        float density = getResources().getDisplayMetrics().density;
        brushRadius = 15 * density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        for (Paint p : new Paint[]{erasePaint, restorePaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
        }
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(2 * density);
        brushPaint.setColor(0xFFFF3D00);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** The brush is drawn this many px above the finger. */
    public void setEraseOffset(int offset) {
        eraseOffset = offset;
    }

    /** Largest difference per colour channel a magic region accepts; 0 takes the exact colour. */
    public void setMagicThreshold(int threshold) {
        magicThreshold = threshold;
    }

    /** Redoes the last magic pick as a removal at the current threshold, replacing its result. */
    public void applyMagicRemove() {
        applyMagic(true);
    }

    /** Redoes the last magic pick as a restore at the current threshold, replacing its result. */
    public void applyMagicRestore() {
        applyMagic(false);
    }

    /** Flips the image horizontally. */
    public void mirror() {
        saveState();
        mirrored = !mirrored;
        invalidate();
    }

    public boolean canUndo() {
        return !undoStates.isEmpty();
    }

    public boolean canRedo() {
        return !redoStates.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            redoStates.add(new State(bitmap, mirrored));
            restore(undoStates.remove(undoStates.size() - 1));
        }
    }

    public void redo() {
        if (canRedo()) {
            undoStates.add(new State(bitmap, mirrored));
            restore(redoStates.remove(redoStates.size() - 1));
        }
    }

    public void refresh() {
        invalidate();
    }

    /** The erased image as shown (mirrored when mirrored), transparent where erased. */
    public Bitmap getBitmap() {
        if (!mirrored) {
            return bitmap;
        }
        Matrix flip = new Matrix();
        flip.setScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapW, bitmapH, flip, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (touching) {
            canvas.drawCircle(touchX, touchY - eraseOffset, brushRadius, brushPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        updateMatrix();
        if (mode == MODE_POSITION) {
            position(event, action);
        } else if (mode == MODE_ERASE || mode == MODE_UNERASE) {
            float[] p = {event.getX(), event.getY() - eraseOffset};
            inverse.mapPoints(p);
            Paint paint = mode == MODE_ERASE ? erasePaint : restorePaint;
            paint.setStrokeWidth(2 * brushRadius / scale);
            if (action == MotionEvent.ACTION_DOWN) {
                saveState();
                magicBase = null;
                touching = true;
                new Canvas(bitmap).drawPoint(p[0], p[1], paint);
            } else if (action == MotionEvent.ACTION_MOVE && touching) {
                new Canvas(bitmap).drawLine(lastX, lastY, p[0], p[1], paint);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touching = false;
            }
            lastX = p[0];
            lastY = p[1];
            touchX = event.getX();
            touchY = event.getY();
        } else if (action == MotionEvent.ACTION_DOWN) {
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            if (p[0] >= 0 && p[1] >= 0 && p[0] < bitmapW && p[1] < bitmapH) {
                pickX = (int) p[0];
                pickY = (int) p[1];
                saveState();
                magicBase = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                fill(mode == MODE_MAGIC_REMOVE);
            }
        }
        invalidate();
        return true;
    }

    /** One finger moves the image, two fingers scale it by the change of their distance. */
    private void position(MotionEvent event, int action) {
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            lastDist = spacing(event);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            float dist = spacing(event);
            scale *= dist / lastDist;
            lastDist = dist;
        } else if (action == MotionEvent.ACTION_MOVE) {
            posX += event.getX() - lastX;
            posY += event.getY() - lastY;
        }
        // After a finger lifts, the one that stays goes on moving the image from where it is.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** View from bitmap coordinates: centred, then moved, scaled and mirrored about its centre. */
    private void updateMatrix() {
        matrix.setTranslate(-bitmapW / 2f, -bitmapH / 2f);
        matrix.postScale(mirrored ? -scale : scale, scale);
        matrix.postTranslate(viewW / 2f + posX, viewH / 2f + posY);
        matrix.invert(inverse);
    }

    private void applyMagic(boolean remove) {
        if (magicBase != null) {
            saveState();
            bitmap = magicBase.copy(Bitmap.Config.ARGB_8888, true);
            fill(remove);
            invalidate();
        }
    }

    /**
     * Clears (or brings back from the original) the 4-connected region of the original image whose
     * colours lie within the threshold of the picked pixel.
     */
    private void fill(boolean remove) {
        int w = bitmapW;
        int[] src = new int[w * bitmapH];
        int[] dst = new int[w * bitmapH];
        original.getPixels(src, 0, w, 0, 0, w, bitmapH);
        bitmap.getPixels(dst, 0, w, 0, 0, w, bitmapH);
        boolean[] region = DrawingView.connectedRegion(src, w, pickY * w + pickX, magicThreshold);
        for (int i = 0; i < src.length; i++) {
            if (region[i]) {
                dst[i] = remove ? 0 : src[i];
            }
        }
        bitmap.setPixels(dst, 0, w, 0, 0, w, bitmapH);
    }

    /** Records the image before a change and has the screen's undo and redo buttons follow. */
    private void saveState() {
        undoStates.add(new State(bitmap.copy(Bitmap.Config.ARGB_8888, true), mirrored));
        redoStates.clear();
        EraserActivity activity = (EraserActivity) getContext();
        activity.updateUndoState();
        activity.updateRedoState();
    }

    private void restore(State state) {
        bitmap = state.bitmap;
        mirrored = state.mirrored;
        invalidate();
    }

    /** A snapshot of the image for undo and redo. */
    private static class State {
        final Bitmap bitmap;
        final boolean mirrored;

        State(Bitmap bitmap, boolean mirrored) {
            this.bitmap = bitmap;
            this.mirrored = mirrored;
        }
    }
}
