/*
 * Picasso callback for one sticker row that hides its loading indicator when the load finishes, on
 * success and on error alike; INVISIBLE keeps its layout space.
 */
package com.selbetor.remov;

import android.view.View;

import com.squareup.picasso.Callback;

public class EditorHideCallback implements Callback {

    public final Editor.StickerAdapter.StickerViewHolder holder;

    public EditorHideCallback(Editor.StickerAdapter adapter, Editor.StickerAdapter.StickerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        holder.loadingIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess() {
        holder.loadingIndicator.setVisibility(View.INVISIBLE);
    }
}
