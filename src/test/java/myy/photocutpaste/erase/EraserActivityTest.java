/*
 * Drives EraserActivity under Robolectric with native graphics through erase, unerase, magic pick
 * with its threshold slider, undo and redo, mirror and next, by dispatching touches to its
 * hoverView and reading back pixels of its bitmap. setUp puts a known image into
 * SharedImage.bitmap before the activity is built. The helpers shift bitmap coordinates into view
 * coordinates by TOP and end a slider drag by calling its listener directly.
 */
package myy.photocutpaste.erase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dorvirel.srickers.wastickerapps.SharedImage;
import com.dorvirel.stickermakerforwhatsapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {

    /**
     * Kept pixels are compared as full opaque ARGB values, while erased ones are checked only by
     * their alpha byte (>>> 24).
     */
    private static final int GREY = 0xFF808080;
    private static final int RED = 0xFFFF0000;
    // The 320x160 image fills the 320 px wide canvas (mdpi, 470 - 60 - 110 = 300 px high), so a
    // bitmap point (x, y) is at view point (x, y + 70).
    private static final int TOP = 70;
    /**
     * Built anew in setUp for each test, so undo history and tool choice never carry over between
     * tests.
     */
    private EraserActivity activity;

    @Before
    public void setUp() {
        // Grey left half, a slightly lighter right half (10 per channel), a red square on the left.
        Bitmap image = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        image.eraseColor(GREY);
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint();
        paint.setColor(0xFF8A8A8A);
        canvas.drawRect(160, 0, 320, 160, paint);
        paint.setColor(RED);
        canvas.drawRect(40, 60, 80, 100, paint);
        SharedImage.bitmap = image;
        activity = Robolectric.buildActivity(EraserActivity.class).setup().get();
    }

    @Test
    public void eraseUndoMagicMirrorAndNext() {
        click(R.id.brush_size_1_button); // brush 40 px above the finger
        // The finger runs along view row 70, so with the brush 40 px above it the erase follows
        // bitmap row 30 from x 120 to 220; (170, 30) lies on it, while (130, 5) is 25 rows above
        // and stays grey.
        stroke(120, 30 + 40, 220);
        assertEquals(0, pixel(170, 30) >>> 24);
        assertEquals(GREY, pixel(130, 5));

        // With one change in history, undo brings back the right half's colour, turns itself off
        // and turns redo on.
        click(R.id.undoButton);
        assertEquals(0xFF8A8A8A, pixel(170, 30));
        assertButton(R.id.undoButton, false);
        assertButton(R.id.redoButton, true);
        click(R.id.redoButton);
        assertEquals(0, pixel(170, 30) >>> 24);
        assertButton(R.id.undoButton, true);
        assertButton(R.id.redoButton, false);

        // Unerase over x 150..190 on row 30 brings the original pixel at (170, 30) back.
        click(R.id.unerase_sub_button);
        stroke(150, 30 + 40, 190);
        assertEquals(0xFF8A8A8A, pixel(170, 30));

        click(R.id.magicButton);
        // A single touch down in magic mode picks at (10, 10) and clears the grey there, but the
        // lighter right half survives until the slider is released at 15; the red square is kept
        // throughout.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(0, pixel(10, 10) >>> 24);
        assertEquals(0xFF8A8A8A, pixel(300, 10));
        releaseSlider(15);
        assertEquals(0, pixel(300, 10) >>> 24);
        assertEquals(RED, pixel(60, 80));

        // Mirroring flips horizontally, so red at x 60 moves to 319 - 60 = 259 and its old spot is
        // left transparent.
        click(R.id.mirrorButton);
        assertEquals(RED, pixel(319 - 60, 80));
        assertEquals(0, pixel(60, 80) >>> 24);

        // Next starts EraseActivity_AutoCutPaste with the result forwarded, leaves the mirrored
        // image in both SharedImage.editBitmap and SharedImage.sourceBitmap, and finishes this
        // activity.
        click(R.id.nextButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraseActivity_AutoCutPaste.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertEquals(RED, SharedImage.editBitmap.getPixel(319 - 60, 80));
        assertEquals(0, SharedImage.sourceBitmap.getPixel(60, 80) >>> 24);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void magicThresholdAndUndoRules() {
        click(R.id.magicButton);
        // With no pick yet, releasing the slider records no change, so undo stays off.
        releaseSlider(40); // no pick yet: nothing changes
        assertFalse(activity.hoverView.canUndo());
        click(R.id.magic_remove_button);
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.magic_seekbar)).getProgress());
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        releaseSlider(15);
        // After 15 then 5, the right half at (300, 10) is opaque again, showing the lower
        // threshold is applied to the pick afresh.
        releaseSlider(5); // replaces the result at 15 instead of adding to it
        assertEquals(0, pixel(10, 10) >>> 24);
        assertEquals(0xFF8A8A8A, pixel(300, 10));

        click(R.id.magic_restore_button);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(GREY, pixel(10, 10));

        // Undo takes back the restore, so (10, 10) is transparent again and redo becomes
        // available.
        click(R.id.undoButton);
        assertEquals(0, pixel(10, 10) >>> 24);
        assertButton(R.id.redoButton, true);
        click(R.id.eraseButton); // a new change drops the redo history; the buttons follow at once
        stroke(120, 30, 220);
        assertButton(R.id.redoButton, false);
        assertButton(R.id.undoButton, true);
    }

    private int pixel(int x, int y) {
        // Reads the view's current bitmap, so x and y are bitmap pixels, not view pixels.
        return activity.hoverView.getBitmap().getPixel(x, y);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void assertButton(int id, boolean enabled) {
        View button = activity.findViewById(id);
        assertEquals(enabled, button.isEnabled());
        // A disabled button is also dimmed to alpha 0.3, so both state and look are checked.
        assertEquals(enabled ? 1f : .3f, button.getAlpha(), 0.001f);
    }

    private void releaseSlider(int progress) {
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.magic_seekbar);
        seekBar.setProgress(progress);
        // setProgress alone never calls onStopTrackingTouch, so the registered listener is called
        // directly, as when a finger lifts off the slider.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private void stroke(int fromX, int y, int toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        touch(MotionEvent.ACTION_MOVE, toX, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    private void touch(int action, int x, int y) {
        // TOP moves the bitmap row into view space; the event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y + TOP, 0);
        activity.hoverView.dispatchTouchEvent(event);
        event.recycle();
    }
}
