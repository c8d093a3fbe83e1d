/* Stand-in for the second ad network's SDK (an ad service, not rebuilt): an interstitial that never fills. */
package com.dorvirel.srickers.wastickerapps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial placement that never fills: loadAd reports onAdFailedToLoad(ERROR_CODE_NO_FILL)
 * on the main looper after it returns, so a listener set right after loadAd still hears it.
 */
public class AdLoader {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequestListener listener;

    public AdLoader(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdRequestListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing is loaded, so nothing is shown.
     */
    public void show() {
    }
}
