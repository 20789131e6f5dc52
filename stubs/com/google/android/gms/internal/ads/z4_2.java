// Stand-in for the Google Mobile Ads SDK (not served): an ad request waiting for its error.
package com.google.android.gms.internal.ads;

public class z4_2 {
    public o4_2.Callback d = new o4_2.Callback();
}
