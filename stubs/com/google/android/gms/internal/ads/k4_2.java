// Stand-in for the Google Mobile Ads SDK (not served): an ad loader's holder.
package com.google.android.gms.internal.ads;

public class k4_2 {
    public Holder d = new Holder();

    public static class Holder {
        public Object g;
    }
}
