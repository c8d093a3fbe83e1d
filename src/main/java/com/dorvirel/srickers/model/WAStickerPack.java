package com.dorvirel.srickers.model;

import com.dorvirel.stickermakerforwhatsapp.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of contents.json, read and written with Gson. The root object holds stickerPacks; each
 * pack holds its identifier, name, publisher, tray image file and stickers.
 */
public class WAStickerPack {
    public List<WAStickerPack> stickerPacks = new ArrayList<>();
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public List<Sticker> stickers = new ArrayList<>();
}
