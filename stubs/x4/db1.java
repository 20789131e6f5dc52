// Stand-in for the Google Mobile Ads SDK (not served): a loader that takes state events.
package x4;

public class db1 {
    public void y(vq0 event) {
    }
}
