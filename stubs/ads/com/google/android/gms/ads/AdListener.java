// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what Admob calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
