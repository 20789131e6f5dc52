// Stand-in for the Google Mobile Ads SDK (not served): the initialization listener passed to the ads service.
package com.google.android.gms.internal.ads;

public class ServiceInitializationListener {
    public ServiceInitializationListener(MobileAdsSettingManager settings) {
    }
}
