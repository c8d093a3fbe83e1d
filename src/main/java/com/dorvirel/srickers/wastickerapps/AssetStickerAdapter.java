/*
 * Shows the image at each asset path of the given array in a RecyclerView cell and, on a tap,
 * passes the view and that path to the registered listener. Each bind opens and decodes the asset
 * again, with no cache.
 */
package com.dorvirel.srickers.wastickerapps;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.stickermakerforwhatsapp.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * A grid of the sticker images in the assets; a tap reports the tapped image's asset path.
 */
public class AssetStickerAdapter extends RecyclerView.Adapter<AssetStickerAdapter.Holder> {
    private final String[] assetPaths;
    private final Context context;
    /**
     * Called on every tap without a null check, so it must be set before any cell can be tapped.
     */
    private OnItemClickListener listener;

    /** Told of a tap on a sticker. */
    public interface OnItemClickListener {
        void onItemClick(View view, String assetPath);
    }

    public AssetStickerAdapter(String[] assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_asset_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String path = assetPaths[position];
        // Clears the recycled cell first, so a failed open leaves it blank rather than showing the
        // image of the path it was last bound to.
        holder.image.setImageBitmap(null);
        try {
            InputStream in = context.getAssets().open(path);
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            DebugLog.log("AssetStickerAdapter", "cannot open " + path);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // path is the final copy taken at bind time, so the listener gets the path this
                // cell showed; a rebind replaces the click listener along with it.
                listener.onItemClick(v, path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetPaths.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sticker_image);
        }
    }
}
