// Stand-in for Google Mobile Ads' AdView banner, written for this project (the real SDK is not
// available here). It is an empty FrameLayout: loadAd records the request and nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Records the request. As in the real SDK, the size and unit id must be set first. */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException(
                    "The ad size and ad unit ID must be set before loadAd is called.");
        }
        this.lastRequest = request;
    }

    /** True once loadAd has been called (the stand-in never finishes loading). */
    public boolean isLoading() {
        return lastRequest != null;
    }
}
