package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.selbetor.remov.Main;

/**
 * SETTINGS of Main's permission dialog: opens the app's settings page; Main asks again on its result (123).
 */
public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final Main main;

    public OpenSettingsListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        main.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", main.getPackageName(), null)), 123);
    }
}
