// Stand-in for the Google Mobile Ads SDK (not served): its globals: the registry of values (empty
// here), the clock, the app's state, the image cache, the drawable maker, the event reporter and the
// stored settings.
package core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.internal.util.AdsLog;
import com.google.android.gms.ads.internal.util.StoredSettings;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.SdkEventReporter;

import java.util.HashMap;
import java.util.Map;

public class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();

    public final Registry registry = new Registry();
    public final Clock clock = DefaultClock.getInstance();
    public final Status status = new Status();
    /** The images of overlays, by key. */
    public final Map<String, Bitmap> imageCache = new HashMap<>();
    public final Drawables drawables = new Drawables();
    private final SdkEventReporter eventReporter = new SdkEventReporter();
    private final StoredSettings settings = new StoredSettings();

    public SdkEventReporter eventReporter() {
        return eventReporter;
    }

    public StoredSettings settings() {
        return settings;
    }

    public void reportException(Throwable error, String where) {
        AdsLog.warn(where, error);
    }

    public static class Registry {
        public Object lookup(String key) {
            return null;
        }
    }

    public static class Status {
        /** Whether the app is in use; nothing reports it here. */
        public boolean isActive() {
            return false;
        }
    }

    public static class Drawables {
        public Drawable fromBitmap(Context context, Bitmap bitmap, boolean tiled, float opacity) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }
}
