package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Bitmap helpers of the cut-paste screen.
 */
public class BitmapUtils {

    /**
     * A new width x height copy of src whose edge is feathered: opaque inside the rectangle inset by
     * border, fading to transparent at the bitmap's edge. src is left as it is.
     */
    public static Bitmap applyBorder(Bitmap src, int border, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(src, null, new Rect(0, 0, width, height), null);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int distance = Math.min(Math.min(x, y), Math.min(width - 1 - x, height - 1 - y)) + 1;
                if (distance < border) {
                    int i = y * width + x;
                    int alpha = (pixels[i] >>> 24) * distance / border;
                    pixels[i] = (alpha << 24) | (pixels[i] & 0xFFFFFF);
                }
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
