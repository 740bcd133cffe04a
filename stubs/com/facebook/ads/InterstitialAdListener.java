// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the app calls.
package com.facebook.ads;

/** Callbacks of an interstitial ad. */
public interface InterstitialAdListener {
    /**
     * The real interface inherits this, onAdLoaded, onError and onLoggingImpression from
     * AdListener.
     */
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onLoggingImpression(Ad ad);
}
