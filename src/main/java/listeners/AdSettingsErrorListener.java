package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selbetor.remov.Splash;

/**
 * A failed ad settings request: the settings already in the adview table stay.
 */
public class AdSettingsErrorListener implements Response.ErrorListener {
    public final Splash splash;

    public AdSettingsErrorListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Splash", "Ad settings request failed", error);
    }
}
