// Stand-in for the Google Mobile Ads SDK (not served): an ad request waiting for its error.
package com.google.android.gms.internal.ads;

public class o4_2 {
    public Callback d = new Callback();

    public static class Callback {
        public void E(y5_2 error) {
        }
    }
}
