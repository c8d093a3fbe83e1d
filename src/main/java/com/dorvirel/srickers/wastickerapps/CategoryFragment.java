package com.dorvirel.srickers.wastickerapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.stickermakerforwhatsapp.R;

/**
 * Page 0: the list of all sticker packs of StickerStore, each with its "Add to WhatsApp" button.
 */
public class CategoryFragment extends Fragment {

    private StickerPackAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        RecyclerView list = view.findViewById(R.id.category_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StickerPackAdapter(this);
        list.setAdapter(adapter);
        return view;
    }

    /**
     * MainActivity refills the store on each resume, before its fragments resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.setPacks(StickerStore.mWAStickerArray);
    }
}
