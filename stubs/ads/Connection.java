// Stand-in for the Google Mobile Ads SDK (not served): an ad slot bound to its listener.
package ads;

public class Connection {
    public Connection(Object listener, Slot slot, boolean enabled) {
    }
}
