/*
 * Click listener for one frame row: a click asks the adapter's CutPastePhoto to select the frame
 * at the holder's current adapter position.
 */
package com.selbetor.remov;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final CutPastePhoto.FrameAdapter.FrameHolder holder;

    public ButtonClickListener(CutPastePhoto.FrameAdapter.FrameHolder holder,
                               CutPastePhoto.FrameAdapter frameAdapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.cutPastePhoto.selectFrameAt(holder.getAdapterPosition());
    }
}
