// Stand-in for the Google Mobile Ads SDK (not served): a listener of the app's foreground state.
package com.google.android.gms.internal.ads;

public interface ForegroundListener {
    void onForegroundChanged(boolean foreground);
}
