// Stand-in for the Google Mobile Ads SDK (not served): the CSI reporter's owner.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class CsiReporterHolder {
    public final Object lock = new Object();
    public Context context;
    public Info info = new Info();
    public CsiReporter reporter = new CsiReporter();

    public static class Info {
        public String adUnit;
    }
}
