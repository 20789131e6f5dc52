// Stand-in for the Google Mobile Ads SDK (not served): tells an initialization listener the status.
package app.worker;

import com.google.android.gms.internal.ads.m0_2;

public class p_2 implements Runnable {
    public final m0_2 a;
    public final c4.c_2 b;

    public p_2(m0_2 settings, c4.c_2 listener) {
        a = settings;
        b = listener;
    }

    @Override
    public void run() {
        b.a(a.g);
    }
}
