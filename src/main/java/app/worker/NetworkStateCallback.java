package app.worker;

import android.net.ConnectivityManager;
import android.net.Network;

import com.google.android.gms.ads.internal.util.AdsUtils;

/**
 * Mirrors network availability into AdsUtils.networkAvailable, written under the class lock. Readers
 * should lock the same class.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onAvailable(Network network) {
        synchronized (AdsUtils.class) {
            AdsUtils.networkAvailable = true;
        }
    }

    @Override
    public final void onLost(Network network) {
        synchronized (AdsUtils.class) {
            AdsUtils.networkAvailable = false;
        }
    }
}
