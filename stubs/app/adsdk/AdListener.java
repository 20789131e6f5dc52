// Stand-in for the Google Mobile Ads SDK (not served): the listener of an ad view's events; no ad loads here.
package app.adsdk;

public abstract class AdListener {
}
