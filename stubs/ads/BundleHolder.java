// Stand-in for the Google Mobile Ads SDK (not served): a bundle of ad parameters.
package ads;

public class BundleHolder {
    public Object bundle;
}
