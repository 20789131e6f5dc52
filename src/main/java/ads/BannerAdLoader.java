package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import app.ads.AdView;
import com.google.android.gms.ads.AdSize;
import adsettings.AdConfig;

/**
 * Puts a banner AdView into a screen's banner slot. Its unit id is the adview table's column 1.
 */
public class BannerAdLoader {

    public final Activity activity;
    public final RelativeLayout container;

    public BannerAdLoader(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void load() {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        if (AdConfig.column1 != null) {
            adView.setAdUnitId(AdConfig.column1);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
