// Stand-in for EasyImage (not served): a picked or captured file, with the Uri it came from.
package v9;

import android.net.Uri;

import java.io.File;

public class f_2 {
    public final Uri e;
    public final File f;

    public f_2(Uri uri, File file) {
        e = uri;
        f = file;
    }
}
