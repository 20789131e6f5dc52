// Stand-in for EasyImage (not served): opens the gallery picker, and turns the picker's or the camera's
// result into files in cacheDir/EasyImage, handed to the caller's callbacks.
package v9;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import x4.z91;

public class a_2 {
    public static final int GALLERY = 34962;
    public static final int CAMERA_IMAGE = 34964;

    /** The file the camera was asked to write. */
    public f_2 a;
    public Context b;
    public boolean allowMultiple;

    public a_2(Context context, boolean allowMultiple) {
        this.b = context;
        this.allowMultiple = allowMultiple;
    }

    /** Forgets the camera file. */
    public void a() {
        a = null;
    }

    /** What starts the picker's activities for the given activity, or null for another caller. */
    public a_3 b(Object caller) {
        return caller instanceof Activity ? new a_3(null, (Context) caller, null) : null;
    }

    /** Handles a result; results of other requests are left alone. */
    public void c(int requestCode, int resultCode, Intent data, Activity activity, z91 callbacks) {
        if (requestCode != GALLERY && requestCode != CAMERA_IMAGE) {
            return;
        }
        pl.aprilapps.easyphotopicker.a_2 source = requestCode == GALLERY
                ? pl.aprilapps.easyphotopicker.a_2.GALLERY : pl.aprilapps.easyphotopicker.a_2.CAMERA_IMAGE;
        if (resultCode != Activity.RESULT_OK) {
            if (a != null && requestCode == CAMERA_IMAGE) {
                a.f.delete();
            }
            a();
            callbacks.c(source);
        } else if (requestCode == CAMERA_IMAGE) {
            f_2 photo = a;
            a();
            callbacks.b(new f_2[]{photo}, source);
        } else {
            try {
                List<Uri> uris = new ArrayList<>();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else {
                    uris.add(data.getData());
                }
                List<f_2> files = new ArrayList<>();
                for (Uri uri : uris) {
                    files.add(new f_2(uri, copyToCache(activity, uri)));
                }
                callbacks.b(files.toArray(new f_2[0]), source);
            } catch (IOException | RuntimeException e) {
                callbacks.a(e, source);
            }
        }
    }

    /** Opens the gallery picker. */
    public void g(Activity activity) {
        a();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(intent, GALLERY);
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File folder = new File(context.getCacheDir(), "EasyImage");
        folder.mkdirs();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = File.createTempFile("ei_", "." + (extension == null ? "jpg" : extension), folder);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The builder: a chooser title, a folder name, allow multiple, a chooser type, copy to the public gallery. */
    public static class b_2 {
        public final Context context;
        public String a = "";
        public String b = "EasyImage";
        public boolean c;
        public int d;
        public boolean e;

        public b_2(Context context) {
            this.context = context;
        }

        public a_2 a() {
            return new a_2(context, c);
        }
    }

    /** Starts an activity for a result from the caller's activity; the callers hand no fragment. */
    public static class a_3 {
        public final androidx.fragment.app.Fragment a;
        public final Context b;
        public final android.app.Fragment c;

        public a_3(androidx.fragment.app.Fragment fragment, Context activity, android.app.Fragment nativeFragment) {
            a = fragment;
            b = activity;
            c = nativeFragment;
        }

        public void a(Intent intent, int requestCode) {
            ((Activity) b).startActivityForResult(intent, requestCode);
        }
    }
}
