package keyboard;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity whose content view a KeyboardLayoutListener watches, to take the listener off
 * again.
 */
public class ActivityHolder {

    public final WeakReference<Activity> activity;
    public final KeyboardLayoutListener listener;

    public ActivityHolder(Activity activity, KeyboardLayoutListener listener) {
        this.activity = new WeakReference<>(activity);
        this.listener = listener;
    }

    public void unregister() {
        Activity held = activity.get();
        if (held != null) {
            ((ViewGroup) held.findViewById(android.R.id.content)).getChildAt(0)
                    .getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
