/*
 * Configures the animated splash in initSplash and, when the animations end, tries to show an
 * interstitial ad before opening MainActivity. initSplash starts loading a Facebook interstitial.
 * animationsFinished shows it if it has loaded, or otherwise requests a second ad through
 * AdLoader. The ad callbacks (dismissed, failed, closed) and a 6-second fallback all lead to
 * launchMainActivity, where the mainLaunched flag lets only the first caller start the activity.
 * adShown, interstitialAd and adLoader are the shared state the fallback reads to decide whether
 * an ad is still responsible for the launch.
 */
package com.dorvirel.stickermakerforwhatsapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dorvirel.srickers.wastickerapps.AdLoader;
import com.dorvirel.srickers.wastickerapps.AdRequest;
import com.dorvirel.srickers.wastickerapps.AdRequestListener;
import com.dorvirel.srickers.wastickerapps.AnimationType;
import com.dorvirel.srickers.wastickerapps.BaseSplashActivity;
import com.dorvirel.srickers.wastickerapps.IntentHelper;
import com.dorvirel.srickers.wastickerapps.SplashConfig;

public class SplashScreenAniamte extends BaseSplashActivity {

    AdLoader adLoader;
    InterstitialAd interstitialAd;
    /**
     * Set once either ad's show() returns. The delayed check in animationsFinished then leaves the
     * launch to that ad's dismiss or close callback.
     */
    boolean adShown=false;
    boolean mainLaunched = false;
    Context context = SplashScreenAniamte.this;

    /**
     * The ad load starts before the config is filled in, so it runs while the animations play. The
     * colors and the logo are passed as resource ids.
     */
    @Override
    public void initSplash(SplashConfig config) {
        loadInterstitialAd(context);
        config.setBackgroundColor(R.color.colorPrimary);
        config.setAccentColor(R.color.colorAccent);
        config.setRevealDuration(3500);
        config.setRevealFlagX(4);
        config.setRevealFlagY(2);
        config.setLogo(R.mipmap.ic_launcher);
        config.setLogoAnimDuration(4000);
        config.setLogoAnimation(AnimationType.Bounce);
        config.setOriginalHeight(400);
        config.setOriginalWidth(400);
        config.setPathAnimDuration(3500);
        config.setPathStrokeWidth(3);
        config.setPathColor(R.color.colorPrimary);
        config.setPathFillDuration(3500);
        config.setPathFillColor(R.color.colorPrimary);
        config.setTitle(getResources().getString(R.string.app_name));
        config.setTitleColor(R.color.colorPrimary);
        config.setTitleSize(30);
        config.setTitleAnimDuration(3500);
        config.setTitleAnimation(AnimationType.Bounce);


    }


    @Override
    public void animationsFinished() {
        // When offline, no ad is attempted. When online, the 6-second check below launches
        // MainActivity only if no ad is loaded or shown and both ad objects exist. In every other
        // case the launch is left to an ad callback. MainActivity opens only once either way.
        if (!IntentHelper.isNetworkAvailable(context)) {
            launchMainActivity();
        } else {
            showInterstitial();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Example: the AdLoader request is still pending after 6 s, so isLoaded is
                        // false and adShown is false while both objects are set, and MainActivity
                        // opens here.
                        if (interstitialAd == null || interstitialAd.isAdLoaded() || adLoader == null || adLoader.isLoaded() || adShown) {

                        } else {
                            launchMainActivity();
                        }
                    } catch (Exception e) {
                    }

                }
            }, 6000);
        }
    }

    /** Opens MainActivity once; a later ad callback or the delayed check opens no second one. */
    private void launchMainActivity() {
        if (mainLaunched) {
            return;
        }
        // The flag is set before the start is attempted, so a failing startActivity is not retried
        // by later callbacks.
        mainLaunched = true;
        try {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);

        } catch (Exception e) {

        }
    }

    /**
     * Only onInterstitialDismissed acts, opening MainActivity after the user closes the ad. A load
     * error leaves isAdLoaded false, so showInterstitial falls back to the AdLoader placement. The
     * placement id is trimmed before use.
     */
    public void loadInterstitialAd(final Context context) {
        try {
            interstitialAd = new InterstitialAd(context, ConstantDataAds.facebookInterstitialId.trim());
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    launchMainActivity();
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * When the interstitial has loaded, a non-cancellable "Loading .." dialog shows for 500 ms
     * before the ad. Otherwise the AdLoader placement is tried.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            final Dialog dialog = new Dialog(context, R.style.progress_dialog);
            dialog.setContentView(R.layout.dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView textView = dialog.findViewById(R.id.id_tv_loadingmsg);
            textView.setText("Loading ..");
            dialog.setCancelable(false);
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        interstitialAd.show();
                        adShown = true;
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                }
            }, 500);
        } else {
            loadAdPlacement(context, ConstantDataAds.adUnitId);
        }
    }


    /**
     * A failed load or a closed ad both open MainActivity. A successful load shows the same 500 ms
     * loading dialog before adLoader.show(). Any exception while building the request is
     * swallowed, which leaves the launch to the 6-second check.
     */
    public void loadAdPlacement(final Context context, String placement) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader = new AdLoader(context);
            adLoader.setAdUnitId(placement);
            adLoader.loadAd(adRequest);
            adLoader.setAdListener(new AdRequestListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    launchMainActivity();
                }

                @Override
                public void onAdClosed() {

                    launchMainActivity();
                }

                @Override
                public void onAdLoaded() {
                    final Dialog dialog = new Dialog(context, R.style.progress_dialog);
                    dialog.setContentView(R.layout.dialog);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView textView = dialog.findViewById(R.id.id_tv_loadingmsg);
                    textView.setText("Loading ..");
                    dialog.setCancelable(false);
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                adLoader.show();
                                dialog.dismiss();
                                adShown = true;
                            } catch (Exception e) {
                            }

                        }
                    }, 500);
                }
            });
        } catch (Exception e) {
        }
    }
}
