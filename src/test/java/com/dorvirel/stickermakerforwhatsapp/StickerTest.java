/*
 * Round-trips a Sticker through a Parcel and checks the name, emoji list and file size come back
 * unchanged.
 */
package com.dorvirel.stickermakerforwhatsapp;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Test
    public void stickerSurvivesAParcel() {
        Sticker sticker = new Sticker("a.webp", Arrays.asList("x", "y"));
        // fileSize is set after construction, so this shows it is written to and read from the
        // parcel as well.
        sticker.fileSize = 42;
        Parcel parcel = Parcel.obtain();
        sticker.writeToParcel(parcel, 0);
        // Writing leaves the position at the end. Rewinding makes createFromParcel read from the
        // first written field.
        parcel.setDataPosition(0);
        Sticker back = Sticker.CREATOR.createFromParcel(parcel);
        assertEquals("a.webp", back.name);
        assertEquals(Arrays.asList("x", "y"), back.emojis);
        assertEquals(42, back.fileSize);
    }
}
