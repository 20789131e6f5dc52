// Stand-in for the Google Mobile Ads SDK (not served): an action on a listener.
package x4;

public interface pi0<T> {
    void a(T listener);
}
