// Stand-in for the Google Mobile Ads SDK (not served): the app's foreground state and its listeners.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class AppForegroundTracker {
    public final Object lock = new Object();
    /** Whether the app is in the foreground. */
    public boolean foreground;
    /** Whether a switch to the background is pending. */
    public boolean backgroundPending;
    public final List<ForegroundListener> listeners = new ArrayList<>();
}
