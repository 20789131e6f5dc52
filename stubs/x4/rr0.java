// Stand-in for the Google Mobile Ads SDK (not served): an ad task step.
package x4;

public class rr0 {
    public void d() {
    }
}
