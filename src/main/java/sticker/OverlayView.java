/*
 * The sticker's placement lives entirely in one Matrix that maps bitmap pixels to view
 * coordinates. Drawing, hit tests and handle positions all read that matrix, and gestures change
 * it only by post-multiplying translations, scales and rotations. place sets the initial matrix
 * once there is both a bitmap and a width, whether it is reached from setBitmap or from
 * onSizeChanged. onTouchEvent chooses a mode on the first finger down and keeps anchors that later
 * moves update. The listener, if set, hears about taps on the delete handle and about touches that
 * start a drag.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image sticker laid over the whole canvas. The bitmap is drawn through a matrix; in edit mode
 * it gets a frame, a delete handle at its top-left corner and a scale/rotate handle at its
 * bottom-right corner. One finger drags it or, on the handle, scales and rotates it about its
 * centre; two fingers scale and rotate it about their midpoint. A touch outside the bitmap is left
 * to the views below.
 */
public class OverlayView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(OverlayView overlayView);

        void onTop(OverlayView overlayView);
    }

    /**
     * NONE ignores moves, DRAG translates, HANDLE turns about the bitmap's centre and PINCH
     * follows two fingers.
     */
    public static final int NONE = 0, DRAG = 1, HANDLE = 2, PINCH = 3;

    public final Matrix matrix = new Matrix();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handleRadius;
    public Bitmap bitmap;
    public boolean inEdit;
    /**
     * This flag stops later size changes from undoing the user's moves. setBitmap clears it so
     * that a new bitmap is placed afresh.
     */
    public boolean placed;
    public OperationListener operationListener;
    public int mode = NONE;
    /**
     * lastX and lastY are the previous drag point. lastDistance and lastAngle describe the
     * reference line at the previous turn. pivotX and pivotY are the centre for scaling and
     * rotation.
     */
    public float lastX, lastY, lastDistance, lastAngle, pivotX, pivotY;

    public OverlayView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setTextAlign(Paint.Align.CENTER);
        handlePaint.setTextSize(14 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Centres the bitmap at half the view's width, once the view has a size. */
    public void place() {
        // The width is 0 before the first layout; onSizeChanged calls this again once it is set.
        if (bitmap == null || placed || getWidth() == 0) {
            return;
        }
        // For a 1080x1920 view and a 720x480 bitmap, the scale is 0.75, the drawn size is 540x360
        // and the offset is (270, 780).
        float scale = getWidth() / 2f / bitmap.getWidth();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    public float[] corners() {
        // The caller must ensure the bitmap is non-null, as onDraw and onTouchEvent do.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        // (i+2)%8 wraps the last corner back to the first, so i=6 closes the frame from
        // bottom-left to top-left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
        }
        drawHandle(canvas, c[0], c[1], Color.RED, "x");
        drawHandle(canvas, c[4], c[5], Color.BLUE, "<>");
    }

    public void drawHandle(Canvas canvas, float x, float y, int color, String word) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        handlePaint.setColor(Color.WHITE);
        // Moving the baseline down by a third of the text size roughly centres the label in the
        // circle.
        canvas.drawText(word, x, y + handlePaint.getTextSize() / 3, handlePaint);
    }

    public boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch is mapped back into bitmap pixels, so the rectangle test still holds when the
        // sticker is rotated or scaled.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    public boolean near(float x, float y, float px, float py) {
        // The hit radius is 1.5 times the drawn one, so a 12dp handle answers within 18dp.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    /**
     * Scales and rotates about the pivot by how the line from (fromX, fromY) to (x, y) changed
     * since the last call; the first call (start) only remembers it.
     */
    public void turn(float fromX, float fromY, float x, float y, boolean start) {
        float distance = (float) Math.hypot(x - fromX, y - fromY);
        float angle = (float) Math.toDegrees(Math.atan2(y - fromY, x - fromX));
        // Skipping zero lengths avoids dividing by zero. For example, a line that grows from 100
        // to 150 px while its angle goes from 0 to 30 degrees gives postScale 1.5 and postRotate
        // 30 about the pivot.
        if (!start && lastDistance > 0 && distance > 0) {
            matrix.postScale(distance / lastDistance, distance / lastDistance, pivotX, pivotY);
            matrix.postRotate(angle - lastAngle, pivotX, pivotY);
        }
        // These are stored on every call, including start, so each move is measured against the
        // previous one.
        lastDistance = distance;
        lastAngle = angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is checked before the scale handle and the body. mode stays
                // NONE, so the following moves do nothing.
                if (inEdit && near(x, y, c[0], c[1])) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = HANDLE;
                    // The midpoint of opposite corners is the bitmap's centre on screen, so
                    // scaling and rotating keep that centre fixed.
                    pivotX = (c[0] + c[4]) / 2;
                    pivotY = (c[1] + c[5]) / 2;
                    turn(pivotX, pivotY, x, y, true);
                    return true;
                }
                // Returning false on down means this view gets no more events from the gesture, so
                // the views below receive them.
                if (!onBitmap(x, y)) {
                    return false;
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                if (operationListener != null) {
                    // onEdit fires only on entering edit; onTop fires on every drag start.
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only after this view has accepted a touch, and only when exactly
                // two fingers are down. It can also replace HANDLE mode.
                if (mode != NONE && event.getPointerCount() == 2) {
                    mode = PINCH;
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                    turn(event.getX(0), event.getY(0), event.getX(1), event.getY(1), true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == HANDLE) {
                    turn(pivotX, pivotY, x, y, false);
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    // The matrix first shifts by the midpoint's movement so the sticker follows
                    // both fingers. Then it scales and rotates about the new midpoint.
                    matrix.postTranslate(midX - pivotX, midY - pivotY);
                    pivotX = midX;
                    pivotY = midY;
                    turn(event.getX(0), event.getY(0), event.getX(1), event.getY(1), false);
                }
                // The view is redrawn on every move, even in NONE mode.
                invalidate();
                return true;
            default:
                // Up, cancel and pointer-up all end the gesture. After one of two fingers lifts,
                // moves are ignored until a new down.
                mode = NONE;
                return true;
        }
    }
}
