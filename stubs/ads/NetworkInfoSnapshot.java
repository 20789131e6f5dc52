// Stand-in for the Google Mobile Ads SDK (not served): the device's network as an ad signal.
package ads;

public class NetworkInfoSnapshot {
    public NetworkInfoSnapshot(String operator, int connectionType, int networkType, int phoneType, boolean metered,
            int detailedState) {
    }
}
