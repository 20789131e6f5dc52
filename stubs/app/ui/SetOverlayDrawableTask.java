// Stand-in for the Google Mobile Ads SDK (not served): hands an overlay's drawable to the UI
// thread; there is no overlay window here to show it in.
package app.ui;

import android.graphics.drawable.Drawable;

public class SetOverlayDrawableTask implements Runnable {
    public SetOverlayDrawableTask(ConfigTask task, Drawable drawable) {
    }

    @Override
    public void run() {
    }
}
