// Stand-in for Facebook Audience Network (not served): an interstitial that is never loaded.
package com.facebook.ads;

public class InterstitialAd implements Ad {
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
