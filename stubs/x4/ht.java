// Stand-in for the Google Mobile Ads SDK (not served): an ad loader that holds its task.
package x4;

public class ht {
    public Object f_4;
}
