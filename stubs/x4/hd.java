// Stand-in for the Google Mobile Ads SDK (not served): a pending ad event and its queue.
package x4;

public class hd {
    /** Whether the event is already done. */
    public boolean J;
    public Queue s = new Queue();

    public static class Queue {
        public void a(hd event) {
        }
    }
}
