// Stand-in for the Google Mobile Ads SDK (not served): the SDK's flag store, initialized once per process.
package x4;

import android.content.Context;

public class fw0 {
    public static fw0 g;

    public fw0(int version) {
    }

    public void c(Context context, String applicationId) {
    }
}
