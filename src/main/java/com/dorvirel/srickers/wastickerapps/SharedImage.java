package com.dorvirel.srickers.wastickerapps;

import android.graphics.Bitmap;

/**
 * Images handed from one screen to the next: the screen that opens an editor sets them.
 */
public class SharedImage {
    public static Bitmap bitmap;
    public static Bitmap editBitmap;
    public static Bitmap sourceBitmap;
}
