/*
 * Runs TaskCallable over five holder types; call() picks its work from the type it wraps and
 * returns a different result for each. A Gate gives null, a ViewContext a ViewTree of ancestors, a
 * SessionHolder a SignalInfo, a JsonBuilder a BundleResult, and a ContextHolder an AppPackageInfo.
 * Two cases read static ConfigKeys values, and resetFlags puts them back after every test so the
 * order of tests does not matter.
 */
package app.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.AppPackageInfo;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.BundleResult;
import ads.ConfigKeys;
import ads.ContextHolder;
import ads.Gate;
import ads.JsonBuilder;
import ads.SessionHolder;
import ads.SessionState;
import ads.SettingsHolder;
import ads.SignalInfo;
import ads.ViewContext;
import ads.ViewTree;

@RunWith(RobolectricTestRunner.class)
public class TaskCallableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetFlags() {
        // The ConfigKeys values are static, so a value set by one test would otherwise carry into
        // later tests in the same process.
        ConfigKeys.sessionSignalsEnabled.value = false;
        ConfigKeys.bundleSpecJson.value = "";
    }

    @Test
    public void gateIsOpened() throws Exception {
        Gate gate = new Gate();
        // A Gate yields null; the work shows only in gate.result becoming true.
        assertNull(new TaskCallable(gate).call());
        assertTrue(gate.result.get());
    }

    @Test
    public void viewTreeListsTheAncestorsInnermostFirst() throws Exception {
        FrameLayout root = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        root.addView(row);
        row.addView(new View(context));
        row.addView(new View(context));
        View clicked = new View(context);
        row.addView(clicked);
        ViewContext viewContext = new ViewContext();
        viewContext.source = context;
        viewContext.settings = new SettingsHolder();
        viewContext.target = clicked;
        // The clicked view is row's third child, so its index_of_child is 2, and row is root's
        // only child, so its index is 0. The list starts at the direct parent and ends at root,
        // giving two entries.
        ViewTree tree = (ViewTree) new TaskCallable(viewContext).call();
        assertEquals(2, tree.ancestors.size());
        assertEquals(LinearLayout.class.getName(), tree.ancestors.get(0).getString("type"));
        assertEquals(2, tree.ancestors.get(0).getInt("index_of_child"));
        assertEquals(FrameLayout.class.getName(), tree.ancestors.get(1).getString("type"));
        assertEquals(0, tree.ancestors.get(1).getInt("index_of_child"));
    }

    @Test
    public void sessionSignalsAreKeptUntilTheyExpire() throws Exception {
        ConfigKeys.sessionSignalsEnabled.value = true;
        SessionState session = new SessionState();
        session.signalsJson = "{\"s\":1}";
        session.active = true;
        // expiresAtSeconds counts seconds, so the millisecond clock is divided by 1000; a session
        // 60 seconds ahead is kept, with its signals and active flag.
        long now = System.currentTimeMillis() / 1000;
        session.expiresAtSeconds = now + 60;
        SessionHolder holder = new SessionHolder();
        holder.session = session;
        SignalInfo kept = (SignalInfo) new TaskCallable(holder).call();
        assertEquals("{\"s\":1}", kept.signals);
        assertTrue(kept.active);
        // One second in the past counts as expired: the call returns empty signals and resets the
        // session's JSON to {} and its expiry to Long.MAX_VALUE.
        session.expiresAtSeconds = now - 1;
        assertEquals("", ((SignalInfo) new TaskCallable(holder).call()).signals);
        assertEquals("{}", session.signalsJson);
        assertEquals(Long.MAX_VALUE, session.expiresAtSeconds);
    }

    @Test
    public void bundleSpecBuildsABundleAndMalformedJsonGivesNull() throws Exception {
        JsonBuilder builder = new JsonBuilder();
        builder.source = Map.of("a", 1);
        // Listing key "a" makes its value 1 appear in the bundle as the string "1", and the result
        // kind is 3.
        ConfigKeys.bundleSpecJson.value = "[\"a\"]";
        BundleResult result = (BundleResult) new TaskCallable(builder).call();
        assertEquals(3, result.kind);
        assertEquals("1", result.bundle.getString("a"));
        // An unterminated array cannot be parsed, and call() returns null instead of throwing.
        ConfigKeys.bundleSpecJson.value = "[";
        assertNull(new TaskCallable(builder).call());
    }

    @Test
    public void defaultKindReportsThePackageVersion() throws Exception {
        // A ContextHolder takes the default branch, which reports the package name and its
        // versionCode as a decimal string.
        ContextHolder holder = new ContextHolder();
        holder.context = context;
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        AppPackageInfo info = (AppPackageInfo) new TaskCallable(holder).call();
        assertEquals(context.getPackageName(), info.packageName);
        assertEquals(Integer.toString(versionCode), info.version);
    }
}
