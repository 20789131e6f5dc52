/*
 * Writes info-level messages to logcat under the given tag.
 */
package app.log;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
