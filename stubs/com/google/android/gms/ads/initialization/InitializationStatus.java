// Stand-in for Google Mobile Ads' InitializationStatus, written for this project (the real SDK is
// not available here). The stand-in has no adapters, so there is nothing to report.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
