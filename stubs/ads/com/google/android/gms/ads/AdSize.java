// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what Admob calls.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no size, unlike the SDK's full-width smart banner.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
