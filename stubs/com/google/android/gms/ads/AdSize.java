// Stand-in for Google Mobile Ads' AdSize, written for this project (the real SDK is not
// available here). A width and height in density-independent pixels.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner of the given width (dp). The height is a plain choice of this
     * stand-in: 15% of the width, kept between 50 and 90 dp, like a phone banner.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.round(width * 0.15f);
        height = Math.max(50, Math.min(90, height));
        return new AdSize(width, height);
    }
}
