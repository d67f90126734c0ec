// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): reports every request
// as loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Needs no ad unit id, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        mListener.onAdLoaded();
    }

    public void show() {
    }
}
