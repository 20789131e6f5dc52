// Stand-in for the colour-picker dialog library (not served): builds an AlertDialog around a PickerView.
package d3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class b_2 {
    public final AlertDialog.Builder b;
    public final PickerView c;

    public b_2(Context context) {
        b = new AlertDialog.Builder(context);
        c = new PickerView(context);
    }

    public AlertDialog a() {
        b.setView(c);
        return b.create();
    }
}
