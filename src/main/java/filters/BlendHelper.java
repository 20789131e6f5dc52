package filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;

import blur.BlurUtil;

/**
 * Blends a layer onto a base image pixel by pixel, and makes the greyscale, glow and round thumbnail
 * images the filters build on. Every result is a new ARGB_8888 bitmap of the base's size.
 */
public class BlendHelper {

    /** Blend modes as the Filters screen numbers them; any other number lays the layer on as it is. */
    public static final int MULTIPLY = 2, OVERLAY = 3, SOFT_LIGHT = 5, SCREEN = 6, COLOR = 7;

    /**
     * Mixes each base pixel towards the blend of base and layer by the layer's alpha; the base keeps
     * its own alpha. Both bitmaps have the same size.
     */
    public Bitmap blend(Bitmap base, Bitmap layer, int mode) {
        int w = base.getWidth(), h = base.getHeight();
        int[] bottom = new int[w * h], top = new int[w * h];
        base.getPixels(bottom, 0, w, 0, 0, w, h);
        layer.getPixels(top, 0, w, 0, 0, w, h);
        float[] b = new float[3], l = new float[3], mixed = new float[3];
        for (int i = 0; i < bottom.length; i++) {
            unpack(bottom[i], b);
            unpack(top[i], l);
            if (mode == COLOR) {
                color(b, l, mixed);
            } else {
                for (int c = 0; c < 3; c++) {
                    mixed[c] = mix(b[c], l[c], mode);
                }
            }
            float alpha = (top[i] >>> 24) / 255f;
            int pixel = bottom[i] & 0xFF000000;
            for (int c = 0; c < 3; c++) {
                float v = b[c] + (mixed[c] - b[c]) * alpha;
                pixel |= Math.round(Math.max(0f, Math.min(1f, v)) * 255f) << (16 - 8 * c);
            }
            bottom[i] = pixel;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(bottom, 0, w, 0, 0, w, h);
        return out;
    }

    public Bitmap multiply(Bitmap base, Bitmap layer) {
        return blend(base, layer, MULTIPLY);
    }

    /** Greyscale by luminance. */
    public Bitmap desaturate(Bitmap src) {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0f);
        return colorMatrix(src, grey);
    }

    /** A blurred greyscale copy, laid over an image as a glow. */
    public Bitmap getBlurredMask(Bitmap src, int radius, Context context) {
        return BlurUtil.blur(desaturate(src), radius);
    }

    /** The square cut to a circle, transparent outside: a round thumbnail. */
    public Bitmap encode(Bitmap square) {
        int w = square.getWidth(), h = square.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        return out;
    }

    /** The source drawn through a colour matrix. */
    public static Bitmap colorMatrix(Bitmap src, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    // One channel of base b and layer l, both 0..1.
    private static float mix(float b, float l, int mode) {
        switch (mode) {
            case MULTIPLY:
                return b * l;
            case OVERLAY:
                return b < 0.5f ? 2 * b * l : 1 - 2 * (1 - b) * (1 - l);
            case SOFT_LIGHT:
                return (1 - 2 * l) * b * b + 2 * l * b;
            case SCREEN:
                return 1 - (1 - b) * (1 - l);
            default:
                return l;
        }
    }

    // The layer's hue and saturation with the base's luminance.
    private static void color(float[] b, float[] l, float[] out) {
        float d = lum(b) - lum(l);
        for (int c = 0; c < 3; c++) {
            out[c] = l[c] + d;
        }
        float lum = lum(out);
        float min = Math.min(out[0], Math.min(out[1], out[2]));
        float max = Math.max(out[0], Math.max(out[1], out[2]));
        for (int c = 0; c < 3; c++) {
            if (min < 0) {
                out[c] = lum + (out[c] - lum) * lum / (lum - min);
            } else if (max > 1) {
                out[c] = lum + (out[c] - lum) * (1 - lum) / (max - lum);
            }
        }
    }

    private static float lum(float[] c) {
        return 0.3f * c[0] + 0.59f * c[1] + 0.11f * c[2];
    }

    private static void unpack(int pixel, float[] c) {
        c[0] = (pixel >> 16 & 0xFF) / 255f;
        c[1] = (pixel >> 8 & 0xFF) / 255f;
        c[2] = (pixel & 0xFF) / 255f;
    }
}
