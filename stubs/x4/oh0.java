// Stand-in for the Google Mobile Ads SDK (not served): an ad listener.
package x4;

public class oh0 {
    public void zza() {
    }
}
