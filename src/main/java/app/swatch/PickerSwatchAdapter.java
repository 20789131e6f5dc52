/*
 * Shows solid color swatches in which position 0 is the none image, position 1 the color picker
 * icon, and each later position an oval filled with the first color of its map entry. Taps go to
 * SolidEditorClickListener, which stores the selection and sends that first color and the position
 * to an Editor context; selectedPosition stays -1 until a row is tapped.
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

public class PickerSwatchAdapter extends RecyclerView.Adapter {

    public Context context;
    public HashMap<Integer, int[]>  colorMap;


    public int selectedPosition = -1;

    public static class PickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectedMark;
        public ImageView swatch;
        public PickerViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.imageView);
            selectedMark= (ImageView) itemView.findViewById(R.id.imageViewSelected);
        }
    }

    public PickerSwatchAdapter(Context context, HashMap<Integer, int[]>  colorMap){
        this.context=context;
        this.colorMap = colorMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false);
        return new PickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PickerViewHolder casted = (PickerViewHolder) holder;
        // Positions are map keys, so the map is expected to hold each key from 0 to size-1, and
        // colors[0] below needs at least one element for positions 2 and up.
        final int[] colors = colorMap.get(position);
        // The else branch is needed because recycled rows would otherwise keep a ring from an
        // earlier bind.
        if (selectedPosition==position)
        {
            casted.selectedMark.setImageResource(R.drawable.selected_cricleborder);
            casted.selectedMark.setVisibility(View.VISIBLE);
        }
        else
        {
            casted.selectedMark.setVisibility(View.INVISIBLE);
        }

        if (position==0)
        {
            casted.swatch.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_none));

        }
        else if(position==1) {

            casted.swatch.setImageResource(R.drawable.colorpicker);
        }
        else
            {
            // The oval's intrinsic height and width are both set from the threefive dimension, so
            // it has a fixed size inside the ImageView.
            ShapeDrawable oval = new ShapeDrawable( new OvalShape());
            oval.setIntrinsicHeight((int) context.getResources().getDimension(R.dimen.threefive));
            oval.setIntrinsicWidth((int) context.getResources().getDimension(R.dimen.threefive));
            oval.getPaint().setColor(colors[0]);
             casted.swatch.setImageDrawable(oval);
        }
        casted.swatch.setOnClickListener(new SolidEditorClickListener(this,casted,colors));
    }

    @Override
    public int getItemCount() {
        return colorMap.size();
    }
}
