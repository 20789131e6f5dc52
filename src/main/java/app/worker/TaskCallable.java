/*
 * Each instance binds a kind code to one payload object. call() switches on that code, casts the
 * payload to the matching type and performs one job, such as reading URI query parameters, walking
 * a view's ancestors, snapshotting session signals or phone and network state, or gathering app
 * and package details. Both fields are final and are set only by the constructors, so an instance
 * always runs the same job. Several jobs read shared settings from Config.instance.flags and
 * AppGlobals.instance, and some lock the payload's own objects while reading or changing them.
 */
package app.worker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;

import com.google.android.gms.ads.internal.util.AdsLog;
import com.google.android.gms.ads.internal.util.AdsUtils;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.internal.ads.AppMeasurementBridge;
import com.google.android.gms.internal.ads.AppPackageInfo;
import com.google.android.gms.internal.ads.NativeAdAssets;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

import core.AppGlobals;
import ads.AdConfig;
import ads.AdRequestHolder;
import ads.AppInfoSnapshot;
import ads.BundleHolder;
import ads.BundleResult;
import ads.ClickTracker;
import ads.ClientRequest;
import ads.Config;
import ads.ConfigKeys;
import ads.Connection;
import ads.ContextHolder;
import ads.DatabaseHelper;
import ads.Gate;
import ads.JsonBuilder;
import ads.Lifecycle;
import ads.ListResult;
import ads.NativeHolder;
import ads.NetworkInfoSnapshot;
import ads.ParamType;
import ads.ProcessException;
import ads.SessionHolder;
import ads.SessionState;
import ads.SettingsHolder;
import ads.SignalInfo;
import ads.Slot;
import ads.TelephonyHolder;
import ads.ViewContext;
import ads.ViewTree;

// Runs one of several background tasks; the constructor used picks the task.
public final class TaskCallable implements Callable {
    /**
     * Kinds 0 to 15 each have a case in call(). Kind 16, set by the ContextHolder constructor, and
     * any other value fall to the default branch.
     */
    public final int kind;
    /**
     * call() casts this to the type its kind expects. Each constructor stores its own argument
     * type with a fixed kind, which keeps the pair consistent.
     */
    public final Object payload;

    @Override
    public final Object call() throws PackageManager.NameNotFoundException, ProcessException {
        // Payloads of the same type can map to different jobs. A ViewContext runs kind 6 or 7, and
        // an AdRequestHolder runs kind 11 or 14, depending on which constructor built the
        // instance.
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) this.payload;
                return AdsUtils.queryParameters(uri);
            case 1:
                AppMeasurementBridge appSignature = (AppMeasurementBridge) this.payload;
                // The null check and the call both run while holding the lock on j. If the call
                // throws, the method name and false are passed to a, and the task yields null just
                // as when nothing is set.
                synchronized (appSignature.j) {
                    if (appSignature.j.get() != null) {
                        try {
                            return appSignature.j.get().getAppInstanceId();
                        } catch (Exception e) {
                            appSignature.a("getAppInstanceId", false);
                        }
                    }
                    return null;
                }
            case 2:
                ClientRequest clientRequest = (ClientRequest) this.payload;
                // A null request fails here with NullPointerException before the registry is
                // touched.
                Objects.requireNonNull(clientRequest);
                return AppGlobals.instance.registry.lookup(clientRequest.key);
            case 3:
                ((Gate) this.payload).result.set(Boolean.TRUE);
                return null;
            case 4:
                CookieManager cookieManager = (CookieManager) this.payload;
                // Without a CookieManager the job returns an empty string rather than null.
                if (cookieManager == null) {
                    return "";
                }
                // The URL whose cookies are read comes from the cookieUrl flag, so changing that
                // setting changes which cookies are returned.
                return cookieManager.getCookie(Config.instance.flags.get(ConfigKeys.cookieUrl));
            case 5:
                return ((DatabaseHelper) this.payload).getWritableDatabase();
            case 6:
                ViewContext viewContext = (ViewContext) this.payload;
                Context context = (Context) viewContext.source;
                ClickTracker clickTracker = ((SettingsHolder) viewContext.settings).clickTracker;
                // Entries are added nearest parent first. For a view inside a LinearLayout inside
                // a FrameLayout, the first bundle names the LinearLayout with the view's index and
                // the second names the FrameLayout with the LinearLayout's index.
                ArrayList arrayList = new ArrayList();
                View view = (View) viewContext.target;
                while (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent == null) {
                        break;
                    }
                    // A parent that is not a ViewGroup cannot report child positions, so -1 is
                    // recorded for it.
                    int indexOfChild = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : -1;
                    Bundle bundle = new Bundle();
                    bundle.putString("type", parent.getClass().getName());
                    bundle.putInt("index_of_child", indexOfChild);
                    arrayList.add(bundle);
                    // Climbing stops at a parent that is not a View, such as the root of a
                    // window's hierarchy, after that parent has been recorded. A detached view
                    // with a null parent yields an empty list.
                    if (!(parent instanceof View)) {
                        break;
                    }
                    view = (View) parent;
                }
                return new ViewTree(context, clickTracker, arrayList);
            case 7:
                ViewContext viewContext2 = (ViewContext) this.payload;
                // The ParamType given to this constructor is not stored. The Connection is built
                // from the settings' listener, the source cast to Slot and the enabled flag of the
                // target's AdConfig.
                return new Connection(((SettingsHolder) viewContext2.settings).listener, (Slot) viewContext2.source, ((AdConfig) viewContext2.target).enabled);
            case 8:
                SessionHolder sessionHolder = (SessionHolder) this.payload;
                SessionState session = (SessionState) sessionHolder.session;
                String signals;
                // Holding the session lock across the expiry check and the reset keeps another
                // thread from seeing expired signals that have not yet been cleared.
                synchronized (session) {
                    // When the flag is off or the session reports no signals, the result is an
                    // empty string and the stored state is left alone.
                    if (Config.instance.flags.get(ConfigKeys.sessionSignalsEnabled).booleanValue() && session.hasSignals()) {
                        // Stored signals expire; once past the expiry (in seconds) they are cleared.
                        if (session.expiresAtSeconds < AppGlobals.instance.clock.currentTimeMillis() / 1000L) {
                            session.signalsJson = "{}";
                            // Setting Long.MAX_VALUE means no later check can find the cleared
                            // state expired until a new expiry is stored.
                            session.expiresAtSeconds = Long.MAX_VALUE;
                            signals = "";
                        } else if (!session.signalsJson.equals("{}")) {
                            signals = session.signalsJson;
                        } else {
                            signals = "";
                        }
                    } else {
                        signals = "";
                    }
                }
                SessionState sessionState = (SessionState) sessionHolder.session;
                boolean active = false;
                // The active flag is read under its own lock hold, separate from the signals
                // check, so the two values are not captured atomically together.
                synchronized (sessionState) {
                    active = sessionState.active;
                }
                // The third value comes from the global status object, not from the session.
                return new SignalInfo(signals, active, AppGlobals.instance.status.isActive());
            case 9:
                return new ListResult((NativeAdAssets) ((NativeHolder) this.payload).value);
            case 10:
                return new BundleResult((Bundle) ((BundleHolder) this.payload).bundle, 2);
            case 11:
                return collectAppInfo();
            case 12:
                JsonBuilder jsonBuilder = (JsonBuilder) this.payload;
                Objects.requireNonNull(jsonBuilder);
                String json = Config.instance.flags.get(ConfigKeys.bundleSpecJson);
                // A missing or empty spec returns null without any parsing.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // The flag's JSON array describes how the builder's source is turned into
                        // a Bundle. A malformed spec is logged and yields null instead of
                        // throwing.
                        return new BundleResult(JsonBuilder.toBundle(jsonBuilder.source, new JSONArray(json)), 3);
                    } catch (JSONException e3) {
                        AdsLog.error("JSON parsing error", e3);
                        return null;
                    }
                }
                return null;
            case 13:
                TelephonyHolder telephonyHolder = (TelephonyHolder) this.payload;
                // "phone" is the Context.TELEPHONY_SERVICE name, so this obtains the
                // TelephonyManager.
                TelephonyManager telephonyManager = (TelephonyManager) telephonyHolder.context.getSystemService("phone");
                String networkOperator = telephonyManager.getNetworkOperator();
                int networkType = -1;
                // From Android R on, getNetworkType is called only while skipNetworkType is off,
                // and 0 is reported otherwise. Older versions always call it.
                if (PlatformVersion.isAtLeastR()) {
                    networkType = !Config.instance.flags.get(ConfigKeys.skipNetworkType).booleanValue() ? telephonyManager.getNetworkType() : 0;
                } else {
                    networkType = telephonyManager.getNetworkType();
                }
                int phoneType = telephonyManager.getPhoneType();
                boolean metered = false;
                // These values act as sentinels. connectionType stays -2 without
                // ACCESS_NETWORK_STATE, and becomes -1 with the permission but no active network.
                // detailedState stays -1 in both cases.
                int connectionType = -2;
                int detailedState = -1;
                if (AdsUtils.hasPermission(telephonyHolder.context, "android.permission.ACCESS_NETWORK_STATE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) telephonyHolder.context.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    connectionType = -1;
                    detailedState = -1;
                    if (activeNetworkInfo != null) {
                        int type = activeNetworkInfo.getType();
                        // This records the position of the active network's
                        // NetworkInfo.DetailedState in that enum and uses the network's type as
                        // the connection type.
                        detailedState = activeNetworkInfo.getDetailedState().ordinal();
                        connectionType = type;
                    }
                    // metered remains false when the permission is missing, because the
                    // connectivity service is never queried.
                    metered = connectivityManager.isActiveNetworkMetered();
                }
                return new NetworkInfoSnapshot(networkOperator, connectionType, networkType, phoneType, metered, detailedState);
            case 14:
                // The AdRequestHolder's source is treated as a List here, while kind 11 treats the
                // same field as a Context.
                return new ListResult((List) ((AdRequestHolder) this.payload).source);
            case 15:
                ((Lifecycle) this.payload).execute();
                return null;
            default:
                // A NameNotFoundException from getPackageInfo is not caught and leaves call()
                // through its throws clause.
                Context packageContext = (Context) ((ContextHolder) this.payload).context;
                PackageInfo packageInfo = packageContext.getPackageManager().getPackageInfo(packageContext.getPackageName(), 0);
                // versionCode is passed as a decimal string, so 42 becomes "42".
                return AppPackageInfo.create(packageContext, packageContext.getPackageName(), Integer.toString(packageInfo.versionCode));
        }
    }

    /**
     * Returns a snapshot with four strings and an optional Long. If e rejects the context, every
     * field is null. Otherwise each string is non-null, with missing values turned into empty
     * strings.
     */
    private final Object collectAppInfo() {
        AdRequestHolder holder = (AdRequestHolder) this.payload;
        // When this check fails, no other bridge method is called and the all-null snapshot is
        // returned at the end.
        if (((AppMeasurementBridge) holder.provider).e((Context) holder.source)) {
            String id = ((AppMeasurementBridge) holder.provider).f((Context) holder.source);
            if (id == null) {
                id = "";
            }
            String version = ((AppMeasurementBridge) holder.provider).g((Context) holder.source);
            if (version == null) {
                version = "";
            }
            String packageName = ((AppMeasurementBridge) holder.provider).h((Context) holder.source);
            if (packageName == null) {
                packageName = "";
            }
            AppMeasurementBridge appSignature = (AppMeasurementBridge) holder.provider;
            Context context = (Context) holder.source;
            String str = null;
            // The cached value in d is read and filled while holding the lock on b, so concurrent
            // callers compute it at most once per successful result.
            if (appSignature.e(context)) {
                synchronized (appSignature.b) {
                    str = appSignature.d;
                    if (str == null) {
                        // When l accepts the context, the value comes from getAppIdOrigin through
                        // j under j's lock. If j is unset or the call throws, the previous d,
                        // which is null here, is kept.
                        if (AppMeasurementBridge.l(context)) {
                            String value = appSignature.d;
                            synchronized (appSignature.j) {
                                if (appSignature.j.get() != null) {
                                    try {
                                        str = appSignature.j.get().getAppIdOrigin();
                                        value = str;
                                    } catch (Exception e) {
                                        appSignature.a("getAppIdOrigin", false);
                                        str = value;
                                    }
                                } else {
                                    str = value;
                                }
                            }
                            // This writes back even a null result, so a failed or unavailable
                            // lookup leaves d null and is retried on the next call.
                            appSignature.d = str;
                        } else {
                            // When l rejects the context, the fixed value "fa" is cached and
                            // returned on every later call.
                            appSignature.d = "fa";
                        }
                        str = appSignature.d;
                    }
                }
            }
            if (str == null) {
                str = "";
            }
            Long l = null;
            // The Long is filled only when the version string is exactly "TIME_OUT", using the
            // timeOutValue flag. It stays null otherwise.
            if ("TIME_OUT".equals(version)) {
                l = Config.instance.flags.get(ConfigKeys.timeOutValue);
            }
            return new AppInfoSnapshot(id, version, packageName, str, l);
        }
        return new AppInfoSnapshot(null, null, null, null, null);
    }

    public TaskCallable(Lifecycle lifecycle) {
        this.kind = 15;
        this.payload = lifecycle;
    }

    public TaskCallable(AppMeasurementBridge appSignature) {
        this.kind = 1;
        this.payload = appSignature;
    }

    public TaskCallable(ClientRequest clientRequest) {
        this.kind = 2;
        this.payload = clientRequest;
    }

    public TaskCallable(Gate gate) {
        this.kind = 3;
        this.payload = gate;
    }

    public TaskCallable(CookieManager cookieManager) {
        this.kind = 4;
        this.payload = cookieManager;
    }

    public TaskCallable(DatabaseHelper databaseHelper) {
        this.kind = 5;
        this.payload = databaseHelper;
    }

    public TaskCallable(ViewContext viewContext) {
        this.kind = 6;
        this.payload = viewContext;
    }

    /**
     * The ParamType argument is not stored. Its presence selects kind 7 rather than kind 6 for the
     * same ViewContext payload.
     */
    public TaskCallable(ViewContext viewContext, ParamType paramType) {
        this.kind = 7;
        this.payload = viewContext;
    }

    public TaskCallable(NativeHolder nativeHolder) {
        this.kind = 9;
        this.payload = nativeHolder;
    }

    public TaskCallable(BundleHolder bundleHolder) {
        this.kind = 10;
        this.payload = bundleHolder;
    }

    public TaskCallable(SessionHolder sessionHolder) {
        this.kind = 8;
        this.payload = sessionHolder;
    }

    public TaskCallable(JsonBuilder jsonBuilder) {
        this.kind = 12;
        this.payload = jsonBuilder;
    }

    public TaskCallable(AdRequestHolder adRequestHolder) {
        this.kind = 11;
        this.payload = adRequestHolder;
    }

    /**
     * The ParamType argument is not stored. It selects kind 14, which wraps the holder's source
     * list, rather than kind 11, which collects app info.
     */
    public TaskCallable(AdRequestHolder adRequestHolder, ParamType paramType) {
        this.kind = 14;
        this.payload = adRequestHolder;
    }

    public TaskCallable(TelephonyHolder telephonyHolder) {
        this.kind = 13;
        this.payload = telephonyHolder;
    }

    public TaskCallable(Uri uri) {
        this.kind = 0;
        this.payload = uri;
    }

    /**
     * Kind 16 has no case of its own, so it runs the default branch that reads the package's
     * version.
     */
    public TaskCallable(ContextHolder contextHolder) {
        this.kind = 16;
        this.payload = contextHolder;
    }
}
