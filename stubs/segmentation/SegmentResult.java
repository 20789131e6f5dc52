// Stand-in for HMS ML Kit's segmentation result (not served): the foreground bitmap.
package segmentation;

import android.graphics.Bitmap;

public class SegmentResult {
    private final Bitmap foreground;

    public SegmentResult(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
