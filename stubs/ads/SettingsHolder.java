// Stand-in for the Google Mobile Ads SDK (not served): an ad view's settings.
package ads;

public class SettingsHolder {
    public ClickTracker clickTracker;
    public Object listener;
}
