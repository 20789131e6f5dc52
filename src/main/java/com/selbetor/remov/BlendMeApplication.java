/*
 * Sets up process-wide state when the app starts. onCreate starts the mobile ads SDK through its
 * settings manager unless a start is already running or finished, then builds an app-open ad
 * manager. On newer platforms it gives WebView a per-process data directory, then publishes the
 * application through the static instance field and creates the shared bitmap cache. Gradient and
 * flat color palettes are built lazily on first request and reused from fields after that.
 * getBitmap reads the static cache, so it depends on onCreate having run first.
 */
package com.selbetor.remov;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.LruCache;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.selbetor.remov.ads.AppOpenManager;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.util.AdsLog;
import com.google.android.gms.ads.internal.util.AdsUtils;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.ServiceInitializationListener;
import com.google.android.gms.internal.ads.UnavailableInitializationStatus;

import ads.Config;
import ads.ConfigKeys;

import app.worker.InitializationCompleteTask;

import java.util.HashMap;
import java.util.Objects;

import x4.fw0;

public class BlendMeApplication extends Application {

    /**
     * Built on the first call to getGradientColors and cached; every caller gets the same map, so
     * a change one caller makes is seen by all later callers.
     */
    public HashMap<Integer, int[]> gradientColors;
    /**
     * Filled lazily by getFlatColors and shared in the same way as gradientColors.
     */
    public HashMap<Integer, int[]> flatColors;
    /**
     * Assigned near the end of onCreate, after the ads setup, so it is still null for any code
     * that runs earlier in onCreate.
     */
    public static BlendMeApplication instance;
    /**
     * Created in onCreate and stays null if that construction throws; getBitmap then fails with a
     * NullPointerException.
     */
    public static LruCache<String, Bitmap> bitmapCache;
    public int defaultIndex = 0;
    public int cursorIndex = 0;
    public int toolIndex = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any existing VM policy with one built with no detections enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Its callback does nothing; the listener is only passed to the manager below, which
        // either queues it or hands it to the fallback task.
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initStatus) {
                // Nothing to do once the ads SDK has finished initializing.
            }
        };
        MobileAdsSettingManager adsSettings = MobileAdsSettingManager.getInstance();
        // Holding the manager's lock makes the three-way check and the state change atomic. A
        // start already in progress just queues the listener, and a finished start goes to c().
        // Only the first caller sets initializing and runs the setup steps.
        synchronized (adsSettings.lock) {
            if (adsSettings.initializing) {
                MobileAdsSettingManager.getInstance().listeners.add(initializationListener);
            } else if (adsSettings.initialized) {
                adsSettings.c();
            } else {
                adsSettings.initializing = true;
                MobileAdsSettingManager.getInstance().listeners.add(initializationListener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // fw0.g is created the first time this path runs and is reused on later runs.
                    if (fw0.g == null) {
                        fw0.g = new fw0(9);
                    }
                    fw0.g.c(this, null);
                    // The calls that follow all dereference adsSettings.service, so they must stay
                    // after ensureService.
                    adsSettings.ensureService(this);
                    // The listener and adapter creator are attached before initialize() is called.
                    adsSettings.service.setInitializationListener(new ServiceInitializationListener(adsSettings));
                    adsSettings.service.setAdapterCreator(new AdapterCreator());
                    adsSettings.service.initialize();
                    adsSettings.service.X2(null, ObjectWrapper.wrap(null));
                    Objects.requireNonNull(adsSettings.f_4);
                    Objects.requireNonNull(adsSettings.f_4);
                    // Runs before the flag read below, which looks up
                    // ConfigKeys.initializationAvailable in Config.instance.flags.
                    ConfigKeys.initialize(this);
                    // The fallback runs only when the initializationAvailable flag is false and the version
                    // string does not end in "0". Then an InitializationCompleteTask posted to the main
                    // handler tells the listener.
                    if (!Config.instance.flags.get(ConfigKeys.initializationAvailable).booleanValue() && !adsSettings.getVersionString().endsWith("0")) {
                        AdsLog.warn("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.initializationStatus = new UnavailableInitializationStatus(adsSettings);
                        AdsUtils.mainHandler.post(new InitializationCompleteTask(adsSettings, initializationListener));
                    }
                } catch (RemoteException e) {
                    AdsLog.error("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // Constructed with the application context; the reference is not kept in a field here.
        AppOpenManager appOpenManager = new AppOpenManager(this);
        // WebView.setDataDirectorySuffix exists from API 28 and must be called before any WebView
        // is used in the process, so this step runs early in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = null;
            ActivityManager activityManager =
                    (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Finds this process's name by matching its pid in the running-process list.
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    processName = processInfo.processName;
                    break;
                }
            }
            // The main process is named after the package and keeps the default WebView directory.
            // Any other process uses its own name as the suffix, so processes do not share one
            // data directory.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        instance = this;
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null) {
            if (manufacturer.toUpperCase().equals("LAVA")) {

            }
        }
        try {
            // The limit is one eighth of the maximum heap measured in kilobytes. For example, a
            // 268435456-byte heap gives 262144 / 8 = 32768.
            bitmapCache = new LruCache<String, Bitmap>((((int) (Runtime.getRuntime().maxMemory() / 1024)) / 8));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Built once and then returned from the field on every later call. Keys 0 to 21 each map to a
     * gradient of two or three colors, in order.
     */
    public HashMap<Integer, int[]> getGradientColors() {
        if (gradientColors != null) {
            return gradientColors;
        }
        gradientColors = new HashMap<>();
        gradientColors.put(0, new int[]{Color.parseColor("#ff9d46"), Color.parseColor("#fe5b7a")});
        gradientColors.put(1, new int[]{Color.parseColor("#0a49bd"), Color.parseColor("#cd36a1"), Color.parseColor("#f75e63")});
        gradientColors.put(2, new int[]{Color.parseColor("#3fd4f5"), Color.parseColor("#f08887"), Color.parseColor("#fe6152")});
        gradientColors.put(3, new int[]{Color.parseColor("#6ba3f1"), Color.parseColor("#39e5fa"), Color.parseColor("#abfaaf")});
        gradientColors.put(4, new int[]{Color.parseColor("#6fe4d2"), Color.parseColor("#8d86e5")});
        gradientColors.put(5, new int[]{Color.parseColor("#8ff6e3"), Color.parseColor("#d5f6a7")});
        gradientColors.put(6, new int[]{Color.parseColor("#9bf0eb"), Color.parseColor("#4dccc3")});
        gradientColors.put(7, new int[]{Color.parseColor("#9f84f9"), Color.parseColor("#e6c2fa"), Color.parseColor("#8edfd7")});
        gradientColors.put(8, new int[]{Color.parseColor("#20b5e0"), Color.parseColor("#3c43d1")});
        gradientColors.put(9, new int[]{Color.parseColor("#28b7b5"), Color.parseColor("#beec89")});
        gradientColors.put(10, new int[]{Color.parseColor("#37bd52"), Color.parseColor("#02ac7c"), Color.parseColor("#00458c")});
        gradientColors.put(11, new int[]{Color.parseColor("#69c2fe"), Color.parseColor("#f6c0f2")});
        gradientColors.put(12, new int[]{Color.parseColor("#73cdce"), Color.parseColor("#b9d6ba"), Color.parseColor("#f7ad75")});
        gradientColors.put(13, new int[]{Color.parseColor("#73d885"), Color.parseColor("#c9e078"), Color.parseColor("#ed83b0")});
        gradientColors.put(14, new int[]{Color.parseColor("#5848f1"), Color.parseColor("#8cc7e5")});
        gradientColors.put(15, new int[]{Color.parseColor("#7684fe"), Color.parseColor("#e27df7")});
        gradientColors.put(16, new int[]{Color.parseColor("#f2a3f6"), Color.parseColor("#d929e4")});
        gradientColors.put(17, new int[]{Color.parseColor("#fa7592"), Color.parseColor("#ff998a")});
        gradientColors.put(18, new int[]{Color.parseColor("#fd7492"), Color.parseColor("#ffdf36")});
        gradientColors.put(19, new int[]{Color.parseColor("#fdd2fd"), Color.parseColor("#fbcbbf")});
        gradientColors.put(20, new int[]{Color.parseColor("#fead92"), Color.parseColor("#fe7fd0")});
        gradientColors.put(21, new int[]{Color.parseColor("#feae28"), Color.parseColor("#ff389d")});
        return gradientColors;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Uses the same lazy pattern as getGradientColors, with keys 0 to 52. Each key holds a single
     * color in a one-element array, the same int[] shape the gradient map uses. Some colors appear
     * under more than one key, such as keys 0 and 1.
     */
    public HashMap<Integer, int[]> getFlatColors() {
        if (flatColors != null) {
            return flatColors;
        }
        flatColors = new HashMap<>();
        flatColors.put(0, new int[]{Color.parseColor("#FFFFFF")});
        flatColors.put(1, new int[]{Color.parseColor("#FFFFFF")});
        flatColors.put(2, new int[]{Color.parseColor("#BBBBBB")});
        flatColors.put(3, new int[]{Color.parseColor("#4E4E4E")});
        flatColors.put(4, new int[]{Color.parseColor("#212121")});
        flatColors.put(5, new int[]{Color.parseColor("#000000")});

        flatColors.put(6, new int[]{Color.parseColor("#FFF1CC")});
        flatColors.put(7, new int[]{Color.parseColor("#FEE67E")});
        flatColors.put(8, new int[]{Color.parseColor("#F7B264")});
        flatColors.put(9, new int[]{Color.parseColor("#E5D9C3")});
        flatColors.put(10, new int[]{Color.parseColor("#A6835F")});
        flatColors.put(11, new int[]{Color.parseColor("#77482F")});
        flatColors.put(12, new int[]{Color.parseColor("#3F312A")});

        flatColors.put(13, new int[]{Color.parseColor("#FFD9CE")});
        flatColors.put(14, new int[]{Color.parseColor("#FFAC9F")});
        flatColors.put(15, new int[]{Color.parseColor("#F86064")});
        flatColors.put(16, new int[]{Color.parseColor("#D63747")});
        flatColors.put(17, new int[]{Color.parseColor("#FF8449")});
        flatColors.put(18, new int[]{Color.parseColor("#FA4624")});

        flatColors.put(19, new int[]{Color.parseColor("#FFF1FA")});
        flatColors.put(20, new int[]{Color.parseColor("#FFF1E5")});
        flatColors.put(21, new int[]{Color.parseColor("#FFA5B8")});
        flatColors.put(22, new int[]{Color.parseColor("#FF69A2")});
        flatColors.put(23, new int[]{Color.parseColor("#FF3277")});

        flatColors.put(24, new int[]{Color.parseColor("#9BE6F5")});
        flatColors.put(25, new int[]{Color.parseColor("#66E1FC")});
        flatColors.put(26, new int[]{Color.parseColor("#D82327")});

        flatColors.put(27, new int[]{Color.parseColor("#EAD4D6")});
        flatColors.put(28, new int[]{Color.parseColor("#D8A5D5")});
        flatColors.put(29, new int[]{Color.parseColor("#C264AB")});
        flatColors.put(30, new int[]{Color.parseColor("#AE398C")});
        flatColors.put(31, new int[]{Color.parseColor("#6D1888")});

        flatColors.put(32, new int[]{Color.parseColor("#91D0F5")});
        flatColors.put(33, new int[]{Color.parseColor("#7EAAE6")});
        flatColors.put(34, new int[]{Color.parseColor("#245DA4")});

        flatColors.put(35, new int[]{Color.parseColor("#66E1FC")});
        flatColors.put(36, new int[]{Color.parseColor("#00AFCD")});
        flatColors.put(37, new int[]{Color.parseColor("#01427B")});

        flatColors.put(38, new int[]{Color.parseColor("#DCEFE9")});
        flatColors.put(39, new int[]{Color.parseColor("#ADD0C4")});
        flatColors.put(40, new int[]{Color.parseColor("#2CB09E")});
        flatColors.put(41, new int[]{Color.parseColor("#00897B")});
        flatColors.put(42, new int[]{Color.parseColor("#00664F")});

        flatColors.put(43, new int[]{Color.parseColor("#245DA4")});
        flatColors.put(44, new int[]{Color.parseColor("#192685")});
        flatColors.put(45, new int[]{Color.parseColor("#21097E")});

        flatColors.put(46, new int[]{Color.parseColor("#CEE5AB")});
        flatColors.put(47, new int[]{Color.parseColor("#A2CF8D")});
        flatColors.put(48, new int[]{Color.parseColor("#A0B148")});
        flatColors.put(49, new int[]{Color.parseColor("#698435")});
        flatColors.put(50, new int[]{Color.parseColor("#2A6335")});

        flatColors.put(51, new int[]{Color.parseColor("#ffbb00")});
        flatColors.put(52, new int[]{Color.parseColor("#D6C595")});
        return flatColors;
    }

    /**
     * Returns null when the key is absent; a hit also marks that entry as most recently used in
     * the LRU order.
     */
    public Bitmap getBitmap(String imageKey) {
        return bitmapCache.get(imageKey);
    }

    static {
        // Set when this class loads, before any onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
