/*
 * Shows an exit confirmation whose rate button appears only once the app has been launched often
 * enough. init counts launches in a private preference file and show reads that count, so init
 * must run on each launch for the threshold to be reached. Builder fills the fields that show
 * reads, and show needs a non-null title. Exit finishes the activity, Cancel only dismisses, and
 * rate goes through IntentHelper.rateApp.
 */
package com.dorvirel.srickers.wastickerapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dorvirel.stickermakerforwhatsapp.R;

/**
 * Asks whether to leave the app. From the configured number of launches on it also offers to
 * rate the app.
 */
public class ExitPrompt {
    private static final String PREFS = "exit_prompt";
    private static final String LAUNCHES = "launches";

    String title;
    int accentColor;
    int primaryColor;
    int buttonColor;
    boolean cancelable;
    /**
     * The launch threshold for offering rating; the default 0 offers it on every show, since any
     * stored count is at least 0.
     */
    int launchCount;

    /**
     * Counts one launch of the app.
     */
    public static void init(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Starts from 0 when nothing is stored, so the first launch stores 1; apply writes the
        // change in the background.
        prefs.edit().putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1).apply();
    }

    /**
     * Exit finishes the activity and Cancel stays; Rate opens the store page.
     */
    public void show(final Activity activity) {
        SpannableString coloredTitle = new SpannableString(title);
        // The span covers the whole title, so it is drawn in primaryColor; a null title fails
        // here.
        coloredTitle.setSpan(new ForegroundColorSpan(primaryColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(coloredTitle)
                .setMessage(R.string.exit_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Example: with launchCount 5, the fourth launch (count 4) shows only Exit and Cancel, and
        // from the fifth on the rate button is added.
        boolean offerRate = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(LAUNCHES, 0) >= launchCount;
        if (offerRate) {
            builder.setNeutralButton(R.string.rate_us, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    IntentHelper.rateApp(activity);
                }
            });
        }
        AlertDialog dialog = builder.show();
        // The buttons can be reached only after builder.show() has created the dialog, so
        // colouring must come after it; the neutral button is coloured only when rate was added.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor);
        if (offerRate) {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(accentColor);
        }
    }

    /**
     * Sets up an ExitPrompt.
     */
    public static class Builder {
        /**
         * The builder fills one ExitPrompt in place and build returns that same object, so setter
         * calls made after build still change the prompt already handed out.
         */
        private final ExitPrompt prompt = new ExitPrompt();

        public Builder setTitle(String title) {
            prompt.title = title;
            return this;
        }

        public Builder setAccentColor(int color) {
            prompt.accentColor = color;
            return this;
        }

        public Builder setPrimaryColor(int color) {
            prompt.primaryColor = color;
            return this;
        }

        public Builder setButtonColor(int color) {
            prompt.buttonColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            prompt.cancelable = cancelable;
            return this;
        }

        public Builder setLaunchCount(int count) {
            prompt.launchCount = count;
            return this;
        }

        public ExitPrompt build() {
            return prompt;
        }
    }
}
