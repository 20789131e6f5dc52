// Stand-in for the Google Mobile Ads SDK (not served): an ad error, and the flag store's writer.
package com.google.android.gms.internal.ads;

public class y5_2 {
    public static void d(Object flags, String reason) {
    }

    public static y5_2 h(int code, String message, Object cause) {
        return new y5_2();
    }
}
