// Stand-in for EasyImage (not served): a picked or captured file, with the Uri it came from.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public class MediaFile {
    public final Uri uri;
    public final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }
}
