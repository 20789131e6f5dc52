// Stand-in for the Google Mobile Ads SDK (not served): an ad task.
package x4;

public class ro0 {
}
