/*
 * Holds at most one loaded interstitial in a static field that every screen shares. init starts a
 * load and its callback stores the ad. showInterstitialAd shows that ad through AdConfig, drops it
 * and loads a fresh one, so each ad is shown once.
 */
package com.zalrenix.hidecontacts.ADS;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zalrenix.hiddencontact.R;
import com.zalrenix.hidecontacts.util.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one interstitial loaded: init loads it, showInterstitialAd shows it (unless ads are off)
 * and loads the next one.
 */
public class InterstitialAdManager {

    /**
     * Null until a load succeeds, and null again right after a show. No failure callback is
     * overridden, so a failed load leaves it null.
     */
    private static InterstitialAd interstitialAd;

    public static void init(Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string._interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd == null || AdConfig.adFree) return;
        AdConfig.showInterstitial(activity, interstitialAd, activity);
        interstitialAd = null;
        init(activity);
    }

    public static InterstitialAd getInterstitialAd(Activity activity) {
        return interstitialAd;
    }
}
