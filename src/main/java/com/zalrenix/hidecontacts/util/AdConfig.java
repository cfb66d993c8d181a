package com.zalrenix.hidecontacts.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Ad state shared by the screens. adFree mirrors the stored "ComproNoADS" flag (AdsHelper sets
 * it); skipNextAd and adPending let a lock screen pass over the next interstitial.
 */
public class AdConfig {
    public static boolean adFree = false;
    public static boolean skipNextAd = false;
    public static boolean adPending = false;

    public static void showInterstitial(Context context, InterstitialAd ad, Activity activity) {
        // adFree is checked again here, so nothing shows while ads are off, even when the caller
        // skips its own check.
        if (ad != null && !adFree) {
            ad.show(activity);
        }
    }
}
