package com.dorvirel.srickers.wastickerapps;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's title font.
 */
public class FontLoader {

    /** The typeface of assets/font1.ttf. */
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font1.ttf");
    }
}
