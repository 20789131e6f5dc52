// Stand-in for the Google Mobile Ads SDK (not served): the holder of a native ad's assets.
package ads;

public class NativeHolder {
    public Object value;
}
