/*
 * Shows a base bitmap with an effect bitmap drawn over it at an adjustable alpha, both fitted to
 * the view and then zoomed and panned by a two-finger gesture. onTouchEvent updates the shared
 * matrix, and onDraw applies it after the fit-to-view transform, so touch handling and drawing
 * meet only through that matrix and invalidate(). A pinch starts when a second finger lands more
 * than 30 px from the first. It records savedMatrix and the starting distance, and each later
 * event rebuilds the matrix from that snapshot with the zoom clamped and the pan bounded by the
 * view size. onSizeChanged must run before a pinch, since the bounds read the view size from
 * frameBitmap.
 */
package com.selbetor.remov.Filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ImgView extends View {
    public Bitmap baseBitmap = null;
    public Bitmap effectedBitmap = null;
    public Paint bitmapPaint;
    public Paint effectPaint;
    public Paint linePaint;
    public Paint mPaint;
    /**
     * Lower zoom limit for a pinch; 1 means the image cannot shrink below its fitted size, because
     * matrix is applied on top of the fit transform.
     */
    public float maxScale;
    public int opacity;
    /**
     * When false, touches are consumed without effect and only the base bitmap is drawn.
     */
    public boolean available;
    /**
     * Sized to the view in onSizeChanged; the touch code reads only its width and height, as the
     * view bounds.
     */
    public Bitmap frameBitmap;
    public float scaleY;
    /**
     * User zoom and pan, applied after the fit transform in onDraw; setImage sets it back to
     * identity.
     */
    public Matrix matrix;
    public PointF startPoint;
    public PointF midPoint;
    /**
     * Copy of matrix at the start of a gesture; each pinch event restarts from it, so scale
     * factors are not multiplied together across events.
     */
    public Matrix savedMatrix;
    public float oldDistance;
    public float transX;
    public float transY;
    /**
     * 2 while a pinch is active, 0 once a finger lifts; only 2 drives the zoom and pan block in
     * onTouchEvent.
     */
    public int mode;
    public float[] matrixValues;
    /**
     * Reset to 0 on touch-down and set to 1 after a pinch event has been processed.
     */
    public int touchState;
    public Bitmap resultBitmap;
    public Canvas resultCanvas;
    public float scaleX;

    public ImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxScale = 1.0F;
        opacity = 255;
        // The alpha of this paint is reset from opacity on every draw.
        effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchState = 0;
        available = true;
        scaleY = 0.0F;
        matrix = new Matrix();
        matrixValues = new float[9];
        startPoint = new PointF();
        midPoint = new PointF();
        mode = 0;
        oldDistance = 1.0F;
        savedMatrix = new Matrix();
        scaleX = 0.0F;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setShadowLayer(50.0F, 0.0F, 0.0F, Color.GREEN);
        mPaint.setStrokeWidth(0.0F);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#00c8ff"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.MITER);
        linePaint.setStrokeWidth(1.0F);
        linePaint.setTextSize(40.0F);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    // Distance between the first two pointers, or 15 when only one pointer is down.
    public final float spacing(MotionEvent event) {
        // 15 stays under the 30 px threshold, so a lone finger never starts a pinch or rescales
        // the image.
        if (event.getPointerCount() <= 1) {
            return 15.0F;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public int getOpacity() {
        return opacity;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha is taken from opacity on each draw, so setOpacity only has to store the value and
        // invalidate.
        effectPaint.setAlpha(opacity);
        // The bitmap is fitted into the view, centred with its aspect kept; zoom and pan act on top.
        Matrix shown = new Matrix();
        if (baseBitmap != null) {
            shown.setRectToRect(new RectF(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        shown.postConcat(matrix);
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, shown, null);
        }
        // With the effect disabled, only the base bitmap is drawn.
        if (!available) return;
        if (effectedBitmap != null) {
            canvas.drawBitmap(effectedBitmap, shown, effectPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both bitmaps match the view size; RGB_565 has no alpha channel.
        frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        resultCanvas = new Canvas(resultBitmap);
        // Before any pinch, the stored translation is the view centre.
        transX = frameBitmap.getWidth() / 2;
        transY = frameBitmap.getHeight() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!available) return true;
        // Masking drops the pointer index bits, so secondary-finger events match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning here skips the pinch block for the down event itself; the gesture
                // starts from savedMatrix and this start point.
                touchState = 0;
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mPaint.setAlpha(255);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchState == 0) {
                } else {
                    if (touchState == 1) {
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger more than 30 px from the first starts a pinch; a closer one
                // leaves mode unchanged.
                oldDistance = spacing(event);
                if (oldDistance > 30.0F) {
                    savedMatrix.set(matrix);
                    midPoint.set(
                            (event.getX(0) + event.getX(1)) / 2.0F,
                            (event.getY(0) + event.getY(1)) / 2.0F);
                    mode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any finger lifting ends the pinch, so a later second finger must start a new
                // one.
                mode = 0;
                break;
        }
        if (mode == 2) {
            float newDistance = spacing(event);
            // Ratio of the current to the starting finger distance, applied to savedMatrix around
            // the view centre; for example, 100 px growing to 300 px gives 3x.
            float scale = newDistance / oldDistance;
            if (newDistance > 30.0F) {
                matrix.set(savedMatrix);
                matrix.postScale(scale, scale, frameBitmap.getWidth() / 2, frameBitmap.getHeight() / 2);
                float[] values = new float[9];
                matrix.getValues(values);
                float curScaleX = values[Matrix.MSCALE_X];
                float curScaleY = values[Matrix.MSCALE_Y];
                // keep the zoom between maxScale and 4x
                if (curScaleX <= maxScale) {
                    // Example: with maxScale 1 and a result of 0.5, an extra 2x brings the scale
                    // back to 1.
                    matrix.postScale(maxScale / curScaleX, maxScale / curScaleY, frameBitmap.getWidth() / 2, frameBitmap.getHeight() / 2);
                } else if (curScaleX >= 4.0F) {
                    // Example: a result of 5x is multiplied by 0.8, so it ends at 4x.
                    matrix.postScale(4.0F / curScaleX, 4.0F / curScaleY, frameBitmap.getWidth() / 2, frameBitmap.getHeight() / 2);
                }
            }
            // Translation and scale are read after the zoom and before the pan, so the bounds
            // below use the clamped zoom.
            matrix.getValues(matrixValues);
            transX = matrixValues[2];
            transY = matrixValues[5];
            scaleX = matrixValues[0];
            scaleY = matrixValues[4];
            // Pan is measured from the first finger's touch-down point, not from the previous
            // event.
            float dx = event.getX() - startPoint.x;
            float dy = event.getY() - startPoint.y;
            // Length of the first matrix column, which equals the scale factor while the matrix
            // has no rotation.
            float scaling = (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] +
                    matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
            // keep the panned image inside the view bounds
            if (transX + dx < frameBitmap.getWidth() - (frameBitmap.getWidth() * scaling)) {
                // Example: view width 1000 and scaling 2 give a lower bound of -1000, so transX
                // -300 with dx -800 becomes dx -700.
                dx = frameBitmap.getWidth() - (frameBitmap.getWidth() * scaling) - transX;
            }
            // The upper bound is -scaleX; it is checked second, so it wins when the two bounds
            // conflict.
            if (transX + dx + scaleX > 0.0F) {
                dx = 0.0F - transX - scaleX;
            }
            if (transY + dy < frameBitmap.getHeight() - (frameBitmap.getHeight() * scaling)) {
                dy = frameBitmap.getHeight() - (frameBitmap.getHeight() * scaling) - transY;
            }
            if (transY + dy + scaleY > 0.0F) {
                dy = -transY - scaleY;
            }
            // dx and dy run from touch-down, so only a matrix restarted from savedMatrix takes them;
            // while the fingers are within 30 px it keeps the last move's zoom and pan.
            if (newDistance > 30.0F) matrix.postTranslate(dx, dy);
            if (effectedBitmap != null) {
                // On every pinch event the effect bitmap is also drawn into resultCanvas with the
                // current matrix, without clearing it first.
                resultCanvas.drawBitmap(effectedBitmap, matrix, bitmapPaint);
            }
            touchState = 1;
        }
        invalidate();
        return true;
    }

    public void setAvailability(boolean b) {
        available = b;
        invalidate();
    }

    /**
     * Replaces only the overlay; the base image and the zoom stay as they are.
     */
    public void setEffectedImage(Bitmap b) {
        effectedBitmap = b;
        invalidate();
    }

    /**
     * Uses one bitmap for base, effect and result and resets zoom and pan; resultCanvas is not
     * rebuilt and still draws into the bitmap made in onSizeChanged.
     */
    public void setImage(Bitmap b) {
        effectedBitmap = b;
        resultBitmap = b;
        baseBitmap = b;
        matrix.reset();
        invalidate();
    }

    /**
     * Stored as given and applied as the effect paint's alpha at the next draw, where 0 hides the
     * effect and 255 draws it fully opaque.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        invalidate();
    }
}
