// Stand-in for EasyImage (not served): the callbacks of a picker result.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {
    /** The picked files, each copied to a real file. */
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    /** The user cancelled. */
    public void onCanceled(MediaSource source) {
    }
}
