// Stand-in for the Google Mobile Ads SDK (not served): the app's ids as an ad signal.
package ads;

public class AppInfoSnapshot {
    public AppInfoSnapshot(String id, String version, String packageName, String origin, Long timeout) {
    }
}
