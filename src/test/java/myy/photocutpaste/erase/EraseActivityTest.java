/*
 * Uses both editor activities as a user would. The cut editor takes a photo through auto erase,
 * undo, redo, manual erase, restore, border, text and emoji to a saved sticker. The text editor
 * checks an empty save, then text patterns and fonts, then saves. Input arrives through the static
 * SharedImage fields set before the activity is built. Touches go through the window root at
 * positions computed from the view's fit of the image. Undo and redo finish on a worker thread, so
 * the test waits on their progress dialog. Saving is checked in the pack folder on disk and
 * through the confirm dialog's result code.
 */
package myy.photocutpaste.erase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.srickers.wastickerapps.FileUtils;
import com.dorvirel.srickers.wastickerapps.SharedImage;
import com.dorvirel.srickers.wastickerapps.StickerSaver;
import com.dorvirel.stickermakerforwhatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import myy.photocutpaste.stickerview.StickerView;

/** Both editor screens used as a user would, from the loaded picture to the saved sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseActivityTest {

    @Test
    public void cutEditorErasesBordersDecoratesAndSaves() throws Exception {
        // A red object on a white background.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The red rectangle spans x 100–199 and y 60–139, so the image centre is red and the
        // corners are white background.
        photo.eraseColor(Color.WHITE);
        for (int y = 60; y < 140; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // The activity reads its picture from these static fields when created, so both must be
        // set before it is built.
        SharedImage.sourceBitmap = photo;
        SharedImage.editBitmap = photo;
        EraseActivity_AutoCutPaste a = Robolectric.buildActivity(EraseActivity_AutoCutPaste.class).setup().get();
        idle();
        // The DrawingView is the second child of main_rel. A layout change there breaks this cast.
        DrawingView dv = (DrawingView) ((ViewGroup) a.findViewById(R.id.main_rel)).getChildAt(1);

        click(a, R.id.iv_Auto);
        ((SeekBar) a.findViewById(R.id.offset_seekbar1)).setProgress(300);
        // A tap near the top-left corner lands on white background. The auto fill clears it, while
        // the red centre is not connected to it and survives.
        touch(dv, 0.05f, 0.05f);
        assertEquals(0, pixel(dv, 0.05f, 0.05f));
        assertEquals(Color.RED, pixel(dv, 0.5f, 0.5f));
        // Undo and redo run behind a progress dialog on another thread. The pixels are only final
        // once waitProgress has seen the dialog close.
        click(a, R.id.iv_Undo);
        waitProgress();
        assertEquals(Color.WHITE, pixel(dv, 0.05f, 0.05f));
        click(a, R.id.iv_Redo);
        waitProgress();
        assertEquals(0, pixel(dv, 0.05f, 0.05f));

        // The manual brush erases under the tap at the red centre, and restore taps the same spot
        // to bring the red back from the source.
        click(a, R.id.iv_Manual);
        touch(dv, 0.5f, 0.5f);
        assertEquals(0, pixel(dv, 0.5f, 0.5f));
        click(a, R.id.iv_Restore);
        touch(dv, 0.5f, 0.5f);
        assertEquals(Color.RED, pixel(dv, 0.5f, 0.5f));

        click(a, R.id.iv_border);
        int indigo = a.getResources().getIntArray(R.array.colors)[6];
        ((RecyclerView) a.findViewById(R.id.recycler_view_color)).findViewHolderForAdapterPosition(6).itemView.performClick();
        Bitmap bordered = dv.getFinalBitmap();
        int y = bordered.getHeight() / 2;
        int x = 0;
        // Scans the middle row from the left over transparent pixels to the first visible one. Two
        // pixels further in must be the border color, so the border is at least that thick at the
        // outline, while the centre stays red.
        while (Color.alpha(bordered.getPixel(x, y)) == 0) {
            x++;
        }
        assertEquals(indigo, bordered.getPixel(x + 2, y));
        assertEquals(Color.RED, bordered.getPixel(bordered.getWidth() / 2, y));

        // Text "Hi" with pattern 3, style 2 and color 2. After saving, the activity's static
        // stickerBitmap must hold at least one pixel exactly equal to color entry 2.
        Dialog d = typeText(a, "Hi");
        pick(d, R.id.imgPatternBtn, R.id.gvTextPattern, 3);
        pick(d, R.id.imgStyleBtn, R.id.gvFontstyle, 2);
        pick(d, R.id.imgColorBtn, R.id.gvTextColor, 2);
        d.findViewById(R.id.imgSave).performClick();
        assertTrue(contains(EraseActivity_AutoCutPaste.stickerBitmap, a.getResources().getIntArray(R.array.colors)[2]));
        addEmoji(a);
        // The cut editor finishes with result code 889 after confirming.
        saveAndConfirm(a, 889);
    }

    @Test
    public void textEditorStylesTextAndSaves() throws Exception {
        Bitmap blank = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        SharedImage.sourceBitmap = blank;
        SharedImage.editBitmap = blank;
        EraseActivity_AutoCutPaste_Text a = Robolectric.buildActivity(EraseActivity_AutoCutPaste_Text.class).setup().get();
        idle();
        // Nothing on the canvas yet: save says so and saves nothing.
        click(a, R.id.iv_save);
        assertEquals(a.getString(R.string.nothing_to_save), ShadowToast.getTextOfLatestToast());
        // Each tool is tapped with nothing on the canvas and nothing asserted, so this fails only
        // if one of them throws.
        for (int id : new int[]{R.id.iv_Auto, R.id.iv_Manual, R.id.iv_Restore, R.id.iv_Zoom}) {
            click(a, id);
        }
        Dialog d = typeText(a, "Hello");
        TextView text = d.findViewById(R.id.tvMainText);
        pick(d, R.id.imgPatternBtn, R.id.gvTextPattern, 3);
        // A reference to the current typeface. Picking font 4 must install a different Typeface
        // object.
        Object before = text.getTypeface();
        pick(d, R.id.imgStyleBtn, R.id.gvFontstyle, 4);
        assertNotSame(before, text.getTypeface());
        d.findViewById(R.id.imgSave).performClick();
        // Pattern position 3 is expected to paint with the patt_03 drawable, so its top-left pixel
        // must appear exactly somewhere in editedBitmap.
        int tile = BitmapFactory.decodeResource(a.getResources(), R.drawable.patt_03).getPixel(0, 0);
        assertTrue(contains(EraseActivity_AutoCutPaste_Text.editedBitmap, tile));
        addEmoji(a);
        // The text editor finishes with result code 886 after confirming.
        saveAndConfirm(a, 886);
    }

    /** Emoji tool: the first sticker of the first tab lands on the canvas. */
    private static void addEmoji(Activity a) {
        ViewGroup stickers = a.findViewById(R.id.sticker_view);
        // The child count before adding is kept, so the new sticker is expected at index count,
        // the end of the list.
        int count = stickers.getChildCount();
        click(a, R.id.iv_emoji);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.gvStickerList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(count + 1, stickers.getChildCount());
        assertTrue(stickers.getChildAt(count) instanceof StickerView);
    }

    private static void saveAndConfirm(Activity a, int result) throws Exception {
        // Stickers are saved into a subfolder named by StickerSaver.PACK_IDENTIFIER under
        // files/wasticker_stickers, and contents.json sits one level up.
        File dir = new File(a.getFilesDir(), "wasticker_stickers/" + StickerSaver.PACK_IDENTIFIER);
        click(a, R.id.iv_save);
        idle();
        File[] webps = dir.listFiles();
        File sticker = null;
        // The loop keeps the last .webp in the listing order, so any one saved sticker is the one
        // checked.
        for (File f : webps) {
            if (f.getName().endsWith(".webp")) {
                sticker = f;
            }
        }
        assertNotNull(sticker);
        byte[] webp = Files.readAllBytes(sticker.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(webp, 0, webp.length);
        // Whatever the canvas size, the saved WebP must decode to 512x512.
        assertEquals(512, saved.getWidth());
        assertEquals(512, saved.getHeight());
        String json = FileUtils.readFile(new File(dir.getParentFile(), "contents.json").getPath());
        // The file name must appear quoted in contents.json, which means the pack entry lists it.
        // A tray.png must exist beside it.
        assertTrue(json, json.contains("\"" + sticker.getName() + "\""));
        assertTrue(new File(dir, "tray.png").exists());
        // The confirm dialog sets the activity's result code and finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(result, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /** Text tool: types the words and taps Done. */
    private static Dialog typeText(Activity a, String words) {
        click(a, R.id.iv_text);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtText)).setText(words);
        d.findViewById(R.id.imgBtnAddTextDone).performClick();
        idle();
        // After Done, the preview TextView shows exactly the typed words.
        assertEquals(words, ((TextView) d.findViewById(R.id.tvMainText)).getText().toString());
        return d;
    }

    /** Opens a text panel and taps the item at pos of its list. */
    private static void pick(Dialog d, int buttonId, int listId, int pos) {
        d.findViewById(buttonId).performClick();
        // Idling after the panel opens lets its RecyclerView lay out. Before layout,
        // findViewHolderForAdapterPosition returns null.
        idle();
        ((RecyclerView) d.findViewById(listId)).findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    private static boolean contains(Bitmap b, int color) {
        // Pixels are compared as exact ARGB ints, so a blended or anti-aliased shade does not
        // count. The scan returns at the first match.
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Where the view shows the image point at fractions (fx, fy) of the image. */
    private static float[] at(DrawingView dv, float fx, float fy) {
        Bitmap b = dv.getFinalBitmap();
        // Fit-centre mapping: the smaller of the two scale ratios is used, and the image is
        // centred on both axes. For example, a 300x200 image in a 600x600 view gives s=2, spanning
        // x 0–600 and y 100–500, so (0.5,0.5) maps to (300,300).
        float s = Math.min((float) dv.getWidth() / b.getWidth(), (float) dv.getHeight() / b.getHeight());
        return new float[]{(dv.getWidth() - b.getWidth() * s) / 2 + fx * b.getWidth() * s,
                (dv.getHeight() - b.getHeight() * s) / 2 + fy * b.getHeight() * s};
    }

    private static int pixel(DrawingView dv, float fx, float fy) {
        Bitmap b = dv.getFinalBitmap();
        // Fractions are truncated to bitmap pixels, so (0.05,0.05) on a 300x200 bitmap reads pixel
        // (15,10).
        return b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight()));
    }

    /** A finger put down on the screen and lifted where the view shows the image point (fx, fy). */
    private static void touch(DrawingView dv, float fx, float fy) {
        float[] p = at(dv, fx, fy);
        int[] in = new int[2];
        dv.getLocationInWindow(in);
        View screen = dv.getRootView();
        long t = SystemClock.uptimeMillis();
        // The window offset is added and the events go to the root view, so they pass through
        // normal dispatch to the DrawingView as a real tap would. The down and up come 10 ms apart
        // at the same spot.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, in[0] + p[0], in[1] + p[1], 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, in[0] + p[0], in[1] + p[1], 0));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Lets the undo/redo worker thread post its step and close its progress dialog. */
    private static void waitProgress() throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        // Polls at most 400 times, 25 ms apart, about 10 s of real time. Each main-looper idle
        // lets the worker's posted step run. The loop stops as soon as the dialog is gone. It does
        // not fail on timeout, so a late dialog shows up as a failed pixel assertion afterwards.
        for (int i = 0; i < 400 && d.isShowing(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    private static void idle() {
        // Runs every task due now on the main looper without moving the simulated clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
