package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.internal.util.AdsLog;
import com.google.android.gms.ads.internal.util.AdsUtils;
import com.google.android.gms.internal.ads.CsiConfig;
import com.google.android.gms.internal.ads.CsiReporter;
import com.google.android.gms.internal.ads.CsiReporterHolder;

import app.worker.AdsTask;
import core.AppGlobals;

/**
 * The mode selects the branch in runTask(): 0 for an AdOverlay source, 1 for a CsiReporterHolder source.
 */
public final class ConfigTask extends AdsTask {
    public final int mode;
    public final Object source;

    public ConfigTask(CsiReporterHolder value) {
        super();
        mode = 1;
        this.source = value;
    }


    public ConfigTask(AdOverlay value) {
        super();
        mode = 0;
        this.source = value;
    }

    @Override
    public final void runTask() {
        // Turns the cached bitmap for the overlay into a drawable and hands it to the UI thread.
        if (this.mode == 0) {
            Bitmap bitmap = AppGlobals.instance.imageCache.get(((AdOverlay) this.source).options.image.cacheKey);
            // When the map has no bitmap under the cache key, no drawable is built and nothing is
            // posted.
            if (bitmap != null) {
                final Drawable drawable = AppGlobals.instance.drawables.fromBitmap(
                        ((AdOverlay) this.source).context,
                        bitmap,
                        ((AdOverlay) this.source).options.image.tiled,
                        ((AdOverlay) this.source).options.image.opacity);

                // Only the posting happens here. SetOverlayDrawableTask receives the drawable later, on
                // the thread that the main handler serves.
                AdsUtils.mainHandler.post(new SetOverlayDrawableTask(this, drawable));
            }
            return;
        }
        // Configures the CSI reporter.
        CsiConfig reporterConfig = new CsiConfig(
                ((CsiReporterHolder) this.source).context,
                ((CsiReporterHolder) this.source).info.adUnit);

        // The call runs under the source's lock. An IllegalArgumentException is logged, and the
        // task ends normally.
        synchronized (((CsiReporterHolder) this.source).lock) {
            try {
                CsiReporter.configure(
                        ((CsiReporterHolder) this.source).reporter,
                        reporterConfig);
            } catch (IllegalArgumentException e) {
                AdsLog.error("Cannot config CSI reporter.", e);
            }
        }
    }
}
