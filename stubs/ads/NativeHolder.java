// Stand-in for the Google Mobile Ads SDK (not served): a native ad's assets.
package ads;

public class NativeHolder {
    public Object value;
}
