/*
 * Drives MainActivity under Robolectric: page switching through the bottom bar, drawer and pager,
 * the storage and camera permission flows, the exit prompt with its rating button, and loading
 * packs from contents.json. Each test resets the static pack list in StickerStore and builds a
 * fresh activity. Most tests grant storage first, so the activity does not stop at a permission
 * request. The main looper is idled after each action, so posted UI work has run before the
 * assertions.
 */
package com.dorvirel.stickermakerforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.dorvirel.srickers.model.WAStickerPack;
import com.dorvirel.srickers.wastickerapps.StickerStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // mWAStickerArray is static and survives between tests. Without this reset, packs loaded
        // by one test would change the counts in the next.
        StickerStore.mWAStickerArray = new ArrayList<>();
    }

    private void grantStorage() {
        // These must be granted before start(). Otherwise the activity asks for them on creation,
        // as the permission test relies on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() runs create, start and resume. The idle then runs whatever those steps posted,
        // such as the pack load or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Draws frames so that the drawer's slide runs to its end. */
    private void settle(MainActivity activity) {
        // Sixty frames of 16 ms each advance about 960 ms of simulated time, enough for the drawer
        // animation. Drawing each frame is what moves the slide forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private void writeContents(String json) throws Exception {
        // Same folder the activity reads on resume: files/wasticker_stickers/contents.json.
        File dir = new File(app.getFilesDir(), "wasticker_stickers");
        dir.mkdirs();
        FileWriter writer = new FileWriter(new File(dir, "contents.json"));
        writer.write(json);
        writer.close();
    }

    @Test
    public void bottomBarDrawerAndSwipesMovePagesAndTopBar() {
        grantStorage();
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        BottomNavigationView bar = activity.findViewById(R.id.navigation);
        View search = activity.findViewById(R.id.imgsearch);
        View share = activity.findViewById(R.id.setimg);

        // Selecting the second bottom item moves the pager to page 1. That page shows the search
        // icon and hides the share icon.
        bar.findViewById(R.id.nav_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, share.getVisibility());
        assertTrue(bar.getMenu().getItem(1).isChecked());

        NavigationView drawer = activity.findViewById(R.id.nav_view);
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The back icon opens the left drawer. The drawer item dr_5 then jumps to page 3 and
        // checks the matching bottom item, and the search icon is hidden there.
        activity.findViewById(R.id.backimg).performClick();
        settle(activity);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.LEFT));
        drawer.getMenu().performIdentifierAction(R.id.dr_5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(bar.getMenu().getItem(3).isChecked());
        assertEquals(View.GONE, search.getVisibility());

        // The toolbar's right menu item opens the drawer on the END side, not the left one.
        shadowOf(activity).clickMenuItem(R.id.action_right_menu);
        settle(activity);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.END));

        // The sync also runs the other way: a swipe or setCurrentItem on the pager checks the
        // bottom item with the same index.
        pager.setCurrentItem(2);
        assertTrue(bar.getMenu().getItem(2).isChecked());

        // Privacy opens its URL from resources. Share starts a chooser, and the wrapped intent in
        // EXTRA_INTENT is the ACTION_SEND.
        drawer.getMenu().performIdentifierAction(R.id.nav_privavy, 0);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share2.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void storagePermissionIsAskedAndRoutedByRequestCode() {
        MainActivity activity = start();
        // Without a prior grant, the activity requests storage on start with request code 123, and
        // it has not yet created the sticker folder.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        File folder = new File(app.getFilesDir(), "wasticker_stickers");
        assertFalse(folder.exists());

        // Result -1 is PERMISSION_DENIED. A denial under code 123 shows the custom "Permission
        // Needed" dialog.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1, -1});
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_text);
        assertEquals("Permission Needed", title.getText().toString());

        // Result 0 is PERMISSION_GRANTED. A grant under code 123 creates the wasticker_stickers
        // folder.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0, 0});
        assertTrue(folder.isDirectory());

        String[] all = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        ShadowDialog.reset();
        // Code 111 carries three permissions. Camera alone is denied here, which is enough for the
        // dialog whose confirm button opens the app's system settings page.
        activity.onRequestPermissionsResult(111, all, new int[]{0, 0, -1});
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backAsksBeforeExitAndOffersRatingFromTheFourthLaunch() {
        grantStorage();
        MainActivity activity = start();
        // On the first launch the exit prompt hides its neutral (rating) button. Negative
        // dismisses it and leaves the activity running.
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Three more activities are started in the same app, so the launch count reaches four. The
        // older activity's next prompt sees that count, so it is kept outside the activity
        // instance.
        for (int i = 0; i < 3; i++) {
            start();
        }
        activity.onBackPressed();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details"));
        activity.onBackPressed();
        // Positive is the confirmed exit and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeLoadsPacksAndKeepsThemWhenTheFileIsBroken() throws Exception {
        grantStorage();
        // The second pack has no publisher or tray image and no stickers, and it is still loaded.
        // Two packs go into the static list in file order.
        writeContents("{\"stickerPacks\":[{\"identifier\":\"a\",\"name\":\"Cats\",\"publisher\":\"Me\",\"trayImageFile\":\"t.png\","
                + "\"stickers\":[{\"name\":\"1.webp\",\"emojis\":[\"x\"]}]},{\"identifier\":\"b\",\"name\":\"Dogs\",\"stickers\":[]}]}");
        start();
        assertEquals(2, StickerStore.mWAStickerArray.size());
        WAStickerPack cats = StickerStore.mWAStickerArray.get(0);
        assertEquals("Cats", cats.name);
        assertEquals("1.webp", cats.stickers.get(0).name);

        // With unparsable JSON the resume keeps the previously loaded list, so the count stays 2
        // rather than dropping to 0.
        writeContents("{not json");
        start();
        assertEquals(2, StickerStore.mWAStickerArray.size());
    }

    @Test
    public void missingWhatsAppShowsTheUpdateDialog() {
        grantStorage();
        start();
        // The test device has no WhatsApp package installed, so the activity shows an AlertDialog
        // titled "Update Whatsapp" at start.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Update Whatsapp", shadowOf(dialog).getTitle().toString());
    }
}
