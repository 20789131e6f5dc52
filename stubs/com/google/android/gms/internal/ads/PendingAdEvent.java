// Stand-in for the Google Mobile Ads SDK (not served): a pending ad event and its queue.
package com.google.android.gms.internal.ads;

public class PendingAdEvent {
    /** Whether the event is already done. */
    public boolean done;
    public Queue queue = new Queue();

    public static class Queue {
        public void add(PendingAdEvent event) {
        }
    }
}
