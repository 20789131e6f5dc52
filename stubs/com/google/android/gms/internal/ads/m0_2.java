// Stand-in for the Google Mobile Ads SDK (not served): the settings manager that MobileAds.initialize
// drives. No ad service exists here, so its service accepts every call and does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;

public class m0_2 {
    private static final m0_2 INSTANCE = new m0_2();

    public final ArrayList<c4.c_2> a = new ArrayList<>();
    public final Object b = new Object();
    public Service c;
    public boolean d;
    public boolean e;
    public final Object f_4 = new Object();
    public c4.b_2 g;

    public static m0_2 a() {
        return INSTANCE;
    }

    /** The version string; it ends in "0", so no fallback initialization is posted. */
    public String b() {
        return "0";
    }

    public void c() {
    }

    public void d(Context context) {
        if (c == null) {
            c = new Service();
        }
    }

    /** The ads service: initialization calls that reach no real ad service. */
    public static class Service {
        public void M1(x4.zn listener) {
        }

        public void S1(x4.dx adapter) {
        }

        public void b() {
        }

        public void X2(String applicationCode, IObjectWrapper context) {
        }
    }
}
