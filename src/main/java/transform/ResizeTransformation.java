package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.squareup.picasso.Transformation;

import java.security.MessageDigest;

/**
 * Scales an image, aspect ratio kept, so that its longer side is maxSize: it then fits a square of
 * maxSize. Serves Glide (CutOut) and Picasso (CutPastePhoto).
 */
public class ResizeTransformation extends BitmapTransformation implements Transformation {

    public final int maxSize;

    public ResizeTransformation(int maxSize) {
        this.maxSize = maxSize;
    }

    public final Bitmap resize(Bitmap source) {
        float ratio = (float) maxSize / Math.max(source.getWidth(), source.getHeight());
        if (ratio == 1.0F) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * ratio)),
                Math.max(1, Math.round(source.getHeight() * ratio)), true);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return resize(toTransform);
    }

    /** Picasso's form: the source is recycled when a new bitmap replaces it. */
    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = resize(source);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "resize" + maxSize;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResizeTransformation && ((ResizeTransformation) other).maxSize == maxSize;
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
