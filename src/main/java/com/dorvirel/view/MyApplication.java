package com.dorvirel.view;

import android.app.Application;

import java.io.File;

/**
 * The application object; keeps the instance for the screens and prepares the sticker folder.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Makes files/wasticker_stickers, where contents.json and the packs live.
     */
    public void initStorage() {
        new File(getFilesDir(), "wasticker_stickers").mkdirs();
    }
}
