// Stand-in for the Google Mobile Ads SDK (not served): the app's package and version.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class q0_2 {
    public final String a;
    public final String b;

    public q0_2(String packageName, String version) {
        a = packageName;
        b = version;
    }

    public static q0_2 b(Context context, String packageName, String version) {
        return new q0_2(packageName, version);
    }
}
