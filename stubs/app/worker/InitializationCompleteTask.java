// Stand-in for the Google Mobile Ads SDK (not served): tells an initialization listener the status.
package app.worker;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;

public class InitializationCompleteTask implements Runnable {
    public final MobileAdsSettingManager settings;
    public final OnInitializationCompleteListener listener;

    public InitializationCompleteTask(MobileAdsSettingManager settings, OnInitializationCompleteListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settings.initializationStatus);
    }
}
