// Stand-in for the Google Mobile Ads SDK (not served): an ad view's rendering state.
package com.google.android.gms.internal.ads;

import x4.f6_2;
import x4.l3_2;

public class c_2 extends f6_2 {
    public l3_2[] t = new l3_2[0];
    public l1_2 m = new l1_2();
}
