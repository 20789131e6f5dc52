// Stand-in for the Google Mobile Ads SDK (not served): the app's package and version.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AppPackageInfo {
    public final String packageName;
    public final String version;

    public AppPackageInfo(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    public static AppPackageInfo create(Context context, String packageName, String version) {
        return new AppPackageInfo(packageName, version);
    }
}
