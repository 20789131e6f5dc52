// Stand-in for the Google Mobile Ads SDK (not served): one adapter's initialization status.
package x4;

public class hv {
    public hv(String adapter, boolean ready, int latency, String description) {
    }
}
