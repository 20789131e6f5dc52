// Stand-in for the Google Mobile Ads SDK (not served): one child of an ad view.
package x4;

public class l3_2 {
    public Object A;
    public Object f;

    public void m(boolean released) {
    }
}
