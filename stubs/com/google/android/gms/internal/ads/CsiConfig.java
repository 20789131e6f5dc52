// Stand-in for the Google Mobile Ads SDK (not served): the CSI reporter configuration.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class CsiConfig {
    public final Context context;
    public final String adUnit;

    public CsiConfig(Context context, String adUnit) {
        this.context = context;
        this.adUnit = adUnit;
    }
}
