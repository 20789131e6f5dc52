// Stand-in for the Google Mobile Ads SDK (not served): a listener of the app's foreground state.
package x4;

public interface zf {
    void a(boolean foreground);
}
