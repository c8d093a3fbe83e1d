package myy.photocutpaste.erase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The cut-out canvas. It shows its image fitted and centred, and in modes 1 (manual erase),
 * 2 (auto erase) and 4 (restore) edits an ARGB_8888 copy of it with touches that act
 * {@code offset} px above the finger. Mode 0 only shows the image; mode 5 shows the original
 * faded, as the guide layer under the view being restored.
 */
public class DrawingView extends View {
    /** The image last given to any DrawingView, shown by a mode-5 view that has no own image. */
    private static Bitmap lastOriginal;

    private Bitmap original;
    private Bitmap image;
    private Canvas imageCanvas;
    private final List<Bitmap> undoList = new ArrayList<>();
    private final List<Bitmap> redoList = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private boolean touchEnabled;
    private int offset;
    private int radius = 28;
    private int threshold = 30;
    private float scale = 1f;
    private float left;
    private float top;
    private float lastX;
    private float lastY;
    private boolean touching;

    public DrawingView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        for (Paint p : new Paint[]{erasePaint, restorePaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
        }
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(3f);
        brushPaint.setColor(Color.RED);
    }

    /** Shows the image (kept as the original for restore) and starts a fresh undo history. */
    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        lastOriginal = bitmap;
        restorePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        setImage(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        undoList.clear();
        redoList.clear();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** 0 view only, 1 manual erase, 2 auto erase, 4 restore, 5 faded original (restore guide). */
    public void setMODE(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    /** The brush acts this many px above the finger (below it when negative). */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Brush radius in view px. */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Auto erase removes a pixel when none of its A, R, G, B channels differs from the touched
     * pixel's by more than this value (0..255).
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** Goes back one stroke or auto-erase step; does nothing at the start. */
    public void undo() {
        if (!undoList.isEmpty()) {
            redoList.add(image);
            setImage(undoList.remove(undoList.size() - 1));
        }
    }

    /** Reapplies the last undone step; a new step clears what can be redone. */
    public void redo() {
        if (!redoList.isEmpty()) {
            undoList.add(image);
            setImage(redoList.remove(redoList.size() - 1));
        }
    }

    /** The cut result: a copy of the image, transparent where erased. */
    public Bitmap getFinalBitmap() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void setImage(Bitmap bitmap) {
        image = bitmap;
        imageCanvas = new Canvas(image);
        invalidate();
    }

    private void pushUndo() {
        undoList.add(image.copy(Bitmap.Config.ARGB_8888, true));
        redoList.clear();
    }

    /** Fits a bitmap of the image's size centred in the view. */
    private void updateMatrix(Bitmap b) {
        scale = Math.min((float) getWidth() / b.getWidth(), (float) getHeight() / b.getHeight());
        left = (getWidth() - b.getWidth() * scale) / 2;
        top = (getHeight() - b.getHeight() * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == 5) {
            Bitmap guide = original != null ? original : lastOriginal;
            if (guide != null) {
                updateMatrix(guide);
                bitmapPaint.setAlpha(90);
                canvas.drawBitmap(guide, matrix, bitmapPaint);
            }
            return;
        }
        if (image == null) {
            return;
        }
        updateMatrix(image);
        bitmapPaint.setAlpha(255);
        canvas.drawBitmap(image, matrix, bitmapPaint);
        if (touching) {
            canvas.drawCircle(lastX, lastY, mode == 2 ? 10 : radius, brushPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || image == null || (mode != 1 && mode != 2 && mode != 4)) {
            return false;
        }
        updateMatrix(image);
        float x = event.getX();
        float y = event.getY() - offset;
        Paint paint = mode == 1 ? erasePaint : restorePaint;
        paint.setStrokeWidth(2 * radius / scale);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (mode != 2) {
                    pushUndo();
                    imageCanvas.drawPoint(toImageX(x), toImageY(y), paint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != 2) {
                    imageCanvas.drawLine(toImageX(lastX), toImageY(lastY), toImageX(x), toImageY(y), paint);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Auto erase acts where the finger is lifted, so the offset point can be aimed.
                if (mode == 2) {
                    autoErase((int) toImageX(x), (int) toImageY(y));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private float toImageX(float x) {
        return (x - left) / scale;
    }

    private float toImageY(float y) {
        return (y - top) / scale;
    }

    /** Clears the 4-connected pixels within the threshold of the pixel at (sx, sy). */
    private void autoErase(int sx, int sy) {
        int w = image.getWidth();
        int h = image.getHeight();
        if (sx < 0 || sy < 0 || sx >= w || sy >= h || Color.alpha(image.getPixel(sx, sy)) == 0) {
            return;
        }
        pushUndo();
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        boolean[] region = connectedRegion(px, w, sy * w + sx, threshold);
        for (int i = 0; i < px.length; i++) {
            if (region[i]) {
                px[i] = 0;
            }
        }
        image.setPixels(px, 0, w, 0, 0, w, h);
    }

    /**
     * Marks the pixels 4-connected to px[seed] (rows of width w) whose A, R, G and B channels each
     * lie within threshold of the seed's.
     */
    public static boolean[] connectedRegion(int[] px, int w, int seed, int threshold) {
        boolean[] seen = new boolean[px.length];
        int[] stack = new int[px.length];
        int n = 0;
        stack[n++] = seed;
        seen[seed] = true;
        while (n > 0) {
            int i = stack[--n];
            int x = i % w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int j : next) {
                if (j >= 0 && j < px.length && !seen[j] && similar(px[j], px[seed], threshold)) {
                    seen[j] = true;
                    stack[n++] = j;
                }
            }
        }
        return seen;
    }

    private static boolean similar(int c, int seed, int threshold) {
        return Math.abs(Color.alpha(c) - Color.alpha(seed)) <= threshold
                && Math.abs(Color.red(c) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(c) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(c) - Color.blue(seed)) <= threshold;
    }
}
