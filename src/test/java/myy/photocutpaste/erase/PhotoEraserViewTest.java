/*
 * Checks that PhotoEraserView clears a band along a finger stroke and hides a given top bar while
 * the stroke is under way, showing it again after the finger lifts. The view and a 40 px bar share
 * a FrameLayout in a plain Activity, and the main looper is advanced so layout and the slide
 * animation run between touches.
 */
package myy.photocutpaste.erase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvirel.srickers.wastickerapps.SharedImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEraserViewTest {

    @Test
    public void strokeErasesAlongItAndTopBarHidesWhileDrawing() {
        Bitmap image = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFFFF0000);
        SharedImage.bitmap = image;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        PhotoEraserView view = new PhotoEraserView(activity);
        View topBar = new View(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 200));
        root.addView(topBar, new FrameLayout.LayoutParams(200, 40));
        activity.setContentView(root);
        view.setTopBarView(topBar);
        view.setStrokeWidth(20);
        // Idling runs layout, so the view has its 200x200 size before the first touch.
        shadowOf(Looper.getMainLooper()).idle();

        touch(view, MotionEvent.ACTION_DOWN, 20, 100);
        touch(view, MotionEvent.ACTION_MOVE, 180, 100);
        // The bar's visibility changes only after its slide runs, hence the clock is advanced
        // before each check.
        runAnimation();
        assertEquals(View.GONE, topBar.getVisibility());
        touch(view, MotionEvent.ACTION_UP, 180, 100);
        runAnimation();
        assertEquals(View.VISIBLE, topBar.getVisibility());

        // The 50x100 image is fitted to 100x200 in the middle of the 200x200 view; the stroke
        // clears a 20 px band.
        Bitmap result = view.getBitmap();
        // The stroke lies on row 100 with a 20 px width: (100, 100) is on it, (60, 105) is 5 px
        // off it and inside the band, (100, 130) is 30 px off it and stays red, and (25, 150) lies
        // left of the image at x 50..150, so it is transparent.
        assertEquals(0, result.getPixel(100, 100) >>> 24);
        assertEquals(0, result.getPixel(60, 105) >>> 24);
        assertEquals(0xFFFF0000, result.getPixel(100, 130));
        assertEquals(0, result.getPixel(25, 150) >>> 24);
    }

    /** Lets the window run its frames for longer than the 200 ms slide. */
    private static void runAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void touch(View view, int action, float x, float y) {
        // The view sits at the root's top-left, so these are view coordinates with no offset.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
