// Stand-in for the Google Mobile Ads SDK (not served): the ad inspector's task.
package x4;

public class tq0 {
    public ew h;
    public sq0 g;
}
