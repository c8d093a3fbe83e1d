package com.dorvirel.srickers.wastickerapps;

import com.dorvirel.srickers.model.WAStickerPack;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs read from contents.json, filled by MainActivity.onResume and shown by the
 * pages.
 */
public class StickerStore {
    public static List<WAStickerPack> mWAStickerArray = new ArrayList<>();
}
