// Stand-in for the Google Mobile Ads SDK (not served): the app's foreground state and its listeners.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

import x4.zf;

public class n_2 {
    public final Object g = new Object();
    /** Whether the app is in the foreground. */
    public boolean h;
    /** Whether a switch to the background is pending. */
    public boolean i;
    public final List<zf> j = new ArrayList<>();
}
