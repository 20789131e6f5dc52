// Stand-in for the Google Mobile Ads SDK (not served): the settings manager that MobileAds.initialize
// drives. No ad service exists here, so its service accepts every call and does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;

public class MobileAdsSettingManager {
    private static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    /** The listeners waiting for initialization to complete. */
    public final ArrayList<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public final Object lock = new Object();
    public Service service;
    public boolean initializing;
    public boolean initialized;
    public final Object f_4 = new Object();
    public InitializationStatus initializationStatus;

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
    }

    /** The version string; it ends in "0", so no fallback initialization is posted. */
    public String getVersionString() {
        return "0";
    }

    public void c() {
    }

    /** Creates the ads service if there is none yet. */
    public void ensureService(Context context) {
        if (service == null) {
            service = new Service();
        }
    }

    /** The ads service: initialization calls that reach no real ad service. */
    public static class Service {
        public void setInitializationListener(ServiceInitializationListener listener) {
        }

        public void setAdapterCreator(AdapterCreator adapterCreator) {
        }

        public void initialize() {
        }

        public void X2(String applicationCode, IObjectWrapper context) {
        }
    }
}
