// Stand-in for Google Mobile Ads' AdRequest, written for this project (the real SDK is not
// available here). A request carries no targeting data; it only marks that an ad was asked for.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /** Builds an empty request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
