// Stand-in for the Google Mobile Ads SDK (not served): an ad loader that holds its parts.
package x4;

public class z11 {
    public Object h;
}
