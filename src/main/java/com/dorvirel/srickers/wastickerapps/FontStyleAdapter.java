/*
 * Lists font asset paths, loading each typeface on every bind and showing the file name up to its
 * first dot as the sample text. The chosen position lives in the "positionPref" preference file,
 * which PatternAdapter also uses under its own key, so the mark survives a rebuilt adapter. A tap
 * saves the position, rebinds every cell to move the highlight, then calls setFont on the host
 * editor with that position.
 */
package com.dorvirel.srickers.wastickerapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.stickermakerforwhatsapp.R;

import myy.photocutpaste.erase.EraseActivity_AutoCutPaste;
import myy.photocutpaste.erase.EraseActivity_AutoCutPaste_Text;

/**
 * A grid of the asset fonts, each showing its name in that font. A tap stores its position
 * ("posOfFontStyle" in "positionPref"), marks it and has the host editor set that font.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.Holder> {
    private final Context context;
    private final String[] fontFiles;
    public SharedPreferences prefs;

    /** context is the host editor; fontFiles are asset paths. */
    public FontStyleAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
        // Keeping the preferences here lets each bind read the stored choice; before any tap the
        // default -1 matches no cell, so nothing is marked.
        this.prefs = context.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_font_style, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        // Takes the text before the first dot, e.g. "Roboto.ttf" shows "Roboto"; a name without a
        // dot gives indexOf -1, which substring rejects with an exception.
        holder.text.setText(fontFiles[position].substring(0, fontFiles[position].indexOf('.')));
        boolean chosen = prefs.getInt("posOfFontStyle", -1) == position;
        holder.itemView.setBackgroundColor(chosen ? Color.parseColor("#3D5AFE") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("posOfFontStyle", position).apply();
                // Rebinds every cell so the old highlight clears and the new one shows.
                notifyDataSetChanged();
                // Any context that is not EraseActivity_AutoCutPaste is cast to the text editor,
                // so the adapter must be built with one of those two editors.
                if (context instanceof EraseActivity_AutoCutPaste) {
                    ((EraseActivity_AutoCutPaste) context).setFont(position);
                } else {
                    ((EraseActivity_AutoCutPaste_Text) context).setFont(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontFiles.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.font_sample);
        }
    }
}
