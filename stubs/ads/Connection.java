// Stand-in for the Google Mobile Ads SDK (not served): an ad slot bound to its listener.
package ads;

public class Connection {
    public final Object listener;
    public final Slot slot;
    public final boolean enabled;

    public Connection(Object listener, Slot slot, boolean enabled) {
        this.listener = listener;
        this.slot = slot;
        this.enabled = enabled;
    }
}
