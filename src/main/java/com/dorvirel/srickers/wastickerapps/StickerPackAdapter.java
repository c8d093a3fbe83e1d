package com.dorvirel.srickers.wastickerapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.srickers.model.WAStickerPack;
import com.dorvirel.stickermakerforwhatsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of sticker packs (name, publisher, sticker count, "Add to WhatsApp") for the pack list
 * pages.
 */
public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.Holder> {

    private final Fragment fragment;
    private List<WAStickerPack> packs = new ArrayList<>();

    public StickerPackAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the given packs instead of the current ones. */
    public void setPacks(List<WAStickerPack> packs) {
        this.packs = packs;
        notifyDataSetChanged();
    }

    /**
     * Asks WhatsApp to add the pack this app's provider serves under the identifier; a toast
     * tells when no app takes the request.
     */
    public static void addToWhatsApp(Fragment fragment, String identifier, String name) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", fragment.requireContext().getPackageName() + ".stickercontentprovider");
        intent.putExtra("sticker_pack_name", name);
        try {
            // WhatsApp checks the calling app, which only a request for a result tells it.
            fragment.startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), R.string.whatsapp_missing, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WAStickerPack pack = packs.get(position);
        holder.name.setText(pack.name);
        holder.publisher.setText(pack.publisher);
        holder.count.setText(fragment.getString(R.string.sticker_count, pack.stickers.size()));
        holder.add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addToWhatsApp(fragment, pack.identifier, pack.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    /** One pack row. */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView publisher;
        final TextView count;
        final Button add;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.pack_name);
            publisher = view.findViewById(R.id.pack_publisher);
            count = view.findViewById(R.id.pack_count);
            add = view.findViewById(R.id.add_to_whatsapp);
        }
    }
}
