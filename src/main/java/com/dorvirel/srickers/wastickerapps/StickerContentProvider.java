/*
 * Answers WhatsApp's sticker queries. onCreate maps each URI shape to one of four codes, then
 * query and getType switch on that code. Cursors are built from the packs that readPacks parses
 * out of contents.json, and openAssetFile streams the image files from the same folder. findPack
 * calls readPacks, so each stickers query or asset getType reparses the file once. Insert, delete
 * and update throw, so nothing can change data through this provider.
 */
package com.dorvirel.srickers.wastickerapps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.dorvirel.srickers.model.WAStickerPack;
import com.dorvirel.stickermakerforwhatsapp.Sticker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the sticker packs of files/wasticker_stickers/contents.json to WhatsApp through its
 * sticker-provider contract: content://authority/metadata, /metadata/id, /stickers/id and
 * /stickers_asset/id/file. contents.json is read again on every call, so newly saved stickers show
 * at once. A URI outside the contract throws IllegalArgumentException from query and getType.
 */
public class StickerContentProvider extends ContentProvider {

    /** The page MainActivity's ViewPager shows; MainActivity sets it. */
    public static int currentPage;

    /**
     * Codes returned by UriMatcher.match. NO_MATCH (-1) equals none of them, which is how query
     * and getType detect foreign URIs.
     */
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    /**
     * The order must match the row built in query: thirteen values, with empty strings for the six
     * links, "1" as image_data_version and 0 for both flags.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link",
            "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private String authority;

    @Override
    public boolean onCreate() {
        // Must equal the sticker_pack_authority that StickerPackAdapter.addToWhatsApp sends, since
        // both build it from the package name.
        authority = getContext().getPackageName() + ".stickercontentprovider";
        matcher.addURI(authority, "metadata", METADATA_CODE);
        // '*' matches exactly one segment, so metadata/id gives code 2 while a deeper path such as
        // metadata/a/b matches nothing.
        matcher.addURI(authority, "metadata/*", METADATA_CODE_FOR_SINGLE_PACK);
        matcher.addURI(authority, "stickers/*", STICKERS_CODE);
        // Segment 1 is the pack identifier and segment 2 the file name; getType and openAssetFile
        // read them by these indexes.
        matcher.addURI(authority, "stickers_asset/*/*", STICKERS_ASSET_CODE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = matcher.match(uri);
        // Asset URIs are served only through openAssetFile, so query rejects them along with
        // unknown paths.
        if (code != METADATA_CODE && code != METADATA_CODE_FOR_SINGLE_PACK && code != STICKERS_CODE) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        MatrixCursor cursor;
        if (code == STICKERS_CODE) {
            cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            // An unknown identifier leaves a cursor with columns but no rows, rather than
            // throwing.
            WAStickerPack pack = findPack(uri.getLastPathSegment());
            if (pack != null) {
                for (Sticker sticker : pack.stickers) {
                    // Emojis are comma-joined, e.g. ["a","b"] becomes "a,b"; a null list becomes
                    // an empty string.
                    cursor.addRow(new Object[]{sticker.name, sticker.emojis == null ? "" : TextUtils.join(",", sticker.emojis)});
                }
            }
        } else {
            cursor = new MatrixCursor(PACK_COLUMNS);
            for (WAStickerPack pack : readPacks()) {
                // Code 1 lists every pack; code 2 lists only the pack whose identifier equals the
                // last segment, so an unknown id gives an empty cursor.
                if (code == METADATA_CODE || pack.identifier.equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                            "", "", "", "", "", "", "1", 0, 0});
                }
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + authority + ".metadata";
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + authority + ".metadata";
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + authority + ".stickers";
            case STICKERS_ASSET_CODE:
                WAStickerPack pack = findPack(uri.getPathSegments().get(1));
                // Only the pack's own tray file counts as PNG. For example,
                // stickers_asset/mystickers/tray.png gives image/png, while a.webp, or any file of
                // an unknown pack, gives image/webp.
                return pack != null && uri.getLastPathSegment().equals(pack.trayImageFile) ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Opens base/identifier/file read-only for a stickers_asset URI; any other URI or mode gives
     * null.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != STICKERS_ASSET_CODE || !"r".equals(mode)) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        // Maps stickers_asset/mystickers/a.webp to files/wasticker_stickers/mystickers/a.webp. A
        // missing file makes ParcelFileDescriptor.open throw FileNotFoundException.
        File file = new File(new File(baseDir(), segments.get(1)), segments.get(2));
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(fd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    private File baseDir() {
        return new File(getContext().getFilesDir(), "wasticker_stickers");
    }

    /** The packs of contents.json; none when it is missing or unreadable. */
    private List<WAStickerPack> readPacks() {
        try {
            // Only IOException is caught here, so a missing contents.json gives an empty list and
            // every query sees no packs.
            return new JsonParser().parse(FileUtils.readFile(new File(baseDir(), "contents.json").getPath()), WAStickerPack.class).stickerPacks;
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private WAStickerPack findPack(String identifier) {
        for (WAStickerPack pack : readPacks()) {
            // The first match wins, so if two packs share an identifier, the later one is never
            // returned.
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }
}
