// Stand-in for the Google Mobile Ads SDK (not served): the SDK's globals: its image cache, drawable
// maker, reporters and clock.
package d4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.google.android.gms.ads.internal.util.f_2;
import com.google.android.gms.internal.ads.o0_2;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.ads.internal.util.AdsLog;

public class o_2 {
    public static final o_2 B = new o_2();

    public final Images u = new Images();
    public final Drawables e = new Drawables();
    public final Globals g = new Globals();
    public final Clock j = new Clock();

    public static class Images {
        public final Map<String, Bitmap> e = new HashMap<>();
    }

    public static class Drawables {
        public Drawable d(Context context, Bitmap bitmap, boolean tiled, float opacity) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    public static class Globals {
        private final o0_2 reporter = new o0_2();
        private final f_2 settings = new f_2();

        public o0_2 a() {
            return reporter;
        }

        public Object f() {
            return settings;
        }

        public void e(Throwable error, String where) {
            AdsLog.warn(where, error);
        }
    }

    public static class Clock {
        public long a() {
            return System.currentTimeMillis();
        }

        public long b() {
            return SystemClock.elapsedRealtime();
        }
    }
}
