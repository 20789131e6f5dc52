package blur;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in pure Java: two box-blur passes per axis, which come close to a Gaussian blur.
 */
public class BlurUtil {

    /** A new ARGB_8888 bitmap of the source's size, blurred over about radius pixels. */
    public static Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each pixel with its neighbours up to radius away along one axis, edges clamped.
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        int step = horizontal ? 1 : w, window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int[] sum = new int[4];
            for (int k = -radius; k <= radius; k++) {
                add(sum, in[start + clamp(k, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | (sum[3] / window);
                add(sum, in[start + clamp(i + radius + 1, length) * step], 1);
                add(sum, in[start + clamp(i - radius, length) * step], -1);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xFF);
        sum[2] += sign * (pixel >> 8 & 0xFF);
        sum[3] += sign * (pixel & 0xFF);
    }
}
