// Stand-in for the Google Mobile Ads SDK (not served): the flags the SDK reads, at their defaults.
package ads;

import android.content.Context;

public class ConfigKeys {
    public static final ConfigKey<String> cookieUrl = new ConfigKey<>("");
    public static final ConfigKey<String> bundleSpecJson = new ConfigKey<>("");
    public static final ConfigKey<Boolean> sessionSignalsEnabled = new ConfigKey<>(Boolean.FALSE);
    public static final ConfigKey<Boolean> skipNetworkType = new ConfigKey<>(Boolean.FALSE);
    public static final ConfigKey<Long> timeOutValue = new ConfigKey<>(0L);
    /** Whether initialization is available; when it is not, the SDK reports an unavailable status. */
    public static final ConfigKey<Boolean> initializationAvailable = new ConfigKey<>(Boolean.TRUE);
    /** Whether the ad inspector's info holds the open action and the gesture. */
    public static final ConfigKey<Boolean> inspectorOpenAction = new ConfigKey<>(Boolean.FALSE);
    /** Whether the ad inspector's info holds the policy violations. */
    public static final ConfigKey<Boolean> inspectorPolicyViolations = new ConfigKey<>(Boolean.FALSE);

    /** Loads the flags for the context; no server sends flags here. */
    public static void initialize(Context context) {
    }
}
