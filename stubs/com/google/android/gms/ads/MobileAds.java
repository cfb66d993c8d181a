// Stand-in for Google Mobile Ads' MobileAds entry point, written for this project (the real SDK
// is not available here). Initialising has nothing to do, so the listener is told at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Called back at once and on the calling thread here, while the real SDK reports
            // completion later.
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
