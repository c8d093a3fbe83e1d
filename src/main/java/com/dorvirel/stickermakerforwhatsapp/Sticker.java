/*
 * Holds a sticker's name, its emoji list and a package-private file size, and passes them through
 * a Parcel. writeToParcel and the Parcel constructor must keep the same order (name, emojis,
 * fileSize), because the reader takes fields back in sequence.
 */
package com.dorvirel.stickermakerforwhatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {
    /**
     * The raw Creator's required methods pass each call to the typed helpers readSticker and
     * createStickerArray.
     */
    public static final Creator<Sticker> CREATOR = new Creator() {
        public Sticker readSticker(Parcel in) {
            return new Sticker(in);
        }

        public Sticker[] createStickerArray(int size) {
            return new Sticker[size];
        }

        public Object createFromParcel(Parcel in) {
            return readSticker(in);
        }

        public Object[] newArray(int size) {
            return createStickerArray(size);
        }
    };
    public String name;
    public List<String> emojis;
    long fileSize;

    /**
     * This constructor leaves fileSize at 0.
     */
    public Sticker(String name, List<String> emojis) {
        this.name = name;
        this.emojis = emojis;
    }

    protected Sticker(Parcel in) {
        this.name = in.readString();
        this.emojis = in.createStringArrayList();
        this.fileSize = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringList(this.emojis);
        dest.writeLong(this.fileSize);
    }
}
