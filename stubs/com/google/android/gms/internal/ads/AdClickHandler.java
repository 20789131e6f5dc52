// Stand-in for the Google Mobile Ads SDK (not served): a handler of ad clicks.
package com.google.android.gms.internal.ads;

public class AdClickHandler {
}
