/*
 * ImageView that draws its drawable through its own matrix so the user can drag and pinch to zoom.
 * fitToView builds the base fit for the stored scale type from the size set in onMeasure, and
 * currentScale multiplies that fit. Touch and pinch handlers change drawMatrix, then keepInBounds
 * clamps the translation before the matrix is pushed to the view. saveMatrixState and the saved
 * fields keep the previous matrix and sizes, so a refit after a new drawable, configuration change
 * or state restore can keep the zoom and centre point. Zoom requests made before the first onDraw
 * are queued in pendingZoom and applied there.
 */
package com.selbetor.remov;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    /**
     * Last finger position; each move pans by the distance from here and then overwrites it.
     */
    public PointF lastTouchPoint = new PointF();
    public TouchState state;
    public ScaleGestureDetector scaleDetector;

    /**
     * Matrix the view draws with; every pan, pinch and fit edits it.
     */
    public Matrix drawMatrix;
    /**
     * Copy of drawMatrix from saveMatrixState or a restored state, read by fitToView to carry a
     * zoom across a size change.
     */
    public Matrix savedMatrix;

    public int viewWidth;
    public int viewHeight;

    /**
     * Image size at the base fit (currentScale 1), set by fitToView; times currentScale it gives
     * the drawn size.
     */
    public float matchViewHeight;
    public float matchViewWidth;

    /**
     * Sizes at the last saveMatrixState or restore, compared with the new sizes in
     * fixAxisTranslation.
     */
    public int savedViewWidth;
    public int savedViewHeight;

    public float savedMatchViewHeight;
    public float savedMatchViewWidth;

    public boolean imageRendered;

    /**
     * Shared scratch buffer for the nine matrix values; onRestoreInstanceState replaces it with
     * the restored array.
     */
    public float[] matrixValues;

    /**
     * Zoom relative to the base fit, kept within the bounds by scaleBy; 1 means the plain fit.
     */
    public float currentScale;
    public float minScale;
    public float maxScale;
    /**
     * Bounds used when scaleBy gets stretchImageToSuper true, as pinches and applyZoomState do;
     * the constructor sets them to minScale and maxScale.
     */
    public float minAnimScale;
    public float maxAnimScale;

    /**
     * Requested fit mode; setScaleType only ever gives the base class MATRIX, so this field alone
     * holds the mode.
     */
    public ScaleType scaleType;

    /**
     * Becomes true at the first onDraw; before that applyZoomState queues into pendingZoom and
     * setScaleType skips re-zooming.
     */
    public boolean viewReady;
    public PendingZoom pendingZoom;

    public enum TouchState {
        NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
    }

    public TouchImageView(Context context, AttributeSet attributes) {
        super(context, attributes);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        drawMatrix = new Matrix();
        savedMatrix = new Matrix();
        matrixValues = new float[9];
        currentScale = 1f;

        // scaleType can be non-null here only if the super constructor called the overridden
        // setScaleType; otherwise FIT_CENTER is the default.
        if (scaleType == null)
            scaleType = ScaleType.FIT_CENTER;

        // Zoom range relative to the base fit: from a quarter of the fit up to twenty times it.
        minScale = 0.25f;
        maxScale = 20f;
        minAnimScale = minScale;
        maxAnimScale = maxScale;
        setImageMatrix(drawMatrix);
        // Through the override, MATRIX reaches only the base class, so the view draws with
        // drawMatrix while scaleType keeps the fit mode.
        setScaleType(ScaleType.MATRIX);
        setState(TouchState.NONE);
        viewReady = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch has already changed drawMatrix when the
        // switch runs.
        scaleDetector.onTouchEvent(event);
        PointF currentTouchPoint = new PointF(event.getX(), event.getY());
        if (state == TouchState.NONE || state == TouchState.DRAG || state == TouchState.FLING ||
                state == TouchState.ZOOM) {

            switch(event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchPoint.set(currentTouchPoint);
                    setState(TouchState.DRAG);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger goes on with the gesture, so two fingers pan as well as zoom.
                    lastTouchPoint.set(currentTouchPoint);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After any finger lifts the state is NONE, so later moves pan nothing until a
                    // new first touch.
                    if (state != TouchState.NONE) {
                        float distanceX = currentTouchPoint.x - lastTouchPoint.x;
                        float distanceY = currentTouchPoint.y - lastTouchPoint.y;

                        // An axis where the drawn image fits inside the view does not pan; an
                        // image 800 wide in a 1080 view ignores horizontal drags.
                        drawMatrix.postTranslate(getImageWidth() <= viewWidth ? 0
                                : distanceX, getImageHeight() <= viewHeight ? 0 : distanceY);
                        lastTouchPoint.set(currentTouchPoint.x, currentTouchPoint.y);
                        setImageMatrix(drawMatrix);
                    }
                    break;
                // Lifting any finger, a cancel and every other action fall through to NONE.
                case MotionEvent.ACTION_UP:
                default:
                    setState(TouchState.NONE);
            }
        }
        // A pinch changes only drawMatrix, so it is pushed to the view here.
        keepInBounds();
        setImageMatrix(drawMatrix);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        saveMatrixState();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The old matrix and sizes are saved before the refit so fitToView can carry a zoom other
        // than 1 to the new image.
        saveMatrixState();
        fitToView();
    }

    @Override
    public void setImageResource(int imageResource) {
        super.setImageResource(imageResource);
        saveMatrixState();
        fitToView();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        saveMatrixState();
        fitToView();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (type == ScaleType.FIT_START || type == ScaleType.FIT_END)
            throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");

        // MATRIX goes only to the base class and leaves scaleType unchanged.
        if (type == ScaleType.MATRIX)
            super.setScaleType(ScaleType.MATRIX);
        else {
            scaleType = type;
            // Before the first draw nothing is re-zoomed; fitToView uses the new mode at the next
            // measure.
            if (viewReady)
                setZoom(this);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The one-pixel tolerances absorb float drift at the edges; with view 1000, drawn image
        // 2000 and translation -1000 no space is left on the right, so direction 1 gives false and
        // -1 gives true.
        drawMatrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        if (getImageWidth() < viewWidth)
            return false;

        // At the left edge the image cannot scroll further left.
        else if (x >= -1 && direction < 0)
            return false;

        else if ((Math.abs(x) + viewWidth + 1) < getImageWidth())
            return true;

        else if (direction <= 0)
            return true;

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Records the current fit so the refit after the size change starts from it.
        saveMatrixState();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // These keys must match those read in onRestoreInstanceState.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putFloat("saveScale", currentScale);
        bundle.putFloat("matchViewHeight", matchViewHeight);
        bundle.putFloat("matchViewWidth", matchViewWidth);
        bundle.putInt("viewWidth", viewWidth);
        bundle.putInt("viewHeight", viewHeight);
        drawMatrix.getValues(matrixValues);
        bundle.putFloatArray("matrix", matrixValues);
        bundle.putBoolean("imageRendered", imageRendered);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.currentScale = bundle.getFloat("saveScale");
            // Restored values go to savedMatrix and the saved fields, not drawMatrix; the refit at
            // the next measure rebuilds the view matrix from them using the restored currentScale.
            this.matrixValues = bundle.getFloatArray("matrix");
            this.savedMatrix.setValues(matrixValues);
            this.savedMatchViewHeight = bundle.getFloat("matchViewHeight");
            this.savedMatchViewWidth = bundle.getFloat("matchViewWidth");
            this.savedViewHeight = bundle.getInt("viewHeight");
            this.savedViewWidth = bundle.getInt("viewWidth");
            this.imageRendered = bundle.getBoolean("imageRendered");
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // viewReady is set before the queued zoom runs so applyZoomState applies it instead of
        // queueing it again.
        viewReady = true;
        imageRendered = true;
        if (pendingZoom != null) {
            applyZoomState(pendingZoom.scale, pendingZoom.focusX, pendingZoom.focusY, pendingZoom.scaleType);
            pendingZoom = null;
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //ensures initial state is valid
        Drawable drawable = getDrawable();
        // Without a usable drawable the view takes no space.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // A wrap-content or unconstrained side takes the drawable's size, within any given limit.
        viewWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : widthMode == MeasureSpec.AT_MOST
                ? Math.min(intrinsicWidth, widthSize) : intrinsicWidth;
        viewHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : heightMode == MeasureSpec.AT_MOST
                ? Math.min(intrinsicHeight, heightSize) : intrinsicHeight;
        // Example: AT_MOST 1080 with a drawable 2000 wide gives 1080; fitToView then fits the
        // image to the new size.
        setMeasuredDimension(viewWidth, viewHeight);
        fitToView();
    }

    private float getImageWidth() {
        return matchViewWidth * currentScale;
    }

    private float getImageHeight() { return matchViewHeight * currentScale; }

    public final void fitToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
            return;

        // Covers calls that arrive before the constructor body has created the matrices, such as a
        // setter invoked from the super constructor.
        if (drawMatrix == null || savedMatrix == null)
            return;

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Ratios that would fill each axis exactly; the switch turns them into the mode's scale.
        float scaleX = viewWidth / (float) intrinsicWidth;
        float scaleY = viewHeight / (float) intrinsicHeight;

        // Example for FIT_CENTER: a 2000x1000 image in a 1080x1920 view gives 0.54 and 1.92, so
        // both become 0.54.
        switch (ScaleTypeIndex.indexes[scaleType.ordinal()]) {
            case 1:
                scaleX = 1f;
                scaleY = 1f;
                break;
            case 2:
                scaleX = Math.max(scaleX, scaleY);
                scaleY = scaleX;
                break;
            case 3:
                // CENTER_INSIDE never enlarges: a 500x500 image in a 1080 view stays at 1.
                scaleX = Math.min(1f, Math.min(scaleX, scaleY));
                scaleY = scaleX;
                break;
            case 4:
                scaleX = Math.min(scaleX, scaleY);
                scaleY = scaleX;
                break;
            case 5:
                // FIT_XY stretches each axis to the view.
                break;
            // MATRIX, FIT_START and FIT_END have index 0 and land here.
            default:
                throw new UnsupportedOperationException("TouchImageView does not support FIT_START " +
                        "or FIT_END");
        }

        // These hold the leftover space, so the matchView sizes are the fitted size; in the
        // example, leftover 0 and 1380, fitted 1080x540.
        float displayWidth = viewWidth - (scaleX * intrinsicWidth);
        float displayHeight = viewHeight - (scaleY * intrinsicHeight);

        this.matchViewWidth = viewWidth - displayWidth;
        this.matchViewHeight = viewHeight - displayHeight;

        // A zoom other than 1 is kept: the saved matrix gives the old translation, the scale
        // becomes fit times currentScale, and each axis is re-placed against the new view.
        if (currentScale != 1f) {
            // With no saved sizes yet the current ones are saved first, since fixAxisTranslation
            // divides by them.
            if (savedMatchViewWidth == 0 || savedMatchViewHeight == 0)
                saveMatrixState();

            savedMatrix.getValues(matrixValues);

            matrixValues[Matrix.MSCALE_X] = matchViewWidth / (float) intrinsicWidth * currentScale;
            matrixValues[Matrix.MSCALE_Y] = matchViewHeight / (float) intrinsicHeight * currentScale;

            float transX = matrixValues[Matrix.MTRANS_X];
            float transY = matrixValues[Matrix.MTRANS_Y];
            fixAxisTranslation(Matrix.MTRANS_X, transX, savedMatchViewWidth * currentScale,
                    getImageWidth(), savedViewWidth, viewWidth, intrinsicWidth);
            fixAxisTranslation(Matrix.MTRANS_Y, transY, savedMatchViewHeight * currentScale,
                    getImageHeight(), savedViewHeight, viewHeight, intrinsicHeight);

            drawMatrix.setValues(matrixValues);

        } else {
            drawMatrix.setScale(scaleX, scaleY);
            // Half the leftover on each side centres the fit; in the example the image moves down
            // 690.
            drawMatrix.postTranslate(displayWidth / 2, displayHeight / 2);
            currentScale = 1f;
        }

        keepInBounds();
        setImageMatrix(drawMatrix);
    }

    // Recomputes one axis' translation after the view or image size changed
    public final void fixAxisTranslation(int axis, float trans, float savedMatchViewSize,
                                    float currentImageSize, int predrawndImageSize,
                                    int currentViewSize, int drawableIntrinsicSize) {

        // An image smaller than the view is centred; one that had a gap before its start (trans >
        // 0) is centred on the view; otherwise the image point at the old view centre stays at the
        // new centre. predrawndImageSize receives the saved view size.
        if (currentImageSize < currentViewSize)
            matrixValues[axis] = (currentViewSize -
                    (drawableIntrinsicSize * matrixValues[Matrix.MSCALE_X])) * 0.5f;

        else if (trans > 0)
            matrixValues[axis] = -((currentImageSize - currentViewSize) * 0.5f);
        else {
            // Example: old drawn size 2000, trans -500, old view 1000 give a = 1000, half the
            // image; new image 3000 and view 1500 give b = 750, so translation -750 keeps that
            // point centred.
            float a = Math.abs(trans) + (0.5f * predrawndImageSize);
            float b = a / savedMatchViewSize * currentImageSize - currentViewSize * 0.5f;
            matrixValues[axis] = -b;
        }
    }

    /**
     * Zoom request held until the first draw.
     */
    public static class PendingZoom {

        public float scale;
        public float focusX;
        public float focusY;
        public ScaleType scaleType;

        public PendingZoom(float scale, float focusX, float focusY, ScaleType scaleType) {
            this.scale = scale;
            this.focusX = focusX;
            this.focusY = focusY;
            this.scaleType = scaleType;
        }
    }

    public void setState(TouchState state) {
        this.state = state;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            setState(TouchState.ZOOM);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            setState(TouchState.NONE);
        }
    }

    public final void saveMatrixState() {
        // Does nothing before the view has a non-zero size, keeping the last saved values.
        if (drawMatrix != null && viewHeight != 0 && viewWidth != 0) {
            drawMatrix.getValues(matrixValues);
            savedMatrix.setValues(matrixValues);
            savedMatchViewHeight = matchViewHeight;
            savedMatchViewWidth = matchViewWidth;
            savedViewHeight = viewHeight;
            savedViewWidth = viewWidth;
        }
    }

    public final void keepInBounds() {
        // Only the translation is clamped; the scale stays as it is.
        drawMatrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];

        float imageFixX = getFixTranslation(x, viewWidth, getImageWidth());
        float imageFixY = getFixTranslation(y, viewHeight, getImageHeight());
        if (imageFixX != 0 || imageFixY != 0)
            drawMatrix.postTranslate(imageFixX, imageFixY);
    }

    // Returns the shift that brings the translation back into its allowed range
    public final float getFixTranslation(float translate, float viewSize, float contentSize) {
        // Content smaller than the view may sit anywhere inside it (0 to viewSize - contentSize);
        // larger content must cover it (viewSize - contentSize to 0). With view 1000 and content
        // 1500, translate 100 gives -100 and translate -700 gives 200.
        float minTranslate = 0, maxTranslate = 0;
        if (contentSize <= viewSize) {
            maxTranslate = viewSize - contentSize;
        } else
            minTranslate = viewSize - contentSize;

        if (translate < minTranslate)
            return -(translate - minTranslate);

        if (translate > maxTranslate)
            return -(translate - maxTranslate);

        return 0;
    }

    public final void scaleBy(double scaleDiff, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale, upperScale;

        // Both callers in this class pass true.
        if (stretchImageToSuper) {
            lowerScale = minAnimScale;
            upperScale = maxAnimScale;

        } else {
            lowerScale = minScale;
            upperScale = maxScale;
        }

        float targetScale = (float) (currentScale * scaleDiff);
        // Example: currentScale 18 and factor 1.5 give 27, clamped to 20, so the matrix is scaled
        // by 20/18 instead.
        if (targetScale > upperScale) {
            targetScale = upperScale;
            scaleDiff = upperScale / currentScale;
        } else
            if (targetScale < lowerScale) {
                targetScale = lowerScale;
                scaleDiff = lowerScale / currentScale;
            }

        currentScale = targetScale;
        // Scaling about the focus keeps that point fixed on screen; the caller fixes the bounds
        // afterwards.
        drawMatrix.postScale((float) scaleDiff, (float) scaleDiff, focusX, focusY);
    }

    public static class ScaleTypeIndex {
        /**
         * Maps each supported ScaleType ordinal to a case in fitToView; every other type stays 0
         * and reaches the throwing default.
         */
        public static final int[] indexes = new int[ScaleType.values().length];

        static {
            indexes[ScaleType.CENTER.ordinal()] = 1;
            indexes[ScaleType.CENTER_CROP.ordinal()] = 2;
            indexes[ScaleType.CENTER_INSIDE.ordinal()] = 3;
            indexes[ScaleType.FIT_CENTER.ordinal()] = 4;
            indexes[ScaleType.FIT_XY.ordinal()] = 5;
        }
    }

    public float getCurrentZoom() {
        // Returns the matrix scale, which includes the base fit: a 0.54 fit at currentScale 2
        // reports 1.08, not 2.
        float[] newValues = new float[9];
        drawMatrix.getValues(newValues);
        return newValues[Matrix.MSCALE_X];
    }

    public void applyZoomState(float scale, float focusX, float focusY, ScaleType scaleType) {
        // Before the first draw only the latest request is kept, to be applied in onDraw.
        if (!viewReady) {
            pendingZoom = new PendingZoom(scale, focusX, focusY, scaleType);
            return;
        }
        if (scaleType != this.scaleType)
            setScaleType(scaleType);

        // Resetting to 1 makes fitToView build the plain fit, so the zoom starts from that base
        // rather than the old zoom.
        currentScale = 1f;
        fitToView();
        scaleBy(scale, viewWidth / 2, viewHeight / 2, true);

        this.drawMatrix.getValues(matrixValues);
        // focusX and focusY are fractions of the image placed at the view centre; drawn width
        // 2000, view 1000 and focusX 0.5 give translation -500.
        matrixValues[Matrix.MTRANS_X] = -((getImageWidth() * focusX) - (viewWidth * 0.5f));
        matrixValues[Matrix.MTRANS_Y] = -((getImageHeight() * focusY) - (viewHeight * 0.5f));
        drawMatrix.setValues(matrixValues);

        keepInBounds();
        setImageMatrix(drawMatrix);
    }

    public PointF getTransForm() {

        float[] points = new float[9];
        drawMatrix.getValues(points);

        PointF pf = new PointF();
        pf.set(points[Matrix.MTRANS_X], points[Matrix.MTRANS_Y]);

        return pf;
    }

    public PointF getScrollPosition() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return null;

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        drawMatrix.getValues(matrixValues);

        // The view centre is mapped back to drawable pixels, clamped and divided by the drawable
        // size to give 0 to 1; view 1000, translation -500, drawn width 2000 and intrinsic 4000
        // give 2000, then 0.5.
        float x = (viewWidth / 2 - matrixValues[Matrix.MTRANS_X]) * getDrawable().getIntrinsicWidth() / getImageWidth();
        float y = (viewHeight / 2 - matrixValues[Matrix.MTRANS_Y]) * getDrawable().getIntrinsicHeight() / getImageHeight();

        PointF point = new PointF(Math.min(Math.max(x, 0), drawableWidth), Math.min(Math.max(y, 0), drawableHeight));
        point.x /= drawableWidth;
        point.y /= drawableHeight;
        return point;
    }

    public void setZoom(TouchImageView tiv) {
        // Copies the zoom and centre of tiv; passed this, as setScaleType does, it reapplies the
        // current view under the new mode.
        PointF scrollPosition = tiv.getScrollPosition();
        applyZoomState(tiv.currentScale, scrollPosition.x, scrollPosition.y, tiv.getScaleType());
    }
}
