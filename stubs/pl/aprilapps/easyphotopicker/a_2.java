// Stand-in for EasyImage (not served): where a picked file came from.
package pl.aprilapps.easyphotopicker;

public enum a_2 {
    GALLERY, CAMERA_IMAGE
}
