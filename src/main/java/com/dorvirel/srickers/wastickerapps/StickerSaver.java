package com.dorvirel.srickers.wastickerapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dorvirel.srickers.model.WAStickerPack;
import com.dorvirel.stickermakerforwhatsapp.R;
import com.dorvirel.stickermakerforwhatsapp.Sticker;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Saves the editors' results: stickers into the user's own pack ("My Sticker Maker Pack") under
 * files/wasticker_stickers, and temporary PNGs into the cache folder.
 */
public class StickerSaver {
    public static final String PACK_IDENTIFIER = "mystickers";

    /**
     * Writes the bitmap (w x h) fitted and centred on a transparent 512x512 canvas as
     * mystickers/&lt;name&gt;.webp and lists it in contents.json. The pack and its 96x96 tray PNG
     * are made from this sticker when missing. Each sticker gets one emoji, as WhatsApp asks for
     * at least one.
     */
    public static void saveSticker(Bitmap bitmap, int w, int h, String name, Context context) {
        File base = new File(context.getFilesDir(), "wasticker_stickers");
        File dir = new File(base, PACK_IDENTIFIER);
        dir.mkdirs();
        File json = new File(base, "contents.json");
        try {
            write(fit(bitmap, w, h, 512), Bitmap.CompressFormat.WEBP, new File(dir, name + ".webp"));
            WAStickerPack root = json.exists()
                    ? new JsonParser().parse(FileUtils.readFile(json.getPath()), WAStickerPack.class)
                    : new WAStickerPack();
            WAStickerPack pack = null;
            for (WAStickerPack p : root.stickerPacks) {
                if (PACK_IDENTIFIER.equals(p.identifier)) {
                    pack = p;
                }
            }
            if (pack == null) {
                pack = new WAStickerPack();
                pack.identifier = PACK_IDENTIFIER;
                pack.name = "My Sticker Maker Pack";
                pack.publisher = context.getString(R.string.app_name);
                pack.trayImageFile = "tray.png";
                root.stickerPacks.add(pack);
            }
            File tray = new File(dir, pack.trayImageFile);
            if (!tray.exists()) {
                write(fit(bitmap, w, h, 96), Bitmap.CompressFormat.PNG, tray);
            }
            pack.stickers.add(new Sticker(name + ".webp", Arrays.asList("\uD83D\uDE00")));
            FileOutputStream out = new FileOutputStream(json);
            try {
                out.write(new Gson().toJson(root).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            DebugLog.log("StickerSaver", "sticker not saved: " + e);
        }
    }

    /**
     * Writes the bitmap scaled to w x h as a PNG named temp&lt;suffix&gt; in the cache folder.
     */
    public static File saveTempFile(Bitmap bitmap, int w, int h, String suffix, Context context) {
        File file = new File(context.getCacheDir(), "temp" + suffix);
        try {
            write(Bitmap.createScaledBitmap(bitmap, w, h, true), Bitmap.CompressFormat.PNG, file);
        } catch (IOException e) {
            DebugLog.log("StickerSaver", "temp file not saved: " + e);
        }
        return file;
    }

    /** The bitmap, taken as w x h, scaled to fit a transparent size x size square, centred. */
    private static Bitmap fit(Bitmap bitmap, int w, int h, int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        float scale = Math.min((float) size / w, (float) size / h);
        float left = (size - w * scale) / 2;
        float top = (size - h * scale) / 2;
        RectF dst = new RectF(left, top, left + w * scale, top + h * scale);
        new Canvas(out).drawBitmap(bitmap, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 90, out);
        } finally {
            out.close();
        }
    }
}
