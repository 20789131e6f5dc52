/*
 * Runnable bound to a CropResultListener and one drawable; running it hands the drawable's bitmap
 * to replaceFrameImage on that listener's CutPastePhoto, and any exception shows a short toast.
 */
package com.selbetor.remov;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class CutPasteBitmapTask implements Runnable {

    public final CutPastePhoto.CropResultListener owner;
    public final Drawable drawable;

    public CutPasteBitmapTask(CutPastePhoto.CropResultListener owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        try {
            // Unlike CutPasteApplyTask, no null check is made, so a null bitmap is passed straight
            // on.
            owner.cutPastePhoto.replaceFrameImage(((BitmapDrawable) drawable).getBitmap(), false);
        } catch (Exception e) {
            Toast.makeText(owner.cutPastePhoto.getApplicationContext(), "Image not found, Please try again",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
