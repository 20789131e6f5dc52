// Stand-in for the Google Mobile Ads SDK (not served): one adapter's initialization status.
package x4;

public class hv {
    public final String a;
    public final boolean b;
    public final int c;
    public final String d;

    public hv(String adapter, boolean ready, int latency, String description) {
        a = adapter;
        b = ready;
        c = latency;
        d = description;
    }
}
