// Stand-in for the Google Mobile Ads SDK (not served): an ad view.
package x4;

public class f6_2 {
}
