// Stand-in for the Google Mobile Ads SDK (not served): the CSI reporter; it keeps its configuration.
package com.google.android.gms.internal.ads;

import x4.fp;

public class p0_2 {
    public fp a;

    public static void b(p0_2 reporter, fp config) {
        reporter.a = config;
    }
}
