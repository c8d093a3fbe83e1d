/*
 * Walks the app from its launcher activity through each activity it opens, saving one PNG of the
 * window per screen. It reuses SplashTest.launch to start the launcher activity, lets simulated
 * time pass, captures the decor view, and then builds whichever activity was last started. It
 * stops when nothing is started or the intent has no explicit component.
 */
package com.dorvirel.stickermakerforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does (the manifest's MAIN/LAUNCHER activity), follows each screen it
 * opens and writes a PNG of each to target/screens. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The launcher activity is resolved from the manifest, so the first screen is whatever
        // Android would open first.
        Activity activity = SplashTest.launch();
        File dir = new File("target/screens");
        dir.mkdirs();
        // The screen counter prefixes each file name, so the PNGs sort in visiting order, e.g.
        // 1-SplashScreenAniamte.png.
        for (int screen = 1; activity != null; screen++) {
            // Half a second of simulated time lets layout and posted startup work finish before
            // the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            shoot(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            // Ten simulated seconds let delayed handlers, such as a splash timer, fire and start
            // the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An implicit intent (for example a browser link) has no component and ends the walk.
            // Otherwise the named class is built with the same intent, so it receives the extras
            // the previous screen sent.
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void shoot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so the PNG shows the whole window,
        // status area included.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        FileOutputStream out = new FileOutputStream(file);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
