// Stand-in for the Google Mobile Ads SDK (not served): a step of an ad task.
package com.google.android.gms.internal.ads;

import x4.wo0;

public class AdTaskStep implements Runnable {
    public AdTaskStep(wo0 task) {
    }

    @Override
    public void run() {
    }
}
