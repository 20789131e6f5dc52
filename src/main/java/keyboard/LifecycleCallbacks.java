/*
 * Registered on the Application, it receives every activity's lifecycle events but acts only when
 * its own activity is destroyed. It then detaches the keyboard listener through the holder and
 * removes itself, so the application stops calling it.
 */
package keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Takes the keyboard listener off when its activity is destroyed, then unregisters itself.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final Activity activity;
    public final ActivityHolder holder;

    public LifecycleCallbacks(Activity activity, ActivityHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        // The comparison is by identity: a recreated instance of the same activity class is a
        // different object and is ignored.
        if (destroyed == activity) {
            holder.unregister();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
