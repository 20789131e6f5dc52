// Stand-in for the Google Mobile Ads SDK (not served): the tracker of an ad view's clicks.
package ads;

public class ClickTracker {
}
