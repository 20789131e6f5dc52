/*
 * Picasso callback for one background row that hides the row's progress bar once loading ends, on
 * success and on error alike; INVISIBLE keeps the bar's layout space.
 */
package com.selbetor.remov;

import android.view.View;

import com.squareup.picasso.Callback;

public class CutPasteHideCallback implements Callback {

    public final CutPastePhoto.BackgroundAdapter.BackgroundHolder holder;

    public CutPasteHideCallback(CutPastePhoto.BackgroundAdapter adapter,
                                CutPastePhoto.BackgroundAdapter.BackgroundHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        holder.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
