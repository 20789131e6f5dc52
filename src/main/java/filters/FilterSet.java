package filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.selbetor.remov.R;

/**
 * The colour filters of the Filters screen. Every result is a new ARGB_8888 bitmap of the input's
 * size; colour offsets are in 0..255 units.
 */
public class FilterSet {

    public Context context;
    public BlendHelper blendHelper;
    /** Full-frame textures: light leaks (0 to 3, screened) and a texture overlaid (4). */
    public int[] lutIds;

    public FilterSet(Context context) {
        this.context = context;
        blendHelper = new BlendHelper();
        lutIds = new int[]{R.drawable.filter_tex_0, R.drawable.filter_tex_1, R.drawable.filter_tex_2,
                R.drawable.filter_tex_3, R.drawable.filter_tex_4};
    }

    /**
     * Saturation (1 keeps it), then a hue rotation in degrees, then per-channel gains, then
     * v * contrast + brightness.
     */
    public Bitmap adjustColors(Bitmap src, float brightness, float contrast, int hue, float red, float green,
                               float blue, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        float cos = (float) Math.cos(Math.toRadians(hue)), sin = (float) Math.sin(Math.toRadians(hue));
        matrix.postConcat(new ColorMatrix(new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
                0, 0, 0, 1, 0}));
        matrix.postConcat(scale(red * contrast, green * contrast, blue * contrast, brightness));
        return BlendHelper.colorMatrix(src, matrix);
    }

    /** The adjusted image as a mutable ARGB_8888 bitmap. */
    public Bitmap render(Bitmap adjusted) {
        return adjusted.copy(Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap bnw(Bitmap src) {
        return blendHelper.desaturate(src);
    }

    public Bitmap warm(Bitmap src) {
        return BlendHelper.colorMatrix(src, scale(1.15f, 1.0f, 0.85f, 0));
    }

    public Bitmap cool(Bitmap src) {
        return BlendHelper.colorMatrix(src, scale(0.85f, 1.0f, 1.15f, 0));
    }

    /** v * contrast + brightness on each channel. */
    public Bitmap contrast(Bitmap src, float contrast, float brightness) {
        return BlendHelper.colorMatrix(src, scale(contrast, contrast, contrast, brightness));
    }

    /** Sepia with lifted blacks and darkened corners. */
    public Bitmap vintage(Bitmap src) {
        ColorMatrix matrix = new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
        matrix.postConcat(scale(0.85f, 0.85f, 0.85f, 30));
        Bitmap out = BlendHelper.colorMatrix(src, matrix);
        int w = out.getWidth(), h = out.getHeight();
        Paint vignette = new Paint();
        vignette.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2f,
                Color.TRANSPARENT, 0x99000000, Shader.TileMode.CLAMP));
        new Canvas(out).drawRect(0, 0, w, h, vignette);
        return out;
    }

    /** A matte look: blacks lifted to 30, whites lowered, colours muted. */
    public Bitmap fade(Bitmap src) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.7f);
        matrix.postConcat(scale(0.75f, 0.75f, 0.75f, 30));
        return BlendHelper.colorMatrix(src, matrix);
    }

    /** A solid layer of the colour blended onto the source with a BlendHelper mode. */
    public Bitmap tint(Bitmap src, String hexColor, int blendMode) {
        Bitmap layer = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        layer.eraseColor(Color.parseColor(hexColor));
        return blendHelper.blend(src, layer, blendMode);
    }

    /** The source with its alpha scaled to alpha / 255, to be laid over another image. */
    public Bitmap tint(Bitmap src, int alpha) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    /** The top image drawn over the base as it is, its alpha respected. */
    public Bitmap combine(Bitmap base, Bitmap top) {
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(top, 0, 0, null);
        return out;
    }

    private static ColorMatrix scale(float red, float green, float blue, float offset) {
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }
}
