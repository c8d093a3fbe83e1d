/*
 * Checks the splash screen the manifest launches: its logo and title, and how it moves on to
 * MainActivity with and without a network. launch() resolves the MAIN/LAUNCHER intent the way
 * Android does, and AppLauncher reuses it as the starting screen of its walk. The timings are
 * driven by idling the main looper for set amounts of simulated time.
 */
package com.dorvirel.stickermakerforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts the launcher activity as Android resolves it. */
    static SplashScreenAniamte launch() throws Exception {
        // Resolving within the app's own package finds the launcher declared in the manifest. The
        // assert fails if there is none, and the cast fails if the launcher is not
        // SplashScreenAniamte.
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull(info);
        Class<? extends android.app.Activity> type = Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
        // The resolved intent is passed on, so getIntent() in the activity matches a real launch.
        return (SplashScreenAniamte) Robolectric.buildActivity(type, main).setup().get();
    }

    @Test
    public void splashShowsLogoAndTitleThenOpensMainWhenOnline() throws Exception {
        SplashScreenAniamte splash = launch();
        // The content view's root is expected to hold the logo ImageView first and the app-name
        // TextView second.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());
        assertEquals(splash.getString(R.string.app_name), ((TextView) root.getChildAt(1)).getText().toString());
        // After 4.1 simulated seconds the splash has created its ad loader and already started
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertNotNull(splash.adLoader);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The 6-second check finds the failed ad and does not open a second MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineSplashOpensMainWithoutAds() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashScreenAniamte splash = launch();
        // Four seconds is enough for the offline path. No ad loader is ever made, and MainActivity
        // still opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(splash.adLoader);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
