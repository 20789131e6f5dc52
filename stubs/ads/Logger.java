// Stand-in for the Google Mobile Ads SDK (not served): its main-thread handler.
package ads;

import android.os.Handler;
import android.os.Looper;

public class Logger extends Handler {
    public Logger(Looper looper) {
        super(looper);
    }
}
