// Stand-in for the Google Mobile Ads SDK (not served): an overlay that cannot be shown.
package app.ui;

public class OverlayUnavailableException extends Exception {
    public OverlayUnavailableException(String message) {
        super(message);
    }
}
