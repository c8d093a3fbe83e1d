package com.dorvirel.srickers.wastickerapps;

import android.content.Context;

/**
 * The font grid of the text editor: the asset fonts, each showing its name in that font.
 */
public class FontNameAdapter extends FontStyleAdapter {

    public FontNameAdapter(Context context, String[] fontFiles) {
        super(context, fontFiles);
    }
}
