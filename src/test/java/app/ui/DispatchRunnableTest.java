/*
 * Runs DispatchRunnable around three kinds of target, an AppForegroundTracker, an AdInspectorTask
 * and an anonymous m01 subclass; what run does depends on the type it wraps. The tracker switches
 * to the background once and tells every listener, even when one of them throws. The inspector
 * task sends one named JSON script to the recording web view from AdsPartsTest. A collection
 * started while another is running is dropped, and the failure of the outer run is reported.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.internal.ads.AdInspector;
import com.google.android.gms.internal.ads.AdInspectorTask;
import com.google.android.gms.internal.ads.AppForegroundTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import x4.m01;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    @Test
    public void backgroundSwitchTellsEachListenerOnce() {
        AppForegroundTracker app = new AppForegroundTracker();
        app.foreground = true;
        app.backgroundPending = true;
        List<Boolean> told = new ArrayList<>();
        // This listener records the value and then throws, yet the next listener still receives
        // false, so a failing listener does not stop the others from being told.
        app.listeners.add(foreground -> {
            told.add(foreground);
            throw new IllegalStateException();
        });
        app.listeners.add(told::add);
        new DispatchRunnable(app).run();
        assertFalse(app.foreground);
        assertEquals(List.of(false, false), told);
        // The first run used up the pending switch, so a second run tells no one.
        new DispatchRunnable(app).run();
        assertEquals(2, told.size());
    }

    @Test
    public void inspectorInfoGoesToTheWebView() throws Exception {
        AdInspectorTask task = new AdInspectorTask();
        task.inspector = new AdInspector();
        task.inspector.h = "{\"a\":1}";
        task.inspector.j = Long.MAX_VALUE;
        AdsPartsTest.WebView view = new AdsPartsTest.WebView(RuntimeEnvironment.getApplication());
        task.webView = view;
        List<String> sent = view.scripts;
        new DispatchRunnable(task).run();
        assertEquals("window.inspectorInfo", sent.get(0));
        JSONObject json = new JSONObject(sent.get(1));
        List<String> keys = new ArrayList<>();
        json.keys().forEachRemaining(keys::add);
        // The expected list fixes the key order, so the assertion depends on keys coming back in
        // the order they were put in.
        assertEquals(List.of("platform", "internalSdkVersion", "adapters", "networkExtras", "adSlots", "appInfo"), keys);
        assertEquals("{\"a\":1}", json.getString("networkExtras"));
        task.inspector.j = 0;
        new DispatchRunnable(task).run();
        // Each run adds a name and a JSON string, so the second run's JSON is at index 3; with j
        // at 0 its networkExtras is an empty object.
        assertEquals("{}", new JSONObject(sent.get(3)).getString("networkExtras"));
    }

    @Test
    public void overlappingCollectionIsDroppedAndAFailureReported() {
        Exception failure = new Exception();
        int[] runs = {0};
        List<Object> reported = new ArrayList<>();
        m01 collector = new m01() {
            @Override
            protected void a() throws Exception {
                runs[0]++;
                // This re-enters while the outer run is still inside a(); the nested run must not
                // call a() again, so runs stays at 1.
                new DispatchRunnable(this).run();
                throw failure;
            }
        };
        collector.j_3 = new m01.Reporter() {
            @Override
            public void c(int code, int value, Throwable error) {
                reported.add(code);
                reported.add(value);
                reported.add(error);
            }
        };
        new DispatchRunnable(collector).run();
        assertEquals(1, runs[0]);
        // The reporter gets the code, -1 and the very exception thrown by a().
        assertEquals(List.of(2023, -1, failure), reported);
        assertFalse(collector.p);
        // After the failed run the collector accepts a new one, and a() is called a second time.
        new DispatchRunnable(collector).run();
        assertEquals(2, runs[0]);
    }
}
