// Stand-in for Google Mobile Ads' AdListener (not served): the listener of an ad view's events; no ad loads here.
package com.google.android.gms.ads;

public abstract class AdListener {
}
