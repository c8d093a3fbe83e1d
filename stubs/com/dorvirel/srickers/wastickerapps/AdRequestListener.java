/* Stand-in for the second ad network's SDK (an ad service, not rebuilt): the interstitial's callbacks. */
package com.dorvirel.srickers.wastickerapps;

/**
 * Callbacks of an AdLoader.
 */
public interface AdRequestListener {
    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdLoaded();
}
