package keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import softinput.SoftInputCallback;

/**
 * Watches the content view's layouts: when the visible part of the window is more than 15% shorter
 * than the root view, the soft keyboard is taken to be open. Each change is reported once.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View root;
    public final SoftInputCallback callback;
    public boolean wasOpen = false;

    public KeyboardLayoutListener(View root, SoftInputCallback callback) {
        this.root = root;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        boolean open = height - visible.height() > height * 0.15f;
        if (open != wasOpen) {
            wasOpen = open;
            callback.onVisibilityChanged(open);
        }
    }
}
