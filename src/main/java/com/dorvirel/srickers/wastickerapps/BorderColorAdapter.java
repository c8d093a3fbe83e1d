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
public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.Holder> {
    private final Context context;
    private final List<Integer> colors;
    private OnItemClickListener listener;

    /** Told of a tap on a swatch. */
    public interface OnItemClickListener {
        /** color is the swatch's packed ARGB colour value. */
        void onItemClick(View view, int color);
    }

    public BorderColorAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_border_color, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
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
