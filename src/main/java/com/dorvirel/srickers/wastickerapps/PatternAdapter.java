/*
 * Shows one pattern drawable per cell and marks the cell whose position matches the "position" key
 * in the "positionPref" preference file, the same file FontStyleAdapter uses for its own key. A
 * tap saves the position, rebinds all cells to move the mark, then has the host editor apply it:
 * setPatternShader on EraseActivity_AutoCutPaste, setPatternTexture on the text editor.
 */
package com.dorvirel.srickers.wastickerapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.stickermakerforwhatsapp.R;

import myy.photocutpaste.erase.EraseActivity_AutoCutPaste;
import myy.photocutpaste.erase.EraseActivity_AutoCutPaste_Text;

/**
 * A grid of text patterns. A tap stores its position ("position" in "positionPref"), marks it
 * and has the host editor paint the text with that pattern.
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.Holder> {
    private final Context context;
    private final int[] drawableIds;
    public SharedPreferences prefs;

    /** context is the host editor, EraseActivity_AutoCutPaste or its text variant. */
    public PatternAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
        // The stored position outlives the adapter, so a new grid marks the last choice; before
        // any tap the default -1 marks nothing.
        this.prefs = context.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pattern, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.image.setImageResource(drawableIds[position]);
        boolean chosen = prefs.getInt("position", -1) == position;
        holder.itemView.setBackgroundColor(chosen ? Color.parseColor("#3D5AFE") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored by index, so reordering drawableIds changes which pattern a saved
                // position marks.
                prefs.edit().putInt("position", position).apply();
                // Rebinds every cell so the old highlight clears and the tapped one is marked.
                notifyDataSetChanged();
                // Any other context is cast to EraseActivity_AutoCutPaste_Text, so the adapter
                // must be created from one of the two editors.
                if (context instanceof EraseActivity_AutoCutPaste) {
                    ((EraseActivity_AutoCutPaste) context).setPatternShader(position);
                } else {
                    ((EraseActivity_AutoCutPaste_Text) context).setPatternTexture(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.pattern_image);
        }
    }
}
