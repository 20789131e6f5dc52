// Stand-in for the Google Mobile Ads SDK (not served): the status reported when initialization is unavailable.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class UnavailableInitializationStatus implements InitializationStatus {
    public UnavailableInitializationStatus(MobileAdsSettingManager settings) {
    }
}
