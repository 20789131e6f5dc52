package listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Response;
import com.selbetor.remov.Splash;

import org.json.JSONException;
import org.json.JSONObject;

import adsettings.DatabaseHelper;

/**
 * The answer to Splash's request: a JSON object of ad settings keyed by the adview column names. It
 * replaces the adview row, which the next Splash loads into AdConfig.
 */
public class AdSettingsResponseListener implements Response.Listener<String> {
    public final Splash splash;

    public AdSettingsResponseListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(String response) {
        ContentValues row = new ContentValues();
        try {
            JSONObject settings = new JSONObject(response);
            for (int i = 0; i < DatabaseHelper.COLUMNS; i++) {
                String column = "column" + i;
                row.put(column, settings.isNull(column) ? null : settings.getString(column));
            }
        } catch (JSONException e) {
            Log.e("Splash", "Ad settings not understood", e);
            return;
        }
        SQLiteDatabase db = new DatabaseHelper(splash.getApplicationContext()).getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("adview", null, null);
            db.insert("adview", null, row);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
