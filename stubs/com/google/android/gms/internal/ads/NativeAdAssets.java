// Stand-in for the Google Mobile Ads SDK (not served): a native ad's assets.
package com.google.android.gms.internal.ads;

public class NativeAdAssets {
}
