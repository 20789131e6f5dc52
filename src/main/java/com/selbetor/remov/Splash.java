/*
 * Starts the app. It copies ad settings from the local adview table into static AdConfig fields,
 * then sends a POST to an address built from a decoded string followed by this app's package name.
 * The reply goes to AdSettingsResponseListener and failures go to AdSettingsErrorListener, both
 * given this activity. The delayed task is tied to the visible lifecycle rather than to onCreate.
 */
package com.selbetor.remov;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.File;

import adsettings.AdConfig;
import adsettings.DatabaseHelper;
import listeners.AdSettingsErrorListener;
import listeners.AdSettingsResponseListener;
import listeners.OpenMainRunnable;

/**
 * Full-screen splash. It loads ad settings from the database, sends one network request, and after
 * 4000 ms posts OpenMainRunnable.
 */
public class Splash extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public Handler handler;
    public DatabaseHelper dbHelper;

    public Splash() {
        // The main looper runs the delayed task on the UI thread. Pause, destroy and back all
        // remove it, and onResume posts it again.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        // The helper must exist before loadAdConfig, which opens its readable database.
        dbHelper = new DatabaseHelper(this);
        loadAdConfig();
        Context applicationContext = getApplicationContext();

        // A queue of its own, with a disk cache in a volley folder under the cache dir; start
        // launches its worker threads, so the request added below is sent in the background and
        // its listeners are called on the main thread.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(applicationContext.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        queue.start();
        StringBuilder builder = new StringBuilder();
        String lookup = ")(*&^%$#~!";
        // The table is ten punctuation characters followed by the characters with codes 161 to
        // 320, so it holds 170 entries, and table index i selects the character at position i of
        // the alphabet string below.
        for (int step = 1; step <= 160; step++) {
            lookup = new StringBuilder().append(lookup).append((char) (step + 160)).toString();
        }
        // Maps each character of the encoded text through the lookup table.
        String decoded = "";
        int pos = 0;
        // Reads characters 0 through 48 of the encoded text one at a time, so the result has
        // exactly 49 characters. A character missing from the table gives index -1, and any index
        // of 69 or more falls past the 69-character alphabet; either way substring throws
        // StringIndexOutOfBoundsException.
        while (pos <= 48) {
            int next = pos + 1;
            int charIndex = lookup.indexOf("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00ce\u00bf\u00bb\u00c7\u00c0\u00c9\u00cc\u00be\u00cc\u00bf\u00bb\u00c7((\u00d8\u00bd\u00c9\u00c7\u00d7\u00d7\u00d0\u00c3\u00be\u00d0\u00be\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9"
                    .substring(pos, next).charAt(0));
            decoded = new StringBuilder().append(decoded).append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz@:/.=?_"
                    .substring(charIndex, charIndex + 1)).toString();
            pos = next;
        }
        // The package name is appended with nothing in between, forming the full request URL.
        StringBuilder combined = builder.append(decoded).append(getPackageName());
        queue.add(new StringRequest(Request.Method.POST, combined.toString(), new AdSettingsResponseListener(this), new AdSettingsErrorListener(this)));
    }

    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void onResume() {
        super.onResume();
        // Each resume schedules a fresh 4000 ms run, and pause removes it, so the wait starts over
        // whenever the screen returns to the front.
        handler.postDelayed(new OpenMainRunnable(this), 4000L);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first, and removing the callback keeps the
        // pending OpenMainRunnable from running afterwards.
        handler.removeCallbacksAndMessages(null);

    }


    /**
     * Each row overwrites all 49 AdConfig fields, so with several rows the last one wins, and an
     * empty table leaves the fields as they were. Column 49 is read and dropped, so the query must
     * return at least 50 columns.
     */
    public final void loadAdConfig() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from adview", null);
        while (cursor.moveToNext()) {
            AdConfig.column0 = cursor.getString(0);
            AdConfig.column1 = cursor.getString(1);
            AdConfig.column2 = cursor.getString(2);
            AdConfig.column3 = cursor.getString(3);
            AdConfig.column4 = cursor.getString(4);
            AdConfig.column5 = cursor.getString(5);
            AdConfig.column6 = cursor.getString(6);
            AdConfig.column7 = cursor.getString(7);
            AdConfig.column8 = cursor.getString(8);
            AdConfig.column9 = cursor.getString(9);
            AdConfig.column10 = cursor.getString(10);
            AdConfig.column11 = cursor.getString(11);
            AdConfig.column12 = cursor.getString(12);
            AdConfig.column13 = cursor.getString(13);
            AdConfig.column14 = cursor.getString(14);
            AdConfig.column15 = cursor.getString(15);
            AdConfig.column16 = cursor.getString(16);
            AdConfig.column17 = cursor.getString(17);
            AdConfig.column18 = cursor.getString(18);
            AdConfig.column19 = cursor.getString(19);
            AdConfig.column20 = cursor.getString(20);
            AdConfig.column21 = cursor.getString(21);
            AdConfig.column22 = cursor.getString(22);
            AdConfig.column23 = cursor.getString(23);
            AdConfig.column24 = cursor.getString(24);
            AdConfig.column25 = cursor.getString(25);
            AdConfig.column26 = cursor.getString(26);
            AdConfig.column27 = cursor.getString(27);
            AdConfig.column28 = cursor.getString(28);
            AdConfig.column29 = cursor.getString(29);
            AdConfig.column30 = cursor.getString(30);
            AdConfig.column31 = cursor.getString(31);
            AdConfig.column32 = cursor.getString(32);
            AdConfig.column33 = cursor.getString(33);
            AdConfig.column34 = cursor.getString(34);
            AdConfig.column35 = cursor.getString(35);
            AdConfig.column36 = cursor.getString(36);
            AdConfig.column37 = cursor.getString(37);
            AdConfig.column38 = cursor.getString(38);
            AdConfig.column39 = cursor.getString(39);
            AdConfig.column40 = cursor.getString(40);
            AdConfig.column41 = cursor.getString(41);
            AdConfig.column42 = cursor.getString(42);
            AdConfig.column43 = cursor.getString(43);
            AdConfig.column44 = cursor.getString(44);
            AdConfig.column45 = cursor.getString(45);
            AdConfig.column46 = cursor.getString(46);
            AdConfig.column47 = cursor.getString(47);
            AdConfig.column48 = cursor.getString(48);
            cursor.getString(49);
        }
        cursor.close();
    }


}
