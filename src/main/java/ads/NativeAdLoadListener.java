package ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.selbetor.remov.MyCreation.Preview;

/**
 * Preview's native ad: its layout has no place for one, so a loaded ad changes nothing; a failure is logged.
 */
public class NativeAdLoadListener implements NativeAdListener {
    public final Preview preview;

    public NativeAdLoadListener(Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("Preview", "Native ad failed: " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
