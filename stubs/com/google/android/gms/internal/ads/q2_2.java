// Stand-in for the Google Mobile Ads SDK (not served): a queue of ad work on an executor.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class q2_2 {
    public Executor f_4;
}
