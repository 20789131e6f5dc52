package b3;

import android.content.DialogInterface;

import com.selbetor.remov.Main;

/**
 * CANCEL of Main's permission dialog.
 */
public class b_2 implements DialogInterface.OnClickListener {
    public final Main main;

    public b_2(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
