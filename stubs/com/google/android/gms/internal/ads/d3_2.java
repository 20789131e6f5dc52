// Stand-in for the Google Mobile Ads SDK (not served): a pending update of an ad's values.
package com.google.android.gms.internal.ads;

public class d3_2 {
    public Object g;
    public Object f_4;
}
