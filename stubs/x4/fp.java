// Stand-in for the Google Mobile Ads SDK (not served): the CSI reporter configuration.
package x4;

import android.content.Context;

public class fp {
    public final Context a;
    public final String b;

    public fp(Context context, String adUnit) {
        a = context;
        b = adUnit;
    }
}
