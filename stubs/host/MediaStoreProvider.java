// Stand-in for the host's media store (Robolectric has none): images in an in-memory SQLite table, their
// bytes in files under external storage. A row whose file is gone is dropped, as the media scanner would.
// The start and the tests register it for MediaStore.AUTHORITY.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, relative_path TEXT, date_added INTEGER, datetaken INTEGER,"
                + " is_pending INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String name = row.getAsString("_display_name");
        if (!row.containsKey("_data")) {
            File folder = new File(Environment.getExternalStorageDirectory(), row.getAsString("relative_path"));
            row.put("_data", new File(folder, name).getPath());
        }
        if (!row.containsKey("title") && name != null) {
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        }
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try (Cursor files = db.query("images", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (files.moveToNext()) {
                if (!new File(files.getString(1)).exists()) {
                    db.delete("images", "_id = ?", new String[]{files.getString(0)});
                }
            }
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, "_id = ?", new String[]{Long.toString(ContentUris.parseId(uri))});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", "_id = ?", new String[]{Long.toString(ContentUris.parseId(uri))});
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = db.query("images", new String[]{"_data"}, "_id = ?",
                new String[]{Long.toString(ContentUris.parseId(uri))}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
