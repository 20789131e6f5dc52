// Stand-in for the Google Mobile Ads SDK (not served): the ad web view that runs script.
package x4;

public interface ew {
    void g0(String name, String json);
}
