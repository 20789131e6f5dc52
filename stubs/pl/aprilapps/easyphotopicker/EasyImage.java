// Stand-in for EasyImage (not served): opens the gallery picker, and turns the picker's or the camera's
// result into files in cacheDir/EasyImage, handed to the caller's callbacks.
package pl.aprilapps.easyphotopicker;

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

public class EasyImage {
    public static final int GALLERY = 34962;
    public static final int CAMERA_IMAGE = 34964;

    /** The file the camera was asked to write. */
    public MediaFile lastCameraFile;
    /** The context the picker was built with. */
    public Context b;
    public boolean allowMultiple;

    public EasyImage(Context context, boolean allowMultiple) {
        this.b = context;
        this.allowMultiple = allowMultiple;
    }

    /** Forgets the camera file. */
    public void cleanup() {
        lastCameraFile = null;
    }

    /** What starts the picker's activities for the given activity, or null for another caller. */
    public ActivityCaller getCallerActivity(Object caller) {
        return caller instanceof Activity ? new ActivityCaller(null, (Context) caller, null) : null;
    }

    /** Handles a result; results of other requests are left alone. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        if (requestCode != GALLERY && requestCode != CAMERA_IMAGE) {
            return;
        }
        MediaSource source = requestCode == GALLERY ? MediaSource.GALLERY : MediaSource.CAMERA_IMAGE;
        if (resultCode != Activity.RESULT_OK) {
            if (lastCameraFile != null && requestCode == CAMERA_IMAGE) {
                lastCameraFile.file.delete();
            }
            cleanup();
            callbacks.onCanceled(source);
        } else if (requestCode == CAMERA_IMAGE) {
            MediaFile photo = lastCameraFile;
            cleanup();
            callbacks.onMediaFilesPicked(new MediaFile[]{photo}, source);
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
                List<MediaFile> files = new ArrayList<>();
                for (Uri uri : uris) {
                    files.add(new MediaFile(uri, copyToCache(activity, uri)));
                }
                callbacks.onMediaFilesPicked(files.toArray(new MediaFile[0]), source);
            } catch (IOException | RuntimeException e) {
                callbacks.onImagePickerError(e, source);
            }
        }
    }

    /** Opens the gallery picker. */
    public void openGallery(Activity activity) {
        cleanup();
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
    public static class Builder {
        public final Context context;
        public String chooserTitle = "";
        public String folderName = "EasyImage";
        public boolean allowMultiple;
        public int chooserType;
        public boolean copyImagesToPublicGalleryFolder;

        public Builder(Context context) {
            this.context = context;
        }

        public EasyImage build() {
            return new EasyImage(context, allowMultiple);
        }
    }

    /** Starts an activity for a result from the caller's activity; the callers hand no fragment. */
    public static class ActivityCaller {
        /** The caller's support fragment. */
        public final androidx.fragment.app.Fragment a;
        /** The caller's activity. */
        public final Context b;
        /** The caller's native fragment. */
        public final android.app.Fragment c;

        public ActivityCaller(androidx.fragment.app.Fragment fragment, Context activity, android.app.Fragment nativeFragment) {
            a = fragment;
            b = activity;
            c = nativeFragment;
        }

        public void startActivityForResult(Intent intent, int requestCode) {
            ((Activity) b).startActivityForResult(intent, requestCode);
        }
    }
}
