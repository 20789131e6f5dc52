// Stand-in for the Google Mobile Ads SDK (not served): an ad load error.
package x4;

public class mk0 extends Exception {
    public mk0(String message) {
        super(message);
    }
}
