/*
 * A RelativeLayout that feeds touch events to a DebugGestureHelper set up with click, show and
 * hide strings, and never takes events from its children.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.worker.DebugGestureHelper;

public final class TouchInterceptLayout extends RelativeLayout {
    public final DebugGestureHelper touchHelper;
    public boolean interceptTouches;

    public TouchInterceptLayout(Context applicationContext, String click, String show, String hide) {
        super(applicationContext);
        this.touchHelper = new DebugGestureHelper(applicationContext);
        this.touchHelper.click = click;
        this.touchHelper.show = show;
        this.touchHelper.hide = hide;
    }

    @Override  // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While interceptTouches is true, the helper receives no events.
        if(!this.interceptTouches) {
            this.touchHelper.onTouchEvent(motionEvent);
        }

        // Returning false leaves every event to the children.
        return false;
    }
}
