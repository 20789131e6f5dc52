/*
 * Tests several ad UI helpers one at a time under Robolectric: ConfigTask with an AdOverlay and
 * with a CsiReporterHolder, WebViewOverlayHolder, NetworkStateCallback and TouchInterceptLayout.
 * For an overlay, ConfigTask posts to the main looper only when AppGlobals.instance.imageCache
 * holds the overlay's cache key. That cache is static state, so the test clears it straight after
 * use. The nested WebView records what it is given and is reused by DispatchRunnableTest.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.internal.util.AdsUtils;
import com.google.android.gms.internal.ads.AdWebView;
import com.google.android.gms.internal.ads.CsiReporterHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.worker.NetworkStateCallback;
import core.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class AdsPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configTaskPostsACachedImageOrConfiguresTheReporter() {
        AdOverlay overlay = new AdOverlay();
        overlay.context = context;
        overlay.options.image.cacheKey = "img";
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Nothing is cached under "img" yet, so this run must leave the main looper idle.
        new ConfigTask(overlay).runTask();
        assertTrue(main.isIdle());
        AppGlobals.instance.imageCache.put("img", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        new ConfigTask(overlay).runTask();
        // Cleared before the assert because AppGlobals.instance is static and other tests share
        // the cache; the message posted by the run is already queued.
        AppGlobals.instance.imageCache.clear();
        assertFalse(main.isIdle());

        CsiReporterHolder owner = new CsiReporterHolder();
        owner.context = context;
        owner.info.adUnit = "unit";
        // For a CsiReporterHolder the task fills the reporter's config from the holder's context
        // and ad unit.
        new ConfigTask(owner).runTask();
        assertSame(context, owner.reporter.config.context);
        assertEquals("unit", owner.reporter.config.adUnit);
    }

    @Test
    public void overlayHolderDetachesTheWebViewFromItsParent() throws Exception {
        FrameLayout parent = new FrameLayout(context);
        parent.addView(new View(context));
        WebView web = new WebView(context);
        parent.addView(web);
        WebViewOverlayHolder holder = new WebViewOverlayHolder(web);
        // The web view was added after a plain View, so it is the second child and its index is 1;
        // building the holder also removes it from the parent.
        assertEquals(1, holder.index);
        assertSame(parent, holder.parentView);
        assertNull(web.getParent());
        assertTrue(web.overlay);
        web.overlay = false;
        // A second holder for the same view, now without a parent and with overlay reset, throws
        // OverlayUnavailableException and does not set the flag again.
        assertThrows(OverlayUnavailableException.class, () -> new WebViewOverlayHolder(web));
        assertFalse(web.overlay);
    }

    @Test
    public void networkCallbackSetsAndClearsTheFlag() {
        NetworkStateCallback callback = new NetworkStateCallback();
        // The Network argument may be null here; the callback only writes the static
        // AdsUtils.networkAvailable flag, and the test leaves it false at the end.
        callback.onAvailable(null);
        assertTrue(AdsUtils.networkAvailable);
        callback.onLost(null);
        assertFalse(AdsUtils.networkAvailable);
    }

    @Test
    public void touchLayoutShowsEventsToItsHelperUnlessIntercepting() {
        TouchInterceptLayout layout = new TouchInterceptLayout(context, "click", "show", "hide");
        MotionEvent first = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        layout.dispatchTouchEvent(first);
        assertSame(first, layout.touchHelper.lastEvent);
        layout.interceptTouches = true;
        // With interceptTouches set, this second event never reaches touchHelper, so lastEvent is
        // still the first event.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertSame(first, layout.touchHelper.lastEvent);
    }

    /**
     * A recording AdWebView backed by a plain View: P returns its context, N returns the view
     * itself, S0 stores the flag in overlay, and g0 appends each name and then its JSON to
     * scripts.
     */
    static class WebView extends View implements AdWebView {
        boolean overlay;
        /** The name and the JSON of each script it was given, in turn. */
        final List<String> scripts = new ArrayList<>();

        WebView(Context context) {
            super(context);
        }

        @Override
        public Context P() {
            return getContext();
        }

        @Override
        public View N() {
            return this;
        }

        @Override
        public void S0(boolean overlay) {
            this.overlay = overlay;
        }

        @Override
        public void g0(String name, String json) {
            scripts.add(name);
            scripts.add(json);
        }
    }
}
