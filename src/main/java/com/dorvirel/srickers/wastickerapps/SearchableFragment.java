package com.dorvirel.srickers.wastickerapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirel.srickers.model.WAStickerPack;
import com.dorvirel.stickermakerforwhatsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1: all packs, and the packs matching the text typed in MainActivity's search box. The views
 * are static because MainActivity's search listeners reach them without a fragment reference.
 */
public class SearchableFragment extends Fragment {

    public static RecyclerView stickerListView;
    public static RecyclerView searchResultsView;
    private static StickerPackAdapter listAdapter;
    private static StickerPackAdapter resultsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchable, container, false);
        stickerListView = view.findViewById(R.id.sticker_list);
        searchResultsView = view.findViewById(R.id.search_results);
        listAdapter = new StickerPackAdapter(this);
        resultsAdapter = new StickerPackAdapter(this);
        stickerListView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultsView.setLayoutManager(new LinearLayoutManager(getContext()));
        stickerListView.setAdapter(listAdapter);
        searchResultsView.setAdapter(resultsAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        listAdapter.setPacks(StickerStore.mWAStickerArray);
    }

    /**
     * Shows the packs whose name contains text, ignoring case, in place of the whole list; an
     * empty text brings the whole list back.
     */
    public static void filter(String text) {
        if (text == null || text.isEmpty()) {
            searchResultsView.setVisibility(View.GONE);
            stickerListView.setVisibility(View.VISIBLE);
            return;
        }
        List<WAStickerPack> matches = new ArrayList<>();
        for (WAStickerPack pack : StickerStore.mWAStickerArray) {
            if (pack.name != null && pack.name.toLowerCase().contains(text.toLowerCase())) {
                matches.add(pack);
            }
        }
        resultsAdapter.setPacks(matches);
        stickerListView.setVisibility(View.GONE);
        searchResultsView.setVisibility(View.VISIBLE);
    }
}
