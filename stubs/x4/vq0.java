// Stand-in for the Google Mobile Ads SDK (not served): a loader state event.
package x4;

public class vq0 {
    public vq0(int state) {
    }
}
