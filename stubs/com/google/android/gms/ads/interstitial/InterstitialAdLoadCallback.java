// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback, written for this project (the real
// SDK is not available here).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }
}
