package listeners;

import android.content.Intent;

import com.selbetor.remov.Main;
import com.selbetor.remov.Splash;

/**
 * Splash's timer: opens Main and closes the splash.
 */
public class OpenMainRunnable implements Runnable {
    public final Splash splash;

    public OpenMainRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        splash.startActivity(new Intent(splash, Main.class));
        // Main is started before the splash finishes, so the splash leaves the back stack and Back
        // from Main does not return to it.
        splash.finish();
    }
}
