// Stand-in for the Google Mobile Ads SDK (not served): the CSI reporter; it keeps its configuration.
package com.google.android.gms.internal.ads;

public class CsiReporter {
    public CsiConfig config;

    public static void configure(CsiReporter reporter, CsiConfig config) {
        reporter.config = config;
    }
}
