// Stand-in for the Google Mobile Ads SDK (not served): the context whose network is read.
package ads;

import android.content.Context;

public class TelephonyHolder {
    public Context context;
}
