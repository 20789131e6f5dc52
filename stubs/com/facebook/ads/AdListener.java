// Stand-in for Facebook Audience Network (not served): what an ad reports.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
