// Stand-in for the Google Mobile Ads SDK (not served): one adapter's initialization status.
package com.google.android.gms.internal.ads;

public class AdapterStatus {
    public AdapterStatus(String adapter, boolean ready, int latency, String description) {
    }
}
