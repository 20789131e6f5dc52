// Stand-in for the Google Mobile Ads SDK (not served): its main-thread handler.
package x4;

import android.os.Handler;
import android.os.Looper;

public class d40 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
