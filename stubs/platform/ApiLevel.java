// Stand-in for the Google Mobile Ads SDK (not served): the platform version check.
package platform;

import android.os.Build;

public class ApiLevel {
    /** Whether the platform is Android 11 or later. */
    public static boolean isRecent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
