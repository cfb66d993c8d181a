// Stand-in for Google Mobile Ads' OnInitializationCompleteListener, written for this project (the
// real SDK is not available here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
