// Stand-in for the Google Mobile Ads SDK (not served): the debug gesture helper of an ad view;
// it keeps the last touch it was shown.
package app.worker;

import android.content.Context;
import android.view.MotionEvent;

public class q_2 {
    public String c;
    public String d;
    public String e;
    public MotionEvent f_4;

    public q_2(Context context) {
    }

    public void a(MotionEvent event) {
        f_4 = event;
    }
}
