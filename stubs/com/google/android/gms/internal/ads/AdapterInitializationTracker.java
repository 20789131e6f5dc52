// Stand-in for the Google Mobile Ads SDK (not served): the tracker of adapter initialization.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class AdapterInitializationTracker {
    /** Whether initialization completed. */
    public boolean c;
    /** When it started. */
    public long startTime;
    public final Map<String, AdapterStatus> n = new HashMap<>();
    public Result e = new Result();

    public static class Result {
        public void b(Throwable error) {
        }
    }
}
