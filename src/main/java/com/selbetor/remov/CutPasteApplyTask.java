/*
 * Runnable bound to a BackgroundLoadListener and one drawable; running it passes the drawable's
 * bitmap to that listener's CutPastePhoto, and any exception shows a short toast.
 */
package com.selbetor.remov;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Hands the drawable's bitmap to the cut-paste screen as a new frame.
 */
public class CutPasteApplyTask implements Runnable {
    public final CutPastePhoto.BackgroundLoadListener owner;
    public final Drawable drawable;

    public CutPasteApplyTask(CutPastePhoto.BackgroundLoadListener owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        try {
            // The cast throws for a drawable that is not a BitmapDrawable, which reaches the toast
            // below.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A null bitmap adds nothing and shows no toast.
            if (bitmap != null) {
                owner.cutPastePhoto.addFrame(bitmap, false);
            }
        } catch (Exception e) {
            Toast.makeText(owner.cutPastePhoto.getApplicationContext(), "Image not found, Please try again",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
