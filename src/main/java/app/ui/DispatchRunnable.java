/*
 * Wraps one target object and, when run, performs one fixed action chosen by the integer id its
 * constructor set. Most cases call a single method on the target. A few carry their own logic:
 * reporting a switch to background to listeners, sending an event once, notifying a native ad
 * listener by template id, recording an adapter timeout, or sending ad inspector JSON to a web
 * view. The id and target are set once, and run() casts the target back to the type its
 * constructor took. Id 29 has no case and reaches the call after the switch.
 */
package app.ui;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.AdsLog;
import com.google.android.gms.ads.internal.util.StoredSettings;
import com.google.android.gms.internal.ads.AdInspector;
import com.google.android.gms.internal.ads.AdInspectorTask;
import com.google.android.gms.internal.ads.AdTaskStep;
import com.google.android.gms.internal.ads.AdWebView;
import com.google.android.gms.internal.ads.AdapterInitializationTracker;
import com.google.android.gms.internal.ads.AdapterStatus;
import com.google.android.gms.internal.ads.AppForegroundTracker;
import com.google.android.gms.internal.ads.ForegroundListener;
import com.google.android.gms.internal.ads.NativeAdLoader;
import com.google.android.gms.internal.ads.PendingAdEvent;
import com.google.android.gms.internal.ads.SdkEventReporter;
import com.google.android.gms.internal.ads.VideoViewEvents;
import com.google.android.gms.internal.ads.d3_2;
import com.google.android.gms.internal.ads.k4_2;
import com.google.android.gms.internal.ads.l1_2;
import com.google.android.gms.internal.ads.o4_2;
import com.google.android.gms.internal.ads.q2_2;
import com.google.android.gms.internal.ads.v2_2;
import com.google.android.gms.internal.ads.y5_2;
import com.google.android.gms.internal.ads.z4_2;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ads.Config;
import ads.ConfigKeys;
import core.AppGlobals;

import x4.db1;
import x4.eg0;
import x4.eo;
import x4.f6_2;
import x4.go;
import x4.ht;
import x4.l3_2;
import x4.lw0;
import x4.m01;
import x4.mk0;
import x4.ms0;
import x4.oh0;
import x4.pi0;
import x4.pp0;
import x4.ro0;
import x4.rr0;
import x4.tf;
import x4.v40;
import x4.vq0;
import x4.wo0;
import x4.x2_2;
import x4.xb0;
import x4.xv;
import x4.z11;
import x4.zw0;

// Runs one of several tasks; the constructor used selects the task.
public final class DispatchRunnable implements Runnable {
    /**
     * Fixed per constructor, from 0 to 29, with no two constructors sharing an id; run() switches
     * on it.
     */
    public final int taskId;
    /**
     * Holds the constructor argument as given, except for v2_2, which is wrapped in a
     * WeakReference. run() casts it back according to taskId, so the two fields always have to
     * match.
     */
    public final Object target;

    public DispatchRunnable(StoredSettings target) {
        this.taskId = 1;
        this.target = target;
    }

    public DispatchRunnable(wo0 target) {
        this.taskId = 18;

        this.target = target;
    }

    public DispatchRunnable(ht target) {
        this.taskId = 13;
        this.target = target;
    }

    /**
     * The String is the event name that case 11 reports.
     */
    public DispatchRunnable(String target) {
        this.taskId = 11;
        this.target = target;
    }

    /**
     * Only a weak reference is kept, so a queued task does not keep the v2_2 alive, and case 16
     * skips the work once it has been collected.
     */
    public DispatchRunnable(v2_2 target) {
        this.taskId = 16;
        this.target = new WeakReference<v2_2>(target);
    }

    public DispatchRunnable(NativeAdLoader target) {
        this.taskId = 17;
        this.target = target;
    }

    public DispatchRunnable(v40 target) {
        this.taskId = 3;
        this.target = target;
    }

    public DispatchRunnable(AdInspectorTask target) {
        this.taskId = 21;
        this.target = target;
    }

    public DispatchRunnable(eg0 target) {
        this.taskId = 15;
        this.target = target;
    }

    public DispatchRunnable(PendingAdEvent target) {
        this.taskId = 4;
        this.target = target;
    }

    public DispatchRunnable(o4_2 target) {
        this.taskId = 28;
        this.target = target;
    }

    public DispatchRunnable(com.google.android.gms.internal.ads.v_2 target) {
        this.taskId = 7;
        this.target = target;
    }

    public DispatchRunnable(AdOverlay target) {
        this.taskId = 0;
        this.target = target;
    }

    public DispatchRunnable(VideoViewEvents target) {
        this.taskId = 10;
        this.target = target;
    }

    public DispatchRunnable(ro0 target) {
        this.taskId = 24;
        this.target = target;
    }

    public DispatchRunnable(lw0 target) {
        this.taskId = 25;
        this.target = target;
    }

    public DispatchRunnable(tf target) {
        this.taskId = 5;
        this.target = target;
    }

    public DispatchRunnable(db1 target) {
        this.taskId = 14;
        this.target = target;
    }

    public DispatchRunnable(q2_2 target) {
        this.taskId = 12;
        this.target = target;
    }

    public DispatchRunnable(z4_2 target) {
        this.taskId = 29;
        this.target = target;
    }

    public DispatchRunnable(go target) {
        this.taskId = 9;
        this.target = target;
    }

    public DispatchRunnable(AdapterInitializationTracker target) {
        this.taskId = 20;
        this.target = target;
    }

    public DispatchRunnable(AppForegroundTracker target) {
        this.taskId = 6;
        this.target = target;
    }

    public DispatchRunnable(m01 target) {
        this.taskId = 27;
        this.target = target;
    }

    public DispatchRunnable(rr0 target) {
        this.taskId = 22;
        this.target = target;
    }

    public DispatchRunnable(d3_2 target) {
        this.taskId = 19;
        this.target = target;
    }

    public DispatchRunnable(eo target) {
        this.taskId = 8;
        this.target = target;
    }

    public DispatchRunnable(z11 target) {
        this.taskId = 26;
        this.target = target;
    }

    public DispatchRunnable(f6_2 target) {
        this.taskId = 2;
        this.target = target;
    }


    public DispatchRunnable(ms0 target) {
        this.taskId = 23;
        this.target = target;
    }




    // Runs the m01 work unless a run is already in progress.
    private final void runExclusive() {
        // Checking and setting p under the lock o makes the test atomic. Of two overlapping calls,
        // the second sees p true and returns without running the work.
        synchronized(((m01) this.target).o) {
            if(((m01) this.target).p) {
                return;
            }

            ((m01) this.target).p = true;
        }

        // m01.j runs outside the lock, so other threads can take o meanwhile. Any Exception it
        // throws is passed to j_3.c with 2023 and -1 instead of propagating.
        try {
            m01.j((m01) this.target);
        }
        catch(Exception e) {
            ((m01) this.target).j_3.c(2023, -1, e);
        }

        // Clearing p under the same lock lets the next call run; this happens both after success
        // and after a caught Exception.
        synchronized(((m01) this.target).o) {
            ((m01) this.target).p = false;
        }
    }
    @Override  // java.lang.Runnable
    public final void run() {
        // Every case returns, so only id 29, which has no case, reaches the statement after the
        // switch.
        switch(this.taskId) {
            case 0: {
                ((AdOverlay) this.target).b4();
                return;
            }
            case 1: {
                ((StoredSettings) this.target).g();
                return;
            }
            case 2: {
                // For each element of t, m(true) is called. A and f are cleared together only when
                // A is set, so an element with A null keeps its f.
                com.google.android.gms.internal.ads.c_2 source = (com.google.android.gms.internal.ads.c_2) ((f6_2) this.target);
                for(int index = 0; index < source.t.length; index++) {
                    l3_2 item = source.t[index];
                    item.m(true);
                    if(item.A != null) {
                        item.A = null;
                        item.f = null;
                    }
                }

                // Afterwards g on the handle m is cleared when set, and h is cleared
                // unconditionally.
                l1_2 handle = source.m;
                if(handle.g != null) {
                    handle.g = null;
                }

                handle.h = null;
                return;
            }
            // Ids 3 and 24 do nothing when run.
            case 3: {
                return;
            }
            case 4: {
                PendingAdEvent pending = (PendingAdEvent) this.target;
                // Adds itself to its queue only while it is not done. Once done, this task does nothing.
                if(!pending.done) {
                    pending.queue.add(pending);
                    return;
                }

                return;
            }
            case 5: {
                ((tf) this.target).e(3);
                return;
            }
            case 6: {
                // Under the lock, foreground is checked and cleared as one step, so two queued tasks cannot
                // both report the switch to background. Listeners are called while the lock is
                // held.
                synchronized(((AppForegroundTracker) this.target).lock) {
                    if(((AppForegroundTracker) this.target).foreground && ((AppForegroundTracker) this.target).backgroundPending) {
                        ((AppForegroundTracker) this.target).foreground = false;
                        AdsLog.debug("App went background");
                        // A listener that throws is logged and skipped, so the remaining listeners
                        // still receive onForegroundChanged(false).
                        for(ForegroundListener item : ((AppForegroundTracker) this.target).listeners) {
                            try {
                                item.onForegroundChanged(false);
                                continue;
                            }
                            catch(Exception e) {
                                AdsLog.warn("", e);
                            }
                        }

                        return;
                    }

                    // When the app is not marked foreground or no background switch is pending,
                    // only this message is logged and no listener is called.
                    AdsLog.debug("App is still foreground");
                    return;
                }
            }
            case 7: {
                com.google.android.gms.internal.ads.v_2.d(((com.google.android.gms.internal.ads.v_2) this.target));
                return;
            }
            case 8: {
                // The listener is read from the nested field e.e, and nothing is sent when it is
                // null. A RemoteException from the call is logged, not thrown. Case 9 does the
                // same for the field e of go.
                if(((eo) this.target).e.e != null) {
                    try {
                        ((eo) this.target).e.e.onAdFailedToLoad(1);
                        return;
                    }
                    catch(RemoteException e) {
                        AdsLog.error("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }

                return;
            }
            case 9: {
                if(((go) this.target).e != null) {
                    try {
                        ((go) this.target).e.onAdFailedToLoad(1);
                        return;
                    }
                    catch(RemoteException e) {
                        AdsLog.error("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }

                return;
            }
            case 10: {
                ((VideoViewEvents) this.target).dispatchEvent("surfaceCreated");
                return;
            }
            case 11: {
                String event = (String) this.target;
                SdkEventReporter reporter = AppGlobals.instance.eventReporter();
                // An event name already reported is not sent. The params map keeps insertion order, so
                // sdkVersion always comes before ue.
                if(!reporter.reportedEvents.contains(event)) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("sdkVersion", reporter.sdkVersion);
                    params.put("ue", event);
                    reporter.send(reporter.buildReport(reporter.baseParameters, params), null);
                }

                return;
            }
            case 12: {
                q2_2 queue = (q2_2) this.target;
                // Only submits an x2_2 built on the queue to its executor f_4, so the work runs
                // whenever that executor schedules it. Case 18 likewise submits an AdTaskStep to
                // the executor c of wo0.
                queue.f_4.execute(new x2_2(queue));
                return;
            }
            case 13: {
                ((xb0) ((ht) this.target).f_4).d.b();
                return;
            }
            case 14: {
                ((db1) this.target).y(new vq0(3));
                return;
            }
            case 15: {
                synchronized(((eg0) this.target)) {
                    eg0 loader = (eg0) this.target;
                    AdsLog.warn("Timeout waiting for show call succeed to be called.");
                    ((eg0) this.target).I(new mk0("Timeout for show call succeed."));
                    loader.h = true;
                }

                return;
            }
            case 16: {
                // get() returns null once the v2_2 has been collected, and then nothing is done.
                com.google.android.gms.internal.ads.x2_2 listener = (v2_2) ((WeakReference) this.target).get();
                if(listener != null) {
                    listener.O((pi0<oh0>) oh0::zza);
                }

                return;
            }
            case 17: {
                NativeAdLoader loader = (NativeAdLoader) this.target;
                try {
                    // t() gives the template id. Ids 1, 2, 6 and 7 each use one listener field on
                    // n, id 3 looks up a listener in the map f under the key j.j(), and any other
                    // id only logs a warning. A missing listener ends the task without logging.
                    switch(loader.j.t()) {
                        case 1: {
                            if(loader.n.a == null) {
                                return;
                            }

                            // d("Google", true) is called before the listener receives the object
                            // from o.a(). Ids 2 and 6 keep the same order.
                            loader.d("Google", true);
                            loader.n.a.J2(loader.o.a());
                            return;
                        }
                        case 2: {
                            if(loader.n.b == null) {
                                return;
                            }

                            loader.d("Google", true);
                            loader.n.b.D0(loader.p.a());
                            return;
                        }
                        case 3: {
                            // The map is read twice with the same key. d is called only when j.k()
                            // is non-null, but the listener is notified either way.
                            if(loader.n.f.getOrDefault(loader.j.j(), null) != null) {
                                if(loader.j.k() != null) {
                                    loader.d("Google", true);
                                }

                                loader.n.f.getOrDefault(loader.j.j(), null).h3(loader.s.a());
                            }

                            return;
                        }
                        case 6: {
                            if(loader.n.c == null) {
                                return;
                            }

                            loader.d("Google", true);
                            loader.n.c.a3(loader.q.a());
                            return;
                        }
                        case 7: {
                            // Unlike the other template ids, id 7 notifies its listener without
                            // calling d first.
                            xv nativeListener = loader.n.e;
                            if(nativeListener == null) {
                                return;
                            }

                            nativeListener.G2(loader.r.a());
                            return;
                        }
                        default: {
                            AdsLog.warn("Wrong native template id!");
                            return;
                        }
                    }
                }
                catch(RemoteException e) {
                    // A RemoteException from any listener call is logged as a warning, and the
                    // task ends.
                    AdsLog.warn("RemoteException when notifyAdLoad is called", e);
                    return;
                }
            }
            case 18: {
                ((wo0) this.target).c.execute(new AdTaskStep((wo0) this.target));
                return;
            }
            case 19: {
                // The field f_4 is passed as a raw Map to a.a, reached through g cast to pp0.
                d3_2 update = (d3_2) this.target;
                ((pp0) update.g).a.a((Map) update.f_4);
                return;
            }
            case 20: {
                AdapterInitializationTracker tracker = (AdapterInitializationTracker) this.target;
                // Testing c while holding the tracker's lock means the timeout entry is written
                // only if c is still false at this moment. Once c is set, the task changes
                // nothing.
                synchronized(tracker) {
                    if(!tracker.c) {
                        // Example: a clock at 5000 and a start at 2000 give an elapsed value of 3000. The
                        // difference is narrowed to int, so it wraps once it passes 2^31 - 1.
                        int elapsed = (int) (AppGlobals.instance.clock.elapsedRealtime() - tracker.startTime);
                        // The MobileAds entry is stored with false and the message Timeout, and
                        // then e.b receives a new Exception.
                        tracker.n.put("com.google.android.gms.ads.MobileAds",
                                new AdapterStatus("com.google.android.gms.ads.MobileAds", false, elapsed, "Timeout."));
                        tracker.e.b(new Exception());
                    }
                }

                return;
            }
            case 21: {
                AdInspectorTask inspectorTask = (AdInspectorTask) this.target;
                AdWebView view = inspectorTask.webView;
                AdInspector inspector = inspectorTask.inspector;
                JSONObject json;
                // The JSON is built while holding the inspector's monitor, so its fields are read
                // together. The web view call afterwards runs outside the lock.
                synchronized(inspector) {
                    json = new JSONObject();
                    try {
                        json.put("platform", "ANDROID");
                        json.put("internalSdkVersion", inspector.f_4);
                        json.put("adapters", inspector.d.a());
                        // Example: a time of 90500 ms gives 90, so any stored j below 90 replaces the
                        // extras with "{}".
                        if(inspector.j < AppGlobals.instance.clock.currentTimeMillis() / 1000) {
                            inspector.h = "{}";
                        }
                        json.put("networkExtras", inspector.h);
                        json.put("adSlots", inspector.g());
                        json.put("appInfo", inspector.e.a());
                        String cld = AppGlobals.instance.settings().getAppSettings().clientConfigJson;
                        if(!TextUtils.isEmpty(cld)) {
                            // Text that is not valid JSON throws JSONException here, which skips
                            // every key that would follow.
                            json.put("cld", new JSONObject(cld));
                        }
                        // Violation data is logged and added only when the policy violations flag is on and i is
                        // non-empty.
                        if(Config.instance.flags.get(ConfigKeys.inspectorPolicyViolations).booleanValue() && !TextUtils.isEmpty(inspector.i)) {
                            String violations = inspector.i;
                            // The capacity adds 23, the length of the prefix "Policy violation
                            // data: ", to the data length. For example, 10 characters of data give
                            // 33.
                            StringBuilder sb = new StringBuilder(String.valueOf(violations).length() + 23);
                            sb.append("Policy violation data: ");
                            sb.append(violations);
                            AdsLog.debug(sb.toString());
                            json.put("policyViolations", new JSONObject(inspector.i));
                        }
                        if(Config.instance.flags.get(ConfigKeys.inspectorOpenAction).booleanValue()) {
                            json.put("openAction", inspector.o);
                            json.put("gesture", inspector.k);
                        }
                    }
                    catch(JSONException e) {
                        // On JSONException the error is reported and logged, and json keeps the
                        // keys put before the failure.
                        AppGlobals.instance.reportException(e, "Inspector.toJson");
                        AdsLog.error("Ad inspector encountered an error", e);
                    }
                }

                // Sent even when building stopped part way, so the page may receive an object
                // missing later keys.
                view.g0("window.inspectorInfo", json.toString());
                return;
            }
            case 22: {
                ((rr0) this.target).d();
                return;
            }
            case 23: {
                // The result of b() on g is passed to y5_2.d with the label persistFlags.
                y5_2.d(((ms0) this.target).g.b(), "persistFlags");
                return;
            }
            case 24: {
                return;
            }
            case 25: {
                ((lw0) this.target).b();
                return;
            }
            // Reaches j() through the field h of z11 cast to k4_2, then d.g cast to zw0.
            case 26: {
                ((zw0) ((k4_2) ((z11) this.target).h).d.g).j();
                return;
            }
            case 27: {
                this.runExclusive();
                return;
            }
            case 28: {
                o4_2 request = (o4_2) this.target;
                // Passes y5_2.h(6, null, null) to d.E. The z4_2 case after the switch makes the
                // same call.
                request.d.E(y5_2.h(6, null, null));
                return;
            }
        }

        ((z4_2) this.target).d.E(y5_2.h(6, null, null));
    }
}
