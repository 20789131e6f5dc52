// Stand-in for the Google Mobile Ads SDK (not served): a video view's event sink.
package com.google.android.gms.internal.ads;

public class VideoViewEvents {
    public void dispatchEvent(String event, String... parameters) {
    }
}
