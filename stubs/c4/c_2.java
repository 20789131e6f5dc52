// Stand-in for the Google Mobile Ads SDK (not served): the listener told when initialization completes.
package c4;

public interface c_2 {
    void a(b_2 status);
}
