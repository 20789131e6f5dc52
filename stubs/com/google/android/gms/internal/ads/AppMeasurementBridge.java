// Stand-in for the Google Mobile Ads SDK (not served): the app measurement bridge; no
// measurement SDK is present, so it reports none.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public class AppMeasurementBridge {
    public final Object b = new Object();
    public String d;
    public final AtomicReference<Measurement> j = new AtomicReference<>();

    public boolean e(Context context) {
        return false;
    }

    public String f(Context context) {
        return null;
    }

    public String g(Context context) {
        return null;
    }

    public String h(Context context) {
        return null;
    }

    public static boolean l(Context context) {
        return false;
    }

    public void a(String method, boolean available) {
    }

    public interface Measurement {
        String getAppInstanceId();

        String getAppIdOrigin();
    }
}
