// Stand-in for the Google Mobile Ads SDK (not served): its logger, written to the Android log.
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public class AdsLog {
    private static final String TAG = "Ads";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
