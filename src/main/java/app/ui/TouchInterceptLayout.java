package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.worker.q_2;

public final class TouchInterceptLayout extends RelativeLayout {
    public final q_2 touchHelper;
    public boolean interceptTouches;

    public TouchInterceptLayout(Context applicationContext, String click, String show, String hide) {
        super(applicationContext);
        q_2 helper = new q_2(applicationContext);
        helper.c = click;
        this.touchHelper = helper;
        this.touchHelper.e = show;
        this.touchHelper.d = hide;
    }

    @Override  // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While interceptTouches is set, events skip the helper. Returning false in every case
        // leaves all events to the children.
        if(!this.interceptTouches) {
            this.touchHelper.a(motionEvent);
        }

        return false;
    }
}
