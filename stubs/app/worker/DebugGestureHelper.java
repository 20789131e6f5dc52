// Stand-in for the Google Mobile Ads SDK (not served): the debug gesture helper of an ad view;
// it keeps the last touch it was shown.
package app.worker;

import android.content.Context;
import android.view.MotionEvent;

public class DebugGestureHelper {
    public String click;
    public String hide;
    public String show;
    public MotionEvent lastEvent;

    public DebugGestureHelper(Context context) {
    }

    public void onTouchEvent(MotionEvent event) {
        lastEvent = event;
    }
}
