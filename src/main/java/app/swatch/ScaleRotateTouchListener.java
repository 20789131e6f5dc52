/*
 * Moves, scales and rotates the view it is attached to. Each touch event first drives a
 * TwoFingerGestureDetector: the listener tracks which two pointer ids form the pair, re-pairs them
 * as fingers come and go, and on moves while a pair is active turns the change in finger span and
 * span angle into a clamped scale and a rotation about the focus point. The event then goes
 * through a second switch that drags the view with one tracked pointer, skipped while a two-finger
 * gesture is in progress. The detector's fields, downX/downY and pointerId are the state shared
 * between the two passes.
 */
package app.swatch;

import android.view.MotionEvent;
import android.view.View;

import gesture.TwoFingerGestureDetector;
import gesture.Vector2D;

public class ScaleRotateTouchListener implements View.OnTouchListener {

    /**
     * Limits for the view's scale; after each two-finger move the new scale is clamped into
     * minScale to maxScale.
     */
    public float maxScale = 10f;
    public float minScale = .1f;
    /**
     * Local position of the dragging pointer at touch down, or when the drag switches pointer;
     * each move translates by the offset from it.
     */
    public float downX,downY;
    /**
     * Id of the pointer that drives the one-finger drag, -1 while none is tracked.
     */
    public int pointerId = -1;

    /**
     * Created during field initialisation, so the inner listener built here reads downX and downY
     * while they still hold 0.
     */
    public TwoFingerGestureDetector gestureDetector =
            new TwoFingerGestureDetector(new ScaleRotateListener());
    /**
     * Keeps the values captured when a two-finger gesture starts or re-pairs, against which each
     * move measures its change.
     */
    public class ScaleRotateListener
            extends TwoFingerGestureDetector.TwoFingerGestureListener {

        /**
         * Focus at gesture start; used as the pivot for scale and rotation and as the base of the
         * focus translation.
         */
        public float lastFocusX;
        public float lastFocusY;
        /**
         * Span vector at gesture start; the rotation angle on each move is measured from it.
         */
        public Vector2D startVector;

        public ScaleRotateListener(){
            startVector = new Vector2D(downX,downY);
        }

        /**
         * Invoked here each time a pair of pointers is formed or re-formed; copies the detector's
         * focus and span so later moves are relative to this moment. Its return value is not read
         * by onTouch.
         */
        public boolean onGestureBegin(View view, TwoFingerGestureDetector detector) {
            lastFocusX = detector.focusX;
            lastFocusY = detector.focusY;
            startVector.set(detector.currentSpanVector);
            return true;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A null view or detector skips all handling, but the event is still consumed.
        if (view != null) {
            TwoFingerGestureDetector detector = this.gestureDetector;
            if (detector != null) {
                int actionMasked = event.getActionMasked();
                // A fresh touch stream clears any state left from the previous gesture before the
                // branches below read it.
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    detector.reset();
                }
                // While the detector reports the gesture invalid, only the drag switch below runs.
                if (!detector.gestureInvalid) {
                    int activeId;
                    if (detector.gestureInProgress) {
                        if (actionMasked == MotionEvent.ACTION_UP) {
                            detector.reset();
                        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                            detector.updateState(view, event);
                            // Moves whose pressure has dropped to 0.67 of the previous value or
                            // below are skipped, e.g. 0.5 / 1.0 = 0.5 leaves the view unchanged
                            // for that event.
                            if (detector.currentPressure / detector.previousPressure > 0.67F) {
                                ScaleRotateListener listener = (ScaleRotateListener) detector.listener;
                                // Scale factor is the ratio of the current finger span to the previous one
                                if (detector.scaleFactor == -1.0F) {
                                    // A span of -1 means not yet computed for this event; it is
                                    // filled from its x and y parts, e.g. spanX 3 and spanY 4 give
                                    // 5, and against a previous span of 2.5 the scale factor is 2.
                                    if (detector.currentSpan == -1.0F) {
                                        float spanX = detector.currentSpanX;
                                        float spanY = detector.currentSpanY;
                                        detector.currentSpan = (float) Math.sqrt(spanY * spanY + spanX * spanX);
                                    }
                                    float currentSpan = detector.currentSpan;
                                    if (detector.previousSpan == -1.0F) {
                                        float previousSpanX = detector.previousSpanX;
                                        float previousSpanY = detector.previousSpanY;
                                        detector.previousSpan = (float) Math.sqrt(previousSpanY * previousSpanY + previousSpanX * previousSpanX);
                                    }
                                    detector.scaleFactor = currentSpan / detector.previousSpan;
                                }
                                float deltaScale = detector.scaleFactor;
                                Vector2D startVector = listener.startVector;
                                Vector2D currentVector = detector.currentSpanVector;
                                // Both vectors are normalised in place, so startVector and the
                                // detector's span vector hold unit length afterwards. Example:
                                // start (1,0) and current (0,1) give atan2 values 0 and pi/2, a
                                // deltaTheta of 90 degrees.
                                startVector.normalize();
                                currentVector.normalize();
                                // Angle between the two vectors, converted from radians to degrees
                                float deltaTheta = (float) ((Math.atan2(currentVector.y, currentVector.x) - Math.atan2(startVector.y, startVector.x)) * 57.29577951308232);
                                // The focus movement since the gesture started becomes a
                                // translation of the view.
                                float focusX = detector.focusX;
                                float pivotX = listener.lastFocusX;
                                float deltaX = focusX - pivotX;
                                float focusY = detector.focusY;
                                float pivotY = listener.lastFocusY;
                                float deltaY = focusY - pivotY;
                                float lowerScale = minScale;
                                float upperScale = maxScale;
                                // The lock is the class object, so all instances update view
                                // transforms one at a time.
                                synchronized (ScaleRotateTouchListener.class) {
                                    try {
                                        // Move the pivot point to the location of the stationary point.
                                        adjustPivot(view, pivotX, pivotY);
                                        translateView(view, deltaX, deltaY);

                                        // Apply the scale.
                                        float newScale = Math.max(
                                                lowerScale,
                                                Math.min(
                                                        upperScale,
                                                        view.getScaleX()*deltaScale ));
                                        view.setScaleX(newScale);
                                        view.setScaleY(newScale);

                                        // Apply the rotation.
                                        float newTheta = view.getRotation() + deltaTheta;
                                        // Keeps the rotation inside -180 to 180, e.g. 170 + 30 =
                                        // 200 becomes -160.
                                        if( newTheta > 180 )
                                            newTheta -= 360;
                                        else if( newTheta < -180 )
                                            newTheta += 360;
                                        view.setRotation(newTheta);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();

                                    }
                                }
                            }
                        } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                            detector.reset();
                        } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                            // Another finger landed while two were tracked: the pair keeps
                            // whichever old pointer was added most recently as activeId0 and takes
                            // the new pointer as activeId1. Example: pair A, B with B most recent
                            // becomes B plus the new finger.
                            int oldId0 = detector.activeId0;
                            int oldId1 = detector.activeId1;
                            detector.reset();
                            // The event is copied with obtain because the framework reuses the
                            // incoming event after dispatch.
                            detector.previousEvent = MotionEvent.obtain(event);
                            detector.activeId0 = !detector.activeId0MostRecent ? oldId1 : oldId0;
                            detector.activeId1 = event.getPointerId(event.getActionIndex());
                            detector.activeId0MostRecent = false;
                            // If the kept pointer is no longer in the event or coincides with the
                            // new one, another pointer other than activeId1 is chosen.
                            if (event.findPointerIndex(detector.activeId0) < 0 || detector.activeId0 == detector.activeId1) {
                                detector.activeId0 = event.getPointerId(detector.findNewActiveIndex(event, detector.activeId1, -1));
                            }
                            detector.updateState(view, event);
                            ((ScaleRotateListener) detector.listener).onGestureBegin(view, detector);
                            detector.gestureInProgress = true;
                        } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                            int pointerCount = event.getPointerCount();
                            int actionIndex = event.getActionIndex();
                            int upPointerId = event.getPointerId(actionIndex);
                            // With more than two pointers the lifted one may be replaced so the
                            // gesture continues. Lifting activeId0 with a replacement runs the
                            // re-pair block and then both refresh blocks; lifting activeId0 with
                            // none jumps to the last refresh; lifting activeId1 without a
                            // replacement, or any other pointer, skips the re-pair block. Each
                            // refresh recycles previousEvent, stores a copy and updates state.
                            if (pointerCount > 2) {
                                int oldId0 = detector.activeId0;
                                outer:
                                {
                                    inner:
                                    {
                                        if (upPointerId == oldId0) {
                                            int newIndex = detector.findNewActiveIndex(event, detector.activeId1, actionIndex);
                                            if (newIndex < 0) {
                                                break outer;
                                            }
                                            detector.activeId0 = event.getPointerId(newIndex);
                                            detector.activeId0MostRecent = true;
                                        } else {
                                            if (upPointerId != detector.activeId1) {
                                                break inner;
                                            }
                                            int newIndex = detector.findNewActiveIndex(event, oldId0, actionIndex);
                                            if (newIndex < 0) {
                                                break inner;
                                            }
                                            detector.activeId1 = event.getPointerId(newIndex);
                                            detector.activeId0MostRecent = false;
                                        }
                                        // Re-pairing calls onGestureBegin so the next move
                                        // measures from the new pair.
                                        detector.previousEvent.recycle();
                                        detector.previousEvent = MotionEvent.obtain(event);
                                        detector.updateState(view, event);
                                        ((ScaleRotateListener) detector.listener).onGestureBegin(view, detector);
                                        detector.gestureInProgress = true;
                                    }
                                    detector.previousEvent.recycle();
                                    detector.previousEvent = MotionEvent.obtain(event);
                                    detector.updateState(view, event);
                                }
                                detector.previousEvent.recycle();
                                detector.previousEvent = MotionEvent.obtain(event);
                                detector.updateState(view, event);
                            } else {
                                // Two pointers or fewer: the gesture ends, the pointer that stays
                                // down becomes activeId0, and its position is written into the
                                // focus before the reset.
                                detector.updateState(view, event);
                                activeId = detector.activeId0;
                                if (upPointerId == activeId) {
                                    activeId = detector.activeId1;
                                }
                                int activeIndex = event.findPointerIndex(activeId);
                                detector.focusX = event.getX(activeIndex);
                                detector.focusY = event.getY(activeIndex);
                                detector.reset();
                                detector.activeId0 = activeId;
                                detector.activeId0MostRecent = true;
                            }
                        }
                    } else if (actionMasked != MotionEvent.ACTION_DOWN) {
                        if (actionMasked == MotionEvent.ACTION_UP) {
                            detector.reset();
                        } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                            MotionEvent previousEvent = detector.previousEvent;
                            if (previousEvent != null) {
                                previousEvent.recycle();
                            }
                            detector.previousEvent = MotionEvent.obtain(event);
                            int actionIndex = event.getActionIndex();
                            int index0 = event.findPointerIndex(detector.activeId0);
                            int id1 = detector.activeId1 = event.getPointerId(actionIndex);
                            // If the first pointer was lost, or its index is the new pointer's, a
                            // different pointer is chosen as activeId0 so the pair holds two
                            // distinct fingers.
                            if (index0 < 0 || index0 == actionIndex) {
                                detector.activeId0 = event.getPointerId(detector.findNewActiveIndex(event, id1, -1));
                            }
                            detector.activeId0MostRecent = false;
                            detector.updateState(view, event);
                            ((ScaleRotateListener) detector.listener).onGestureBegin(view, detector);
                            detector.gestureInProgress = true;
                        }
                    } else {
                        // First finger down with no gesture: it becomes activeId0 and is marked
                        // most recent.
                        activeId = event.getPointerId(0);
                        detector.activeId0 = activeId;
                        detector.activeId0MostRecent = true;
                    }
                }

                // Second pass, independent of the detector's pair tracking: a one-finger drag
                // driven by pointerId.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        // Event coordinates here are local to the view, so a finger that stays on
                        // the same spot of the moving view gives an offset of zero; each move adds
                        // only the new offset to the translation.
                        downX = event.getX();
                        downY = event.getY();
                        //Save the ID of this pointer
                        pointerId = event.getPointerId(0);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Find this pointer and move to the new position.
                        int pointerIndex = event.findPointerIndex(pointerId);
                        if( pointerIndex != -1 ) {
                            float x = event.getX(pointerIndex);
                            float y = event.getY(pointerIndex);
                            // Dragging pauses while two fingers scale and rotate, since that
                            // branch already translates by the focus movement.
                            if(!gestureDetector.gestureInProgress) {
                                translateView(view,x-downX,y-downY);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Clearing the id makes later moves find no pointer index and skip
                        // dragging.
                        pointerId = -1;
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        pointerId = -1;
                        break;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        // Same index as getActionIndex, extracted from the raw action bits.
                        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        int upPointerId = event.getPointerId(pointerIndex);
                        if (upPointerId == pointerId) {
                            // This was our active pointer going up. Choose a new
                            // active pointer and adjust accordingly.
                            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                            downX = event.getX(newPointerIndex);
                            downY = event.getY(newPointerIndex);
                            pointerId = event.getPointerId(newPointerIndex);
                        }
                        break;
                    }
                }
            }
        }


        // Returning true keeps the view receiving the rest of the touch stream.
        return true;
    }


    /**
     * mapVectors applies the matrix without its translation part, so a local offset is rotated and
     * scaled into parent space: at scale 2 a local (10,0) adds 20 to translationX, and at 90
     * degrees rotation it moves along the y axis instead.
     */
    public static void translateView(View view, float x, float y) {
        float[] pts = new float[2];
        pts[0] = x;
        pts[1] = y;
        // Map the translation through the current matrix of the view.
        view.getMatrix().mapVectors(pts);
        view.setTranslationX(view.getTranslationX() + pts[0]);
        view.setTranslationY(view.getTranslationY() + pts[1]);
    }

    /**
     * Changing the pivot of a scaled or rotated view shifts where it is drawn; the method compares
     * where local (0,0) lands before and after and subtracts the shift from the translation, so
     * the view stays in place. Example at scale 2: moving pivotX from 0 to 50 maps (0,0) from 0 to
     * -50, so translationX grows by 50.
     */
    public static void adjustPivot( View view, float pivotX, float pivotY ){
        if( view.getPivotX() != pivotX || view.getPivotY() != pivotY ) {
            // Before setting the pivot, map (0,0) through the current
            // matrix of the view.
            float pts[] = new float[2];
            pts[0] = 0;
            pts[1] = 0;
            view.getMatrix().mapPoints(pts);

            // Change the pivot.
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);

            // After setting the pivot, map (0,0) with the new matrix,
            // and compensate with translations.
            float pts2[] = new float[2];
            pts2[0] = 0;
            pts2[1] = 0;
            view.getMatrix().mapPoints(pts2);
            view.setTranslationX(view.getTranslationX() - (pts2[0]-pts[0]));
            view.setTranslationY(view.getTranslationY() - (pts2[1]-pts[1]));
        }
    }
}
