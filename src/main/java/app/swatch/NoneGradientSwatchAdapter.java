/*
 * Shows gradient swatches but reserves position 0 for the iv_none image, and wires each tap to
 * GradientEditorClickListener, which reports the colors and the position to an Editor context. The
 * selection is a single selectedPosition shared between this adapter and its listeners; -1 means
 * nothing is marked.
 */
package app.swatch;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetor.remov.R;

import java.util.HashMap;

public class NoneGradientSwatchAdapter extends RecyclerView.Adapter {

    public Context context;
    public HashMap<Integer, int[]>  colorMap;


    public int selectedPosition = -1;

    public static class NoneGradientViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView selectedMark;
        public ImageView swatch;
        public NoneGradientViewHolder(View itemView)
        {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.imageView);
            selectedMark= (ImageView) itemView.findViewById(R.id.imageViewSelected);
        }
    }

    public NoneGradientSwatchAdapter(Context context, HashMap<Integer, int[]>  colorMap)
    {
        this.context=context;
        this.colorMap = colorMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false);
        return new NoneGradientViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoneGradientViewHolder casted = (NoneGradientViewHolder) holder;
        // Fetched even for position 0, so the listener for the none row still receives whatever
        // array the map holds at key 0.
        final int[] colors = colorMap.get(position);
        // Recycled rows need the mark hidden explicitly, otherwise a reused row would keep an old
        // ring.
        if (selectedPosition==position)
        {
            casted.selectedMark.setImageResource(R.drawable.selected_cricleborder);
            casted.selectedMark.setVisibility(View.VISIBLE);
        }
        else
        {
            casted.selectedMark.setVisibility(View.INVISIBLE);
        }

        // Position 0 always shows the fixed none image whatever its map entry holds; every other
        // position is drawn as an oval gradient from top-right to bottom-left.
        if (position==0)
        {
            casted.swatch.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_none));
        }
        else
        {
            final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
            gradientDrawable.setShape(GradientDrawable.OVAL);
            casted.swatch.setImageDrawable(gradientDrawable);
        }


        ((NoneGradientViewHolder) holder).swatch.setOnClickListener(new GradientEditorClickListener(this,casted,colors));
    }

    @Override
    public int getItemCount() {
        return colorMap.size();
    }
}
