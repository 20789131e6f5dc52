// Stand-in for the colour-picker dialog library (not served): told the colour chosen when OK is pressed.
package d3;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
