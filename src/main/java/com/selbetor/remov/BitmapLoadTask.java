/*
 * Runnable that takes the bitmap out of a drawable, stores it as the listener's activity source
 * bitmap and starts that activity's LoadImageTask; any exception shows a short toast instead.
 */
package com.selbetor.remov;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class BitmapLoadTask implements Runnable {
    public final CutOut.ImageLoadListener owner;
    public final Drawable drawable;

    public BitmapLoadTask(CutOut.ImageLoadListener owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        try {
            // The cast throws for a drawable that is not a BitmapDrawable, which ends in the toast
            // below.
            owner.activity.sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
            owner.activity.new LoadImageTask().execute();
        } catch (Exception e) {
            Toast.makeText(owner.activity.getApplicationContext(), "Image not found, Please try again",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
