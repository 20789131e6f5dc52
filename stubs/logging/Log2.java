// Stand-in for the Google Mobile Ads SDK (not served): its error logger, written to the Android log.
package logging;

import android.util.Log;

public class Log2 {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
