// Stand-in for the Google Mobile Ads SDK (not served): an ad's settings. The app's native ad
// unit id (null until one is configured) lives here too.
package ads;

public class AdConfig {
    public static String nativeAdId;

    public boolean enabled;
}
