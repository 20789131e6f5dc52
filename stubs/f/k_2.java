// Stand-in for the Google Mobile Ads SDK (not served): its logger, written to the Android log.
package f;

import android.util.Log;

public class k_2 {
    private static final String TAG = "Ads";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void f(String message) {
        Log.w(TAG, message);
    }

    public static void g(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void j(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
