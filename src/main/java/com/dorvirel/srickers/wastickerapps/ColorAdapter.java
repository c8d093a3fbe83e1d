/*
 * Binds each packed ARGB integer in the list to a swatch's background and, on a tap, hands that
 * integer to the listener set with setOnItemClickListener. Subclasses choose another cell layout
 * through the package-private constructor, and that layout must contain a view with id swatch.
 */
package com.dorvirel.srickers.wastickerapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.stickermakerforwhatsapp.R;

import java.util.List;

/**
 * A list of colour swatches; a tap reports the tapped colour.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    private final Context context;
    private final List<Integer> colors;
    private final int itemLayout;
    /**
     * Called on every tap without a null check, so it must be set before cells can be tapped.
     */
    private OnItemClickListener listener;

    /** Told of a tap on a swatch. */
    public interface OnItemClickListener {
        /** color is the swatch's packed ARGB colour value. */
        void onItemClick(View view, int color);
    }

    public ColorAdapter(Context context, List<Integer> colors) {
        this(context, colors, R.layout.item_color);
    }

    /**
     * itemLayout is the layout resource inflated for each cell; the public constructor passes
     * item_color.
     */
    ColorAdapter(Context context, List<Integer> colors, int itemLayout) {
        this.context = context;
        this.colors = colors;
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Taken as final so the click listener reports the colour bound to this cell; when the
        // cell is reused, the rebind installs a new listener with the new colour.
        final int color = colors.get(position);
        holder.swatch.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View swatch;

        Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.swatch);
        }
    }
}
