// Stand-in for the Google Mobile Ads SDK (not served): a list of ad parts as a signal.
package ads;

import com.google.android.gms.internal.ads.d5_2;

import java.util.List;

public class ListResult {
    public final Object value;

    public ListResult(d5_2 value) {
        this.value = value;
    }

    public ListResult(List<?> value) {
        this.value = value;
    }
}
