// Stand-in for Google Mobile Ads' LoadAdError, written for this project (the real SDK is not
// available here). Only the message is kept.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
