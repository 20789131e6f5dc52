// Stand-in for Facebook Audience Network (not served): a native ad's load settings.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public interface NativeAdLoadConfigBuilder {
        NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener);

        NativeLoadAdConfig build();
    }

    public interface NativeLoadAdConfig {
    }
}
