/*
 * Shows solid swatches where position 0 is the color picker icon and each later position is an
 * oval painted with the first color of its map entry. The adapter keeps the selection in
 * selectedPosition, starting at -1 so no row is marked; SolidSwatchClickListener, attached on
 * every bind, updates it and calls notifyDataSetChanged so the ring moves.
 */
package app.swatch;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetor.remov.R;

import java.util.HashMap;

public class SolidSwatchAdapter extends RecyclerView.Adapter {

    public Context context;
    public HashMap<Integer, int[]>  colorMap;


    public int selectedPosition = -1;

    public static class SolidViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView selectedMark;
        public ImageView swatch;
        public SolidViewHolder(View itemView)
        {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.imageView);
            selectedMark= (ImageView) itemView.findViewById(R.id.imageViewSelected);
        }
    }

    public SolidSwatchAdapter(Context context, HashMap<Integer, int[]>  colorMap)
    {
        this.context=context;
        this.colorMap = colorMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false);
        return new SolidViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SolidViewHolder casted = (SolidViewHolder) holder;
        // With getItemCount returning the map size, positions double as keys, and the map is
        // expected to hold each key 0 to size-1.
        final int[] colors = colorMap.get(position);
        // The mark is set in both branches because rows are recycled across positions.
        if (selectedPosition==position)
        {
            casted.selectedMark.setImageResource(R.drawable.selected_cricleborder);
            casted.selectedMark.setVisibility(View.VISIBLE);
        }
        else
        {
            casted.selectedMark.setVisibility(View.INVISIBLE);
        }

        // Position 0 ignores its colors for drawing, but its listener still gets that entry and
        // reads colors[0] on tap.
        if(position==0)
        {
            casted.swatch.setImageResource(R.drawable.colorpicker);
        }
        else
        {
            // Intrinsic height and width come from the threefive dimension so the oval has a fixed
            // size in the ImageView.
            ShapeDrawable oval = new ShapeDrawable( new OvalShape());
            oval.setIntrinsicHeight((int) context.getResources().getDimension(R.dimen.threefive));
            oval.setIntrinsicWidth((int) context.getResources().getDimension(R.dimen.threefive));
            oval.getPaint().setColor(colors[0]);
            casted.swatch.setImageDrawable(oval);
        }
        casted.swatch.setOnClickListener(new SolidSwatchClickListener(this,casted,colors));
    }

    @Override
    public int getItemCount() {
        return colorMap.size();
    }
}
