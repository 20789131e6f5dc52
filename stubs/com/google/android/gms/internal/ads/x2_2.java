// Stand-in for the Google Mobile Ads SDK (not served): an ad's listener set.
package com.google.android.gms.internal.ads;

import x4.oh0;
import x4.pi0;

public class x2_2 {
    public void O(pi0<oh0> action) {
    }
}
