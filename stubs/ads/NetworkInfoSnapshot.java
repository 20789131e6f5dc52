// Stand-in for the Google Mobile Ads SDK (not served): the device's network as an ad signal.
package ads;

public class NetworkInfoSnapshot {
    public final String operator;
    public final int connectionType;
    public final int networkType;
    public final int phoneType;
    public final boolean metered;
    public final int detailedState;

    public NetworkInfoSnapshot(String operator, int connectionType, int networkType, int phoneType, boolean metered,
            int detailedState) {
        this.operator = operator;
        this.connectionType = connectionType;
        this.networkType = networkType;
        this.phoneType = phoneType;
        this.metered = metered;
        this.detailedState = detailedState;
    }
}
