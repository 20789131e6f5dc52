// Stand-in for the Google Mobile Ads SDK (not served): the app's ids as an ad signal.
package ads;

public class AppInfoSnapshot {
    public final String id;
    public final String version;
    public final String packageName;
    public final String origin;
    public final Long timeout;

    public AppInfoSnapshot(String id, String version, String packageName, String origin, Long timeout) {
        this.id = id;
        this.version = version;
        this.packageName = packageName;
        this.origin = origin;
        this.timeout = timeout;
    }
}
