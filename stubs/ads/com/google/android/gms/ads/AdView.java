// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an empty banner view,
// as wide as it is given and as high as a smart banner (50dp), that reports every request as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Calls onAdLoaded at once on the caller's thread, where the SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        mListener.onAdLoaded();
    }
}
