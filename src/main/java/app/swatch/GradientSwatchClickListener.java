/*
 * Handles a tap on a gradient swatch: stores the row's current adapter position as the selection,
 * passes the row's colors to the CutPastePhoto context, and rebinds every row so only the new row
 * shows the mark.
 */
package app.swatch;

import android.view.View;

import com.selbetor.remov.CutPastePhoto;

public class GradientSwatchClickListener implements View.OnClickListener
{

    public final GradientSwatchAdapter adapter;
    public final int[] colors;
    public final GradientSwatchAdapter.GradientViewHolder holder;

    public GradientSwatchClickListener(GradientSwatchAdapter adapter, GradientSwatchAdapter.GradientViewHolder holder, int[] colors)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.colors = colors;
    }

    @Override
    public void onClick(View v)
    {

        // Any exception, such as a context that is not a CutPastePhoto, is printed and the
        // remaining steps are skipped.
        try
        {
            //update the selected position and picked color
            adapter.selectedPosition=holder.getAdapterPosition();
            holder.getAdapterPosition();
            ((CutPastePhoto) adapter.context).applyGradient(colors);
            adapter.notifyDataSetChanged();

        }catch (Exception e)
        {
            e.printStackTrace();

        }
    }


}
