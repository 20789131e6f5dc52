/*
 * Draws a touch-guide overlay on top of the image. A red dot marks the center point, and above it
 * either a yellow stroked ring or a thin red crosshair is drawn. Callers move the overlay by
 * writing the public centerX, centerY, offset and radius fields, choosing a mode and then
 * invalidating. onDraw reads those fields again on every pass.
 */
package com.selbetor.remov;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

public class BrushView extends AppCompatImageView {

    public final float crossOffset;
    public float density;
    public int mode = 1;
    public int circleMode = 1;
    public int alpha = 200;
    public float centerX;
    public float centerY;
    public float offset;
    public float radius;

    public float dotRadius;
    public float crossSize;

    public BrushView(Context context, AttributeSet set) {
        super(context, set);

        // Start values are dp scaled to pixels. At density 2 the center is (332, 400), offset is
        // 200, the ring radius is 66 and crossOffset is 132.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        centerX = density * 166;
        centerY = density * 200;
        crossSize = 33 * density;
        offset = 100 * density;
        dotRadius = 3 * density;
        crossOffset = 66 * density;
        radius = crossSize;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.restore();
        if (mode != 0) {
            // The dot is skipped only when offset is zero or less and mode is not 2.
            if (offset > 0 || mode == 2) {
                Paint centerPaint = new Paint();
                centerPaint.setColor(Color.argb(255, 255, 0, 0));
                centerPaint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY, dotRadius, centerPaint);
            }

            // circleMode is tested before 2, so if circleMode is set to 2 the ring is drawn
            // instead of the crosshair. The ring's center is raised by offset, so it sits that
            // many pixels above the touch point.
            if (mode == circleMode) {
                Paint circlePaint = new Paint();
                circlePaint.setColor(Color.argb(alpha, 255, 255, 0));
                circlePaint.setAntiAlias(true);
                circlePaint.setStrokeWidth(density * 3);
                circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY - offset, radius, circlePaint);
            } else if (mode == 2) {

                Paint p = new Paint();
                p.setColor(Color.argb(alpha, 255, 0, 0));
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(density * 4);
                p.setAntiAlias(true);
                p.setStrokeWidth(density);

                // Each arm reaches crossSize out each way from (centerX, centerY - crossOffset).
                // At density 2 the horizontal arm spans x 266 to 398 at y 268.
                canvas.drawLine(centerX - crossSize, centerY - crossOffset,
                        centerX + crossSize, centerY - crossOffset, p);
                canvas.drawLine(centerX, centerY - crossSize - crossOffset,
                        centerX, centerY + crossSize - crossOffset, p);

            }
        } else {
            // A fully transparent color under the default blend mode leaves the drawn image
            // unchanged.
            canvas.drawColor(0);
        }
    }


    /**
     * Does not invalidate, so the new mode shows only at the next redraw.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
