// Stand-in for the Google Mobile Ads SDK (not served): a video view's event sink.
package com.google.android.gms.internal.ads;

public class d2_2 {
    public void c(String event, String... parameters) {
    }
}
