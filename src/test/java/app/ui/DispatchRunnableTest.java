package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.internal.ads.AppForegroundTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import x4.m01;
import x4.sq0;
import x4.tq0;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    @Test
    public void backgroundSwitchTellsEachListenerOnce() {
        AppForegroundTracker app = new AppForegroundTracker();
        app.foreground = true;
        app.backgroundPending = true;
        List<Boolean> told = new ArrayList<>();
        app.listeners.add(foreground -> {
            told.add(foreground);
            throw new IllegalStateException();
        });
        app.listeners.add(told::add);
        new DispatchRunnable(app).run();
        assertFalse(app.foreground);
        assertEquals(List.of(false, false), told);
        new DispatchRunnable(app).run();
        assertEquals(2, told.size());
    }

    @Test
    public void inspectorInfoGoesToTheWebView() throws Exception {
        tq0 task = new tq0();
        task.g = new sq0();
        task.g.h = "{\"a\":1}";
        task.g.j = Long.MAX_VALUE;
        List<String> sent = new ArrayList<>();
        task.h = (name, json) -> {
            sent.add(name);
            sent.add(json);
        };
        new DispatchRunnable(task).run();
        assertEquals("window.inspectorInfo", sent.get(0));
        JSONObject json = new JSONObject(sent.get(1));
        List<String> keys = new ArrayList<>();
        json.keys().forEachRemaining(keys::add);
        assertEquals(List.of("platform", "internalSdkVersion", "adapters", "networkExtras", "adSlots", "appInfo"), keys);
        assertEquals("{\"a\":1}", json.getString("networkExtras"));
        task.g.j = 0;
        new DispatchRunnable(task).run();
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
        assertEquals(List.of(2023, -1, failure), reported);
        assertFalse(collector.p);
        new DispatchRunnable(collector).run();
        assertEquals(2, runs[0]);
    }
}
