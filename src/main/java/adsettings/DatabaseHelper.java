/*
 * Creates the adview table the first time the database is opened. When the version changes, it
 * drops and recreates the table, so any stored settings are lost.
 */
package adsettings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the adview table holds the ad settings, one text column each, column0 to column49.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * onCreate's loop adds one column per count. A database that already exists only picks up a
     * new value after a version bump makes onUpgrade recreate the table.
     */
    public static final int COLUMNS = 50;

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper calls onUpgrade only when this version number rises.
        super(context, "ads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE adview (column0 TEXT");
        for (int i = 1; i < COLUMNS; i++) {
            sql.append(", column").append(i).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS adview");
        onCreate(db);
    }
}
