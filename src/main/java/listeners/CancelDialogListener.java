/*
 * Button handler that only cancels the dialog. Neither the pressed button (which) nor the held
 * Main is used.
 */
package listeners;

import android.content.DialogInterface;

import com.selbetor.remov.Main;

/**
 * CANCEL of Main's permission dialog.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final Main main;

    public CancelDialogListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
