/*
 * Handles a tap on a picker row: records the row's adapter position as the selection, hands the
 * first color of the row's array and that position to the Editor context, then rebinds all rows to
 * move the mark.
 */
package app.swatch;

import android.view.View;

import com.selbetor.remov.Editor;

public class SolidEditorClickListener implements View.OnClickListener
{

    public final PickerSwatchAdapter adapter;
    public final int[] colors;
    public final PickerSwatchAdapter.PickerViewHolder holder;

    public SolidEditorClickListener(PickerSwatchAdapter adapter, PickerSwatchAdapter.PickerViewHolder holder, int[] colors)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.colors = colors;
    }

    @Override
    public void onClick(View v) {

        // Exceptions, including a failed cast of the context, are printed and the remaining steps
        // are skipped.
        try
        {
            //update the selected position and picked color
            adapter.selectedPosition=holder.getAdapterPosition();
            ((Editor) adapter.context).applyBackground(colors[0],holder.getAdapterPosition());
            adapter.notifyDataSetChanged();

        }catch (Exception e)
        {
            e.printStackTrace();

        }
    }


}
