/*
 * Holds the measurements of one two-pointer gesture for a listener to read. Between gestures the
 * driver calls reset; it keeps previousEvent as the baseline and calls updateState on each event.
 * updateState compares the activeId0/activeId1 pair in the current event with the same pair in
 * previousEvent and computes their spans, focus and summed pressure. If either pointer is missing
 * from either event, updateState marks gestureInvalid and leaves the measured fields as they were.
 * findNewActiveIndex picks a replacement when one pointer of the pair lifts.
 */
package gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * The state of a two-finger gesture (the pair of pointers, their span, focus and pressure), which
 * ScaleRotateTouchListener drives from its touch events.
 */
public class TwoFingerGestureDetector {

    /**
     * The default accepts every gesture by returning true; a subclass can override it to answer
     * otherwise.
     */
    public static class TwoFingerGestureListener {
        public boolean onGestureBegin(View view, TwoFingerGestureDetector detector) {
            return true;
        }
    }

    public TwoFingerGestureListener listener;
    public boolean gestureInProgress;
    public boolean gestureInvalid;
    public boolean activeId0MostRecent;
    /**
     * -1 means no pointer. reset restores it, and findPointerIndex then finds no index, so
     * updateState marks the gesture invalid.
     */
    public int activeId0 = -1;
    public int activeId1 = -1;
    /**
     * This detector owns the event: reset recycles it, so it must not be recycled or reused
     * elsewhere.
     */
    public MotionEvent previousEvent;
    public float focusX;
    public float focusY;
    public float currentSpanX;
    public float currentSpanY;
    public float previousSpanX;
    public float previousSpanY;
    /**
     * -1 means not computed. updateState resets all three to -1 and does not fill them itself.
     */
    public float currentSpan = -1;
    public float previousSpan = -1;
    public float scaleFactor = -1;
    public float currentPressure;
    public float previousPressure;
    public Vector2D currentSpanVector = new Vector2D(0, 0);

    public TwoFingerGestureDetector(TwoFingerGestureListener listener) {
        this.listener = listener;
    }

    /** Ends the gesture: forgets the events and the pointer pair. */
    public void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            // Nulling the field after recycling stops a second reset from recycling the same event
            // again.
            previousEvent = null;
        }
        gestureInProgress = false;
        gestureInvalid = false;
        activeId0 = -1;
        activeId1 = -1;
    }

    /** Measures the pair in the given event against the gesture's first event. */
    public void updateState(View view, MotionEvent current) {
        currentSpan = -1;
        previousSpan = -1;
        scaleFactor = -1;
        MotionEvent previous = previousEvent;
        int previousIndex0 = previous == null ? -1 : previous.findPointerIndex(activeId0);
        int previousIndex1 = previous == null ? -1 : previous.findPointerIndex(activeId1);
        int currentIndex0 = current.findPointerIndex(activeId0);
        int currentIndex1 = current.findPointerIndex(activeId1);
        // A negative index means one pointer of the pair is absent from one of the events.
        if (previousIndex0 < 0 || previousIndex1 < 0 || currentIndex0 < 0 || currentIndex1 < 0) {
            gestureInvalid = true;
            return;
        }
        // Spans run from pointer 0 to pointer 1, so their sign depends on which pointer holds id0.
        // With pointer 0 at (100,200) and pointer 1 at (300,260), the span is (200,60) and the
        // focus is (200,230).
        previousSpanX = previous.getX(previousIndex1) - previous.getX(previousIndex0);
        previousSpanY = previous.getY(previousIndex1) - previous.getY(previousIndex0);
        currentSpanX = current.getX(currentIndex1) - current.getX(currentIndex0);
        currentSpanY = current.getY(currentIndex1) - current.getY(currentIndex0);
        currentSpanVector.set(currentSpanX, currentSpanY);
        focusX = current.getX(currentIndex0) + currentSpanX / 2;
        focusY = current.getY(currentIndex0) + currentSpanY / 2;
        // This is the sum of both fingers' pressures, not their mean.
        currentPressure = current.getPressure(currentIndex0) + current.getPressure(currentIndex1);
        previousPressure = previous.getPressure(previousIndex0) + previous.getPressure(previousIndex1);
    }

    /** The first pointer index that is neither excludedIndex nor the other active pointer's, or -1. */
    public int findNewActiveIndex(MotionEvent event, int otherActiveId, int excludedIndex) {
        // If otherActiveId is absent, otherIndex is -1 and only excludedIndex is skipped.
        int otherIndex = event.findPointerIndex(otherActiveId);
        for (int i = 0; i < event.getPointerCount(); i++) {
            // With three pointers, excludedIndex 0 and the other pointer at index 1, the result is
            // 2. With only those two pointers, the result is -1.
            if (i != excludedIndex && i != otherIndex) {
                return i;
            }
        }
        return -1;
    }
}
