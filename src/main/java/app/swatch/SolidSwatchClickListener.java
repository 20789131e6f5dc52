/*
 * Handles a tap on a solid swatch: stores the row's adapter position as the selection, sends the
 * array's first color and the position to the CutPastePhoto context, and rebinds every row.
 */
package app.swatch;

import android.view.View;

import com.selbetor.remov.CutPastePhoto;

public class SolidSwatchClickListener implements View.OnClickListener
{

    public final SolidSwatchAdapter adapter;
    public final int[] colors;
    public final SolidSwatchAdapter.SolidViewHolder holder;

    public SolidSwatchClickListener(SolidSwatchAdapter adapter, SolidSwatchAdapter.SolidViewHolder holder, int[] colors)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.colors = colors;
    }

    @Override
    public void onClick(View v)
    {

        // Any exception, such as an empty array or a context of another type, is printed and the
        // remaining steps are skipped.
        try
        {
            //update the selected position and picked color
            adapter.selectedPosition=holder.getAdapterPosition();
            ((CutPastePhoto) adapter.context).applyColor(colors[0],holder.getAdapterPosition());
            adapter.notifyDataSetChanged();

        }catch (Exception e)
        {
            e.printStackTrace();

        }
    }


}
