// Stand-in for the colour-picker dialog library (not served): told the colour chosen when OK is pressed.
package colorpicker;

import android.content.DialogInterface;

public interface OnColorPickedListener {
    void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
