// Stand-in for the Google Mobile Ads SDK (not served): the flags the ad tasks read, at their defaults.
package ads;

public class ConfigKeys {
    public static final ConfigKey<String> cookieUrl = new ConfigKey<>("");
    public static final ConfigKey<String> bundleSpecJson = new ConfigKey<>("");
    public static final ConfigKey<Boolean> sessionSignalsEnabled = new ConfigKey<>(Boolean.FALSE);
    public static final ConfigKey<Boolean> skipNetworkType = new ConfigKey<>(Boolean.FALSE);
    public static final ConfigKey<Long> timeOutValue = new ConfigKey<>(0L);
}
