/*
 * Shows a list of round gradient swatches, one per entry of colorMap, and marks the one at
 * selectedPosition with a ring image. Each bind attaches a GradientSwatchClickListener that writes
 * the tapped position back into selectedPosition and asks the adapter to rebind all rows, which
 * moves the mark.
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

public class GradientSwatchAdapter extends RecyclerView.Adapter {

    public Context context;
    public HashMap<Integer, int[]>  colorMap;


    /**
     * -1 marks no row, since adapter positions start at 0; the click listener overwrites it on
     * each tap.
     */
    public int selectedPosition = -1;

    public static class GradientViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectedMark;
        public ImageView swatch;
        public GradientViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.imageView);
            selectedMark= (ImageView) itemView.findViewById(R.id.imageViewSelected);
        }
    }

    public GradientSwatchAdapter (Context context, HashMap<Integer, int[]>  colorMap) {
        this.context=context;
        this.colorMap = colorMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false);
        return new GradientViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientViewHolder casted = (GradientViewHolder) holder;
        // Positions are used as map keys, and getItemCount is the map size, so the map is expected
        // to hold keys 0 to size-1.
        final int[] colors = colorMap.get(position);
        // Rows are recycled, so the mark must be hidden explicitly in the else branch or a reused
        // row would keep a ring from an earlier bind.
        if (selectedPosition==position)
        {
            casted.selectedMark.setImageResource(R.drawable.selected_cricleborder);
            casted.selectedMark.setVisibility(View.VISIBLE);
        }
        else
        {
            casted.selectedMark.setVisibility(View.INVISIBLE);
        }

        // The array's colors are blended from top-right to bottom-left and the drawable is clipped
        // to an oval.
        final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        casted.swatch.setImageDrawable(gradientDrawable);

        ((GradientViewHolder) holder).swatch.setOnClickListener(new GradientSwatchClickListener(this,casted,colors));
    }

    @Override
    public int getItemCount() {
        return colorMap.size();
    }
}
