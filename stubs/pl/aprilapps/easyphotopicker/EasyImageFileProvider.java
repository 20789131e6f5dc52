// Stand-in for EasyImage (not served): the FileProvider of its camera files in cacheDir/EasyImage, under its
// own authority; androidx.core 1.3.0 FileProvider cannot serve two authorities from one provider entry.
package pl.aprilapps.easyphotopicker;

public class EasyImageFileProvider extends androidx.core.content.FileProvider {
}
