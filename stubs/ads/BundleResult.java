// Stand-in for the Google Mobile Ads SDK (not served): a bundle as an ad signal.
package ads;

import android.os.Bundle;

public class BundleResult {
    public final Bundle bundle;
    public final int kind;

    public BundleResult(Bundle bundle, int kind) {
        this.bundle = bundle;
        this.kind = kind;
    }
}
