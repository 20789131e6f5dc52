// Stand-in for EasyImage (not served): where a picked file came from.
package pl.aprilapps.easyphotopicker;

public enum a_2 {
    DOCUMENTS, GALLERY, CAMERA_IMAGE, CAMERA_VIDEO, CHOOSER
}
