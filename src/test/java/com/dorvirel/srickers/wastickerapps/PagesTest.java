/*
 * Robolectric tests that write a sticker store to app storage, start MainActivity and drive each
 * of its four pager pages through real views and clicks. The store JSON and the WebP files are
 * written before the activity is built, so its first load reads them. page switches the pager and
 * finds a view among the live fragments. Checks read adapter counts, view visibility, started
 * intents and the static bitmaps and views that the screens share.
 */
package com.dorvirel.srickers.wastickerapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvirel.stickermakerforwhatsapp.MainActivity;
import com.dorvirel.stickermakerforwhatsapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import myy.photocutpaste.erase.EraseActivity_AutoCutPaste_Text;
import myy.photocutpaste.erase.EraserActivity;

/** The four pages of MainActivity, each driven through its real views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {
    private File base;
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        base = new File(app.getFilesDir(), "wasticker_stickers");
        new File(base, "mystickers").mkdirs();
        // The store must exist before the activity is built.
        writeStore(2);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        // Running queued main-thread work lets the page contents load before any test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two packs: "Cat Pack" with one sticker and the user's pack with `mine` saved WebP stickers,
     * each half as high as the one before.
     */
    private void writeStore(int mine) throws Exception {
        StringBuilder stickers = new StringBuilder();
        for (int i = 0; i < mine; i++) {
            // 512 >> i gives heights 512, 256 and 128 for stickers 0, 1 and 2.
            Bitmap b = Bitmap.createBitmap(512, 512 >> i, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            save(b, Bitmap.CompressFormat.WEBP, new File(base, "mystickers/s" + i + ".webp"));
            // A comma goes before every entry except the first, so the array stays valid JSON.
            stickers.append(i == 0 ? "" : ",").append("{\"name\":\"s").append(i).append(".webp\"}");
        }
        FileOutputStream out = new FileOutputStream(new File(base, "contents.json"));
        out.write(("{\"stickerPacks\":[{\"identifier\":\"cats\",\"name\":\"Cat Pack\",\"publisher\":\"Ann\","
                + "\"stickers\":[{\"name\":\"a.webp\"}]},{\"identifier\":\"mystickers\",\"name\":\"My Sticker Maker Pack\","
                + "\"publisher\":\"Me\",\"stickers\":[" + stickers + "]}]}").getBytes("UTF-8"));
        out.close();
    }

    private static void save(Bitmap b, Bitmap.CompressFormat format, File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        b.compress(format, 100, out);
        out.close();
    }

    private View page(int index, int viewId) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps neighbouring pages alive, so every fragment is searched and the first
        // one holding the id wins.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View v = f.getView() == null ? null : f.getView().findViewById(viewId);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no view on page " + index);
    }

    @Test
    public void categoryPageListsPacksAndAddsToWhatsApp() {
        RecyclerView list = (RecyclerView) page(0, R.id.category_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Cat Pack", ((TextView) row.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.pack_publisher)).getText().toString());
        // The count label is written as "<n> stickers" with no singular form.
        assertEquals("1 stickers", ((TextView) row.findViewById(R.id.pack_count)).getText().toString());
        row.findViewById(R.id.add_to_whatsapp).performClick();
        // The add button starts an activity for a result, carrying the pack id, provider authority
        // and pack name as extras.
        Intent sent = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("cats", sent.getStringExtra("sticker_pack_id"));
        assertEquals("com.dorvirel.stickermakerforwhatsapp.stickercontentprovider", sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Cat Pack", sent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void searchNarrowsTheListAndCloseRestoresIt() {
        page(1, R.id.sticker_list);
        SearchView search = activity.findViewById(R.id.imgsearch);
        // The mixed case checks that matching ignores case; passing false sets the text without
        // submitting it.
        search.setQuery("cAT", false);
        assertEquals(View.GONE, SearchableFragment.stickerListView.getVisibility());
        assertEquals(View.VISIBLE, SearchableFragment.searchResultsView.getVisibility());
        assertEquals(1, SearchableFragment.searchResultsView.getAdapter().getItemCount());
        search.findViewById(R.id.search_close_btn).performClick();
        assertEquals(View.VISIBLE, SearchableFragment.stickerListView.getVisibility());
        assertEquals(View.GONE, SearchableFragment.searchResultsView.getVisibility());
    }

    @Test
    public void galleryPageShowsStickersAndOpensEditors() throws Exception {
        RecyclerView grid = (RecyclerView) page(2, R.id.sticker_grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        View cell = grid.getChildAt(1);
        // The second cell holds the 512x256 sticker, so its height should be half its width,
        // within 1 px.
        assertEquals(cell.getMeasuredWidth() / 2.0, cell.getMeasuredHeight(), 1);
        View root = (View) grid.getParent();

        // The text button opens the text cut editor and leaves its bitmaps in SharedImage: a
        // 512-wide bitmap to edit and a source whose centre pixel is transparent.
        root.findViewById(R.id.btn_text).performClick();
        assertEquals(EraseActivity_AutoCutPaste_Text.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(512, SharedImage.editBitmap.getWidth());
        assertEquals(0, Color.alpha(SharedImage.sourceBitmap.getPixel(256, 256)));

        root.findViewById(R.id.btn_camera).performClick();
        // Without the camera permission the first click only requests it with code 111; after it
        // is granted, the second click starts the capture.
        assertEquals(111, shadow.getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        root.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The capture result carries a 40x30 bitmap under "data"; the same instance must reach
        // SharedImage.bitmap before the eraser starts.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(EraserActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(SharedImage.bitmap == photo);

        File png = new File(activity.getCacheDir(), "pick.png");
        // The gallery result returns a file Uri to a 70x50 PNG, and the eraser should receive it
        // decoded at width 70.
        save(Bitmap.createBitmap(70, 50, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, png);
        root.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent eraser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(70, SharedImage.bitmap.getWidth());

        // The cut editor saved a third sticker and reports 889 through EraserActivity.
        writeStore(3);
        // Code 889 makes the gallery page reload the rewritten store, which now lists a third
        // sticker (128 px high).
        shadow.receiveResult(eraser, 889, null);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void aboutPageShowsVersionAndOpensPrivacyPolicy() {
        TextView version = (TextView) page(3, R.id.about_version);
        assertEquals("Version 1.0", version.getText().toString());
        ((View) version.getParent()).findViewById(R.id.about_privacy).performClick();
        // The privacy link starts a plain activity, not one for a result, viewing the URL taken
        // from the string resource.
        Intent sent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), sent.getDataString());
    }
}
