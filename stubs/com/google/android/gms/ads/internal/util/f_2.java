// Stand-in for the Google Mobile Ads SDK (not served): the SDK's stored settings; none arrive here.
package com.google.android.gms.ads.internal.util;

public class f_2 {
    private final Settings settings = new Settings();

    public void g() {
    }

    public Settings o() {
        return settings;
    }

    public static class Settings {
        /** The client-side configuration as JSON, empty when there is none. */
        public String e = "";
    }
}
