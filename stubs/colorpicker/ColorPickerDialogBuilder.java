// Stand-in for the colour-picker dialog library (not served): builds an AlertDialog around a ColorPickerView.
package colorpicker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder builder;
    public final ColorPickerView colorPickerView;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public AlertDialog build() {
        builder.setView(colorPickerView);
        return builder.create();
    }
}
