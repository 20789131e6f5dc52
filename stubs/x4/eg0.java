// Stand-in for the Google Mobile Ads SDK (not served): an interstitial waiting for its show call.
package x4;

public class eg0 {
    /** Whether the show call timed out. */
    public boolean h;

    public void I(mk0 error) {
    }
}
