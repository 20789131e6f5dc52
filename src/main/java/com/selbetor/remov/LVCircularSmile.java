/*
 * Draws a spinning loading smile: a half-circle arc inside a square of side diameter turns as the
 * animation value grows, then stops as a smile with two eye dots. onMeasure sets the sizes that
 * onDraw uses, and onAnimValue updates the angle and the eye flag before requesting a redraw.
 */
package com.selbetor.remov;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import loadingview.LoadingViewBase;

public class LVCircularSmile extends LoadingViewBase {
    public Paint paint;
    public RectF arcBounds = new RectF();
    public float diameter = 0;
    public float padding = 0;
    public float dotSize = 0, startAngle = 0;
    public boolean showEyes = false;


    public LVCircularSmile(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(dipToPixels(2.0F));
    }

    /** The mouth turns twice in the first half of each cycle; the eyes show in the second half. */
    @Override
    protected void onAnimValue(float value) {
        showEyes = value >= 0.5F;
        // For example, 0.25 gives 360 degrees and 0.49 gives 705.6. From 0.5 the angle holds at
        // 720, which is 0 mod 360, so the arc sweeps clockwise from three o'clock to nine through
        // the bottom and forms the smile.
        startAngle = showEyes ? 720 : 1440 * value;
        invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt on each draw from the measured sizes, so the arc follows any size change.
        arcBounds = new RectF(padding, padding, diameter - padding,
                diameter - padding);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcBounds, startAngle, 180, false, paint);
        paint.setStyle(Paint.Style.FILL);
        if (showEyes) {
            // Eyes sit 1.5 dot sizes in from each padded edge, a third of the way down. With
            // padding 20, dotSize 6 and diameter 120 they land at x 29 and x 91, y 40.
            canvas.drawCircle(padding + dotSize / 2 + dotSize, diameter / 3, dotSize, paint);
            canvas.drawCircle(diameter - padding - dotSize - dotSize / 2, diameter / 3,
                    dotSize, paint);
        }
    }


    @Override
    public void onMeasure(final int widthMeasureSpec,
                          final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side is used so the square drawing fits. In a 200 by 120 view, diameter is
        // 120 and the square sits at the top-left.
        diameter = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight()
                : getMeasuredWidth();
        padding = dipToPixels(10.0F);
        dotSize = dipToPixels(3.0F);
    }

    public void setViewColor(int viewColor) {
        paint.setColor(viewColor);
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
