// Stand-in for the Google Mobile Ads SDK (not served): a list of ad parts as a signal.
package ads;

import com.google.android.gms.internal.ads.d5_2;

import java.util.List;

public class ListResult {
    public ListResult(d5_2 value) {
    }

    public ListResult(List<?> value) {
    }
}
