/*
 * Loads Google Mobile Ads banners and interstitials, each call gated by a random draw against a
 * caller-given probability. A banner is set up as a smart banner inside a container kept hidden
 * until the ad loads; an interstitial is created fresh and shown as soon as it loads. Both send a
 * request that marks the emulator and one fixed device as test devices.
 */
package vn.cyrorex.football.worldcup.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Admob {
    public static final String TEST_DEVICE = "1690CA1FEB7B5146A34BDFC38C129640";

    /**
     * Math.random() returns a value in [0, 1), so a probability of 1.0 always loads, 0 never does,
     * and 0.25 loads on about one call in four.
     */
    public static void loadBannerAds(final AdView adView, final String adsUnit, final ViewGroup intoView, double probability, final boolean displayOnloaded) {
        // Only show ads with the given probability
        if (Math.random() >= probability) {
            return;
        }
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adsUnit);
        // The container is hidden before the request so nothing shows while loading or after a
        // failure; only onAdLoaded with displayOnloaded set reveals it, otherwise the caller must
        // show it.
        intoView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                intoView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                if (displayOnloaded) {
                    intoView.setVisibility(View.VISIBLE);
                }
            }
        });
        intoView.addView(adView);

        //Register device for testing
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(TEST_DEVICE).build();
        adView.loadAd(adRequest);
    }

    public static void loadBannerAds(final AdView adView, final String adsUnit, final ViewGroup intoView, double probability) {
        loadBannerAds(adView, adsUnit, intoView, probability, true);
    }

    public static void loadInterstitialAds(final Context ctx, final String adsUnit, double probability) {
        if (Math.random() >= probability) {
            return;
        }
        final InterstitialAd interstitial = new InterstitialAd(ctx);
        interstitial.setAdUnitId(adsUnit);
        // Load failures are ignored, and a loaded ad is shown at once, whenever the response
        // happens to arrive.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        //Register device for testing
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(TEST_DEVICE).build();
        interstitial.loadAd(adRequest);
    }
}
