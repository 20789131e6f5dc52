// Stand-in for the Google Mobile Ads SDK (not served): an ad's listener set.
package com.google.android.gms.internal.ads;

public class v2_2 extends x2_2 {
}
