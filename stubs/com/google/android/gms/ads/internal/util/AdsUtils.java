// Stand-in for the Google Mobile Ads SDK (not served): its utilities: the main-thread handler,
// the network flag, and the URI and permission helpers.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class AdsUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Whether a network is available, as the network callback last reported. */
    public static boolean networkAvailable;

    /** The query parameters of the URI, by name. */
    public static Object queryParameters(Uri uri) {
        HashMap<String, String> parameters = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        return parameters;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
