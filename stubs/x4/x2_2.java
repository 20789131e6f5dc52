// Stand-in for the Google Mobile Ads SDK (not served): a step of an ad work queue.
package x4;

import com.google.android.gms.internal.ads.q2_2;

public class x2_2 implements Runnable {
    public x2_2(q2_2 queue) {
    }

    @Override
    public void run() {
    }
}
