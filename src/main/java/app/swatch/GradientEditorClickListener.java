package app.swatch;

import android.view.View;

import com.selbetor.remov.Editor;

/**
 * Click handler for NoneGradientSwatchAdapter items. It forwards the swatch's colors and
 * holder.getAdapterPosition() to Editor.applyGradient, then calls adapter.notifyDataSetChanged().
 */
public class GradientEditorClickListener implements View.OnClickListener
{

    public final NoneGradientSwatchAdapter adapter;
    public final int[] colors;
    public final NoneGradientSwatchAdapter.NoneGradientViewHolder holder;

    public GradientEditorClickListener(NoneGradientSwatchAdapter adapter, NoneGradientSwatchAdapter.NoneGradientViewHolder holder, int[] colors)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.colors = colors;
    }

    @Override
    public void onClick(View v) {

        // Exceptions, including a context that is not an Editor, are printed and the click has no
        // further effect.
        try
        {
            //update the selected position and picked color
            adapter.selectedPosition=holder.getAdapterPosition();
            ((Editor) adapter.context).applyGradient(colors,holder.getAdapterPosition());
            adapter.notifyDataSetChanged();

        }catch (Exception e)
        {
            e.printStackTrace();

        }
    }


}
