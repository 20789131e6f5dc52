// Stand-in for the Google Mobile Ads SDK (not served): a session's signals.
package ads;

public class SignalInfo {
    public final String signals;
    public final boolean active;

    public SignalInfo(String signals, boolean active, boolean appActive) {
        this.signals = signals;
        this.active = active;
    }
}
