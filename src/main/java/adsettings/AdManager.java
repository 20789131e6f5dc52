package adsettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;

/**
 * The interstitials shown before a screen opens, and the intent of that screen. No ads SDK is served
 * here, so no interstitial is ever loaded and the callers open the screen at once.
 */
public class AdManager {
    public final Context context;
    public Intent nextIntent;
    public InterstitialAd firstAd;
    public InterstitialAd secondAd;
    public InterstitialAd thirdAd;
    public com.google.android.gms.ads.interstitial.InterstitialAd fallbackAd;

    public AdManager(Activity activity) {
        this.context = activity;
    }
}
