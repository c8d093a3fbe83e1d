/*
 * Writes a two-pack contents.json and one sticker file into the app's files directory, then reads
 * them back through a ContentResolver, the way another app would. Setup runs before each test, so
 * both tests see the same packs. The first test walks the metadata, single-pack, sticker-list and
 * file URIs and checks their MIME types. The second checks that an unrecognised path is refused.
 */
package com.dorvirel.srickers.wastickerapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** WhatsApp's queries answered through the manifest-registered provider. */
@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    /**
     * Every URI below is this prefix plus a path. The resolver reaches the provider only if the
     * manifest registers it under exactly this authority.
     */
    private static final String AUTH = "content://com.dorvirel.stickermakerforwhatsapp.stickercontentprovider/";
    private ContentResolver resolver;

    @Before
    public void writePacks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // The provider reads pack data from this folder under getFilesDir(): contents.json at the
        // top and one subfolder per pack identifier.
        File base = new File(context.getFilesDir(), "wasticker_stickers");
        new File(base, "cats").mkdirs();
        // The cats pack has two stickers, one with two emoji entries and one with an empty list.
        // The dogs pack has no stickers. Pack order in the array is the row order the metadata
        // query is expected to return.
        write(new File(base, "contents.json"), ("{\"stickerPacks\":["
                + "{\"identifier\":\"cats\",\"name\":\"Cat Pack\",\"publisher\":\"Ann\",\"trayImageFile\":\"tray.png\","
                + "\"stickers\":[{\"name\":\"a.webp\",\"emojis\":[\"\uD83D\uDE3A\",\"\uD83D\uDE00\"]},{\"name\":\"b.webp\",\"emojis\":[]}]},"
                + "{\"identifier\":\"dogs\",\"name\":\"Dog Pack\",\"publisher\":\"Bob\",\"trayImageFile\":\"t.png\",\"stickers\":[]}]}").getBytes("UTF-8"));
        // Only a.webp gets real bytes. b.webp and both tray images are never written, yet getType
        // is still asked about tray.png, so the expected types must come from the file name alone.
        write(new File(base, "cats/a.webp"), new byte[]{1, 2, 3, 4});
    }

    /**
     * The stream is not closed if write throws. That only matters for a failing setup.
     */
    private static void write(File file, byte[] data) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    @Test
    public void servesMetadataStickersAndFiles() throws Exception {
        // The bare metadata path gives one row per pack. Two packs means two rows, and the last
        // row is dogs because it is second in the JSON.
        Cursor all = resolver.query(Uri.parse(AUTH + "metadata"), null, null, null, null);
        assertEquals(2, all.getCount());
        all.moveToLast();
        assertEquals("dogs", all.getString(all.getColumnIndexOrThrow("sticker_pack_identifier")));
        assertEquals("Dog Pack", all.getString(all.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("Bob", all.getString(all.getColumnIndexOrThrow("sticker_pack_publisher")));
        assertEquals("t.png", all.getString(all.getColumnIndexOrThrow("sticker_pack_icon")));

        all.close();
        // Adding an identifier narrows metadata to that pack, giving exactly one row.
        Cursor one = resolver.query(Uri.parse(AUTH + "metadata/cats"), null, null, null, null);
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals("Cat Pack", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));

        one.close();
        // stickers/<identifier> lists every sticker of the pack, b.webp with its empty emoji list
        // included. The first row is a.webp, whose emoji list comes back joined by a comma with no
        // space.
        Cursor stickers = resolver.query(Uri.parse(AUTH + "stickers/cats"), null, null, null, null);
        assertEquals(2, stickers.getCount());
        stickers.moveToFirst();
        assertEquals("a.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        assertEquals("\uD83D\uDE3A,\uD83D\uDE00", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));

        stickers.close();
        Uri file = Uri.parse(AUTH + "stickers_asset/cats/a.webp");
        InputStream in = resolver.openInputStream(file);
        byte[] read = new byte[4];
        assertEquals(4, in.read(read));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, read);
        assertEquals(-1, in.read());
        in.close();
        assertEquals("image/webp", resolver.getType(file));
        assertEquals("image/png", resolver.getType(Uri.parse(AUTH + "stickers_asset/cats/tray.png")));
    }

    /**
     * "packs" matches none of the provider's path patterns, so query throws instead of returning
     * an empty cursor.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownUriIsRejected() {
        resolver.query(Uri.parse(AUTH + "packs/cats"), null, null, null, null);
    }
}
