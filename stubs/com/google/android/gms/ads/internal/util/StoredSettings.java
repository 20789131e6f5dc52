// Stand-in for the Google Mobile Ads SDK (not served): the SDK's stored settings; none arrive here.
package com.google.android.gms.ads.internal.util;

public class StoredSettings {
    private final AppSettings appSettings = new AppSettings();

    public void g() {
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public static class AppSettings {
        /** The client-side configuration as JSON, empty when there is none. */
        public String clientConfigJson = "";
    }
}
