// Stand-in for the Google Mobile Ads SDK (not served): the initialization listener passed to the ads service.
package x4;

import com.google.android.gms.internal.ads.m0_2;

public class zn {
    public zn(m0_2 settings) {
    }
}
