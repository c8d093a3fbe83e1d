package com.dorvirel.srickers.wastickerapps;

import android.content.Context;

import com.dorvirel.stickermakerforwhatsapp.R;

import java.util.List;

/**
 * The border colours: a row of swatches; a tap reports the tapped colour.
 */
public class BorderColorAdapter extends ColorAdapter {

    /** Told of a tap on a swatch, with its packed ARGB colour value. */
    public interface OnItemClickListener extends ColorAdapter.OnItemClickListener {
    }

    public BorderColorAdapter(Context context, List<Integer> colors) {
        super(context, colors, R.layout.item_border_color);
    }
}
