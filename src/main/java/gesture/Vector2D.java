package gesture;

import android.graphics.PointF;

/**
 * A 2D vector: the span between two fingers.
 */
public class Vector2D extends PointF {

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /** Makes the vector one unit long; a zero vector stays as it is. */
    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        if (length > 0) {
            x /= length;
            y /= length;
        }
    }
}
