// Stand-in for the Google Mobile Ads SDK (not served): a request that reports itself.
package com.google.android.gms.internal.ads;

public class v_2 {
    public static void d(v_2 request) {
    }
}
