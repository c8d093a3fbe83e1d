/*
 * Checks that a StickerView in edit mode moves its bitmap when dragged and reports one
 * onDeleteClick when its delete corner is tapped at the new place. The listener counts deletes in
 * a field; measure and layout give the view a 400x400 size before touches.
 */
package myy.photocutpaste.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    /**
     * Raised only by onDeleteClick, so it counts delete taps.
     */
    private int deletes;

    private static boolean touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = v.dispatchTouchEvent(e);
        e.recycle();
        // Returns whether the view consumed the event, used to tell a hit from a miss.
        return handled;
    }

    @Test
    public void dragMovesStickerAndDeleteHandleTapReports() {
        StickerView v = new StickerView(RuntimeEnvironment.getApplication());
        v.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        v.setOperationListener(new StickerView.OperationListener() {
            public void onDeleteClick() {
                deletes++;
            }

            public void onEdit(StickerView s) {
            }

            public void onTop(StickerView s) {
            }
        });
        v.setInEdit(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 400);
        // Centred at 150..250; dragged by (50, 60) its delete corner moves to (200, 210).
        touch(v, MotionEvent.ACTION_DOWN, 200, 200);
        touch(v, MotionEvent.ACTION_MOVE, 250, 260);
        touch(v, MotionEvent.ACTION_UP, 250, 260);
        // The old corner at (150, 150) is outside the moved sticker, so the view does not take
        // this down.
        assertFalse(touch(v, MotionEvent.ACTION_DOWN, 150, 150));
        // A down and up on the moved corner make the one delete tap.
        touch(v, MotionEvent.ACTION_DOWN, 200, 210);
        touch(v, MotionEvent.ACTION_UP, 200, 210);
        assertEquals(1, deletes);
    }
}
