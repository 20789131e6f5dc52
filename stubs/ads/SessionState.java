// Stand-in for the Google Mobile Ads SDK (not served): an ad session's stored signals.
package ads;

public class SessionState {
    /** The signals as JSON; "{}" when there are none. */
    public String signalsJson = "{}";
    public long expiresAtSeconds = Long.MAX_VALUE;
    public boolean active;

    public boolean hasSignals() {
        return signalsJson != null && !signalsJson.isEmpty();
    }
}
