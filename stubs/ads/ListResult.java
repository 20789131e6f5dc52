// Stand-in for the Google Mobile Ads SDK (not served): a list of ad parts as a signal.
package ads;

import com.google.android.gms.internal.ads.NativeAdAssets;

import java.util.List;

public class ListResult {
    public ListResult(NativeAdAssets value) {
    }

    public ListResult(List<?> value) {
    }
}
