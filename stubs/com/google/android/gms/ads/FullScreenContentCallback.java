// Stand-in for Google Mobile Ads' FullScreenContentCallback, written for this project (the real
// SDK is not available here). Both events do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
