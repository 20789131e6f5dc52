// Stand-in for the Google Mobile Ads SDK (not served): an overlay that cannot be shown.
package app.ui;

public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }
}
