// Stand-in for Google Mobile Ads' InterstitialAd (not served): no ad is ever loaded, so none exists to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public abstract class InterstitialAd {
    /** Shows the ad over the activity. */
    public abstract void show(Activity activity);
}
