// Stand-in for Facebook Audience Network (not served): a native ad that never loads, so its listener hears nothing.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder() {
            @Override
            public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
                return this;
            }

            @Override
            public NativeLoadAdConfig build() {
                return new NativeLoadAdConfig() {
                };
            }
        };
    }

    public void loadAd(NativeLoadAdConfig config) {
    }

    public void destroy() {
    }
}
