// Stand-in for Facebook Audience Network (not served): what a native ad reports.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
