// Stand-in for the Google Mobile Ads SDK (not served): the handles an ad view holds.
package com.google.android.gms.internal.ads;

public class l1_2 {
    public Object g;
    public Object h;
}
