// Stand-in for the Google Mobile Ads SDK (not served): an ad request's source and its provider.
package ads;

public class AdRequestHolder {
    public Object provider;
    public Object source;
}
