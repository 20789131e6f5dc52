// Stand-in for the Google Mobile Ads SDK (not served): the status reported when initialization is unavailable.
package x4;

import com.google.android.gms.internal.ads.m0_2;

public class tc0 implements c4.b_2 {
    public tc0(m0_2 settings) {
    }
}
