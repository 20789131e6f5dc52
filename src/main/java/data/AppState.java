package data;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.selbetor.remov.LVCircularSmile;
import com.selbetor.remov.R;

/**
 * The state the screens share: the flags of the cut-out flow and the one loading dialog.
 */
public class AppState {

    /** The imageUri handed to CutPastePhoto names a cut-out in private storage. */
    public static boolean isCutOutImage;
    public static boolean fromCreation;
    public static boolean skipDefaultBackground;
    public static Dialog progressDialog;

    /** Shows a modal loading dialog over the activity, in place of any open one. */
    public static void showProgress(Activity activity) {
        hideProgress();
        if (activity.isFinishing()) {
            return;
        }
        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setCancelable(false);
        ((LVCircularSmile) progressDialog.findViewById(R.id.loadingView)).startAnim();
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Dismisses the dialog and drops it, so it keeps no activity alive. */
    public static void release() {
        hideProgress();
        progressDialog = null;
    }

    public static void reset() {
        isCutOutImage = false;
        fromCreation = false;
        skipDefaultBackground = false;
    }
}
