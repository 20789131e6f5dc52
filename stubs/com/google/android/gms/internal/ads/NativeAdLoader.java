// Stand-in for the Google Mobile Ads SDK (not served): a native ad loader and the listeners of each template.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import x4.xv;

public class NativeAdLoader {
    public Template j;
    public Listeners n = new Listeners();
    public Source o;
    public Source p;
    public Source q;
    public Source r;
    public Source s;

    public void d(String network, boolean loaded) {
    }

    public interface Template {
        int t();

        String j();

        Object k();
    }

    public interface Source {
        Object a();
    }

    public static class Listeners {
        public Listener a;
        public Listener b;
        public Listener c;
        public xv e;
        public final Map<String, Listener> f = new HashMap<>();
    }

    public static class Listener {
        public void J2(Object ad) throws RemoteException {
        }

        public void D0(Object ad) throws RemoteException {
        }

        public void a3(Object ad) throws RemoteException {
        }

        public void h3(Object ad) throws RemoteException {
        }
    }
}
