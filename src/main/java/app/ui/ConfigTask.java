package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.p0_2;
import com.google.android.gms.internal.ads.w1_2;

import core.AppGlobals;
import app.ui.j_2;
import app.ui.l_2;
import com.google.android.gms.ads.internal.util.AdsLog;
import com.google.android.gms.ads.internal.util.AdsUtils;
import app.worker.v_2;

import x4.fp;

/**
 * The mode selects the branch in a(): 0 for an l_2 source, 1 for a w1_2 source.
 */
public final class ConfigTask extends v_2 {
    public final int mode;
    public final Object source;

    public ConfigTask(w1_2 value) {
        super();
        mode = 1;
        this.source = value;
    }


    public ConfigTask(l_2 value) {
        super();
        mode = 0;
        this.source = value;
    }

    @Override
    public final void a() {
        // Turns the cached bitmap for the overlay into a drawable and hands it to the UI thread.
        if (this.mode == 0) {
            Bitmap bitmap = AppGlobals.instance.imageCache.get(((l_2) this.source).f_4.s.j);
            // When the map has no bitmap under the key j, no drawable is built and nothing is
            // posted.
            if (bitmap != null) {
                final Drawable drawable = AppGlobals.instance.drawables.fromBitmap(
                        ((l_2) this.source).e,
                        bitmap,
                        ((l_2) this.source).f_4.s.h,
                        ((l_2) this.source).f_4.s.i);

                // Only the posting happens here. j_2 receives the drawable later, on the thread
                // that handler i serves.
                AdsUtils.mainHandler.post(new j_2(this, drawable));
            }
            return;
        }
        // Configures the CSI reporter.
        fp reporterConfig = new fp(
                ((w1_2) this.source).e,
                ((w1_2) this.source).f_4.e);

        // The call runs under the source's lock a. An IllegalArgumentException is logged, and the
        // task ends normally.
        synchronized (((w1_2) this.source).a) {
            try {
                p0_2.b(
                        ((w1_2) this.source).g,
                        reporterConfig);
            } catch (IllegalArgumentException e) {
                AdsLog.error("Cannot config CSI reporter.", e);
            }
        }
    }
}
