/*
 * Exercises DrawingView's auto fill erase, undo and redo, and its manual erase and restore brush
 * on a small synthetic image. view() builds the image and lays the view out at 200x200, so image
 * coordinates are view coordinates halved. touch() sends a down and an up at one point. The mode
 * values used are 2 for auto, 1 for manual and 4 for restore.
 */
package myy.photocutpaste.erase;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The erase rules: a 100x100 image in a 200x200 view, so one image pixel is two view px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewTest {
    /**
     * The red channel is 224, which is 31 below white, one more than the threshold of 30. The
     * column at x=50 therefore stops the fill.
     */
    private static final int EDGE = Color.rgb(224, 255, 255);

    private Bitmap image;

    /** White, a full-height line 31 off white at x=50, a pixel 30 off at (10,10), a red square. */
    private DrawingView view(int mode) {
        image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        for (int y = 0; y < 100; y++) {
            image.setPixel(50, y, EDGE);
        }
        // Red 225 is exactly 30 below white, within the threshold, so this pixel counts as
        // background and is erased with it.
        image.setPixel(10, 10, Color.rgb(225, 255, 255));
        for (int i = 20; i < 30; i++) {
            for (int j = 20; j < 30; j++) {
                image.setPixel(i, j, Color.RED);
            }
        }
        DrawingView v = new DrawingView(RuntimeEnvironment.getApplication());
        v.setImageBitmap(image);
        v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // The image is 100x100 in a 200x200 view, so each image pixel covers 2x2 view pixels.
        v.layout(0, 0, 200, 200);
        v.setTouchEnabled(true);
        v.setMODE(mode);
        v.setThreshold(30);
        return v;
    }

    private static void touch(View v, float x, float y) {
        // Down and up at the same point with no move between them, a single tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void autoEraseRemovesConnectedSimilarRegionOnly() {
        DrawingView v = view(2);
        // View (11,11) is image (5.5,5.5) in the white area left of the line. The fill clears the
        // connected similar pixels (0,0), (10,10) and (49,99). It stops at the x=50 line, so white
        // at (75,50) is kept, and the red square stays.
        touch(v, 11, 11);
        Bitmap cut = v.getFinalBitmap();
        assertEquals(0, cut.getPixel(0, 0));
        assertEquals(0, cut.getPixel(10, 10));
        assertEquals(0, cut.getPixel(49, 99));
        assertEquals(EDGE, cut.getPixel(50, 40));
        assertEquals(Color.WHITE, cut.getPixel(75, 50));
        assertEquals(Color.RED, cut.getPixel(25, 25));
    }

    @Test
    public void undoPastStartKeepsImageAndRedoReapplies() {
        DrawingView v = view(2);
        touch(v, 11, 11);
        // One erase was made, so the second undo has nothing left to undo and must leave the
        // original image as it is.
        v.undo();
        v.undo();
        assertEquals(Color.WHITE, v.getFinalBitmap().getPixel(0, 0));
        // Redo reapplies the same fill, clearing the background again and leaving the red square.
        v.redo();
        assertEquals(0, v.getFinalBitmap().getPixel(0, 0));
        assertEquals(Color.RED, v.getFinalBitmap().getPixel(25, 25));
    }

    @Test
    public void manualEraseThenRestoreActAtOffsetPoint() {
        DrawingView v = view(1);
        v.setRadius(10);
        v.setOffset(40);
        // With offset 40 the brush works 40 view px above the finger. View (50,90) becomes
        // (50,50), which is image (25,25), the middle of the red square. Radius 10 view px is 5
        // image px, so (25,33), 8 px away, stays white. The finger's own spot at (25,45) is
        // untouched.
        touch(v, 50, 90);
        Bitmap cut = v.getFinalBitmap();
        assertEquals(0, cut.getPixel(25, 25));
        assertEquals(Color.WHITE, cut.getPixel(25, 45));
        assertEquals(Color.WHITE, cut.getPixel(25, 33));
        v.setMODE(4);
        // Restore at the same offset point brings back the source's red at (25,25).
        touch(v, 50, 90);
        assertEquals(Color.RED, v.getFinalBitmap().getPixel(25, 25));
    }
}
