/*
 * Home screen that lets the user take a photo, pick images from the gallery or open the saved
 * album, then routes a chosen image into the cut-out and paste screens. onCreate must run first:
 * it loads the banner, creates the AdManager, asks for storage and camera permissions, computes
 * the static picture paths and builds the EasyImage picker that onClick and onActivityResult both
 * use. A camera or gallery pick returns through onActivityResult to EasyImage's callback, which
 * starts CutOut with request code 50. CutOut's OK result comes back to the same method, which
 * starts CutPastePhoto with the image URI, and static AppState flags are set along the way for the
 * screens started later.
 */
package com.selbetor.remov;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.selbetor.remov.MyCreation.MyAlbum;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import data.AppState;

import java.io.File;
import java.util.List;

import ads.BannerAdLoader;
import adsettings.AdManager;
import listeners.CancelDialogListener;
import listeners.OpenSettingsListener;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

public class Main extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so every screen in the process sees the value set by the latest onCreate; it stays
     * null until Main has been created once.
     */
    public static String appPath;
    public static String picturesPath;
    /**
     * Built at the end of onCreate and used by both the click handler and onActivityResult, so
     * neither may run before onCreate has finished.
     */
    public EasyImage easyImage;
    /**
     * Holds the album intent and the ads that may be shown before the album opens.
     */
    public AdManager adManager;

    public Main() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);
        RelativeLayout adMobView = (RelativeLayout)this.findViewById(R.id.adMobView11);
        (new BannerAdLoader(this, adMobView)).load();
        // Must exist before the creation button is tapped, since onClick reads its ad fields with
        // no null check on the manager itself.
        this.adManager = new AdManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                this.checkSelfPermission("android.permission.CAMERA");
            }

            // On API 23 and above this runs on every create whatever the checks above return, so a
            // user who denied a permission meets the settings dialog again on each launch; below
            // 23 nothing is asked here.
            this.askStoragePermissions();
        }

        Typeface.createFromAsset(this.getApplicationContext().getAssets(), "CoreSansGRounded-Medium.ttf");
        this.findViewById(R.id.Gallery).setOnClickListener(this);
        this.findViewById(R.id.Camera).setOnClickListener(this);
        this.findViewById(R.id.llCreation).setOnClickListener(this);
        StringBuilder pathBuilder = new StringBuilder();
        File externalStorage = Environment.getExternalStorageDirectory();
        // Built as storage root, separator, Pictures folder and separator, so a root of
        // /storage/emulated/0 gives /storage/emulated/0/Pictures/ with a trailing slash.
        picturesPath = pathBuilder.append(externalStorage).append(File.separator).append(Environment.DIRECTORY_PICTURES).append(File.separator).toString();
        // The app name is appended with no separator after it, for example
        // /storage/emulated/0/Pictures/MyApp, so callers must add one before a file name.
        appPath = picturesPath + this.getResources().getString(R.string.app_name);
        // Picked images are not copied to a public gallery folder, and several can be chosen at
        // once, though the callback below uses only the first.
        EasyImage.Builder pickerBuilder = new EasyImage.Builder(this);
        pickerBuilder.copyImagesToPublicGalleryFolder = false;
        pickerBuilder.folderName = "EasyImage sample";
        pickerBuilder.allowMultiple = true;
        this.easyImage = pickerBuilder.build();
    }

    /**
     * Asks for read storage, write storage and camera in one Dexter request, and Dexter calls
     * onPermissionsChecked once with the combined report.
     */
    public final void askStoragePermissions() {
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").withListener(new MultiplePermissionsListener() {
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Any single denial shows a two-button dialog, with SETTINGS handled by
                // OpenSettingsListener and CANCEL by CancelDialogListener.
                if (!report.areAllPermissionsGranted()) {
                    Main main = Main.this;

                    AlertDialog.Builder builder = new AlertDialog.Builder(main);
                    builder.setTitle("This app needs permission to use this feature, you can grant them in app settings.");
                    builder.setMessage("This app needs write settings permission to use this feature, you can turn on it in app settings.");
                    String buttonText = "SETTINGS";
                    OpenSettingsListener settingsListener = new OpenSettingsListener(main);
                    builder.setPositiveButton(buttonText, settingsListener);
                    buttonText = "CANCEL";
                    CancelDialogListener cancelListener = new CancelDialogListener(main);
                    builder.setNegativeButton(buttonText, cancelListener);
                    builder.show();
                }

                report.areAllPermissionsGranted();
            }

            // The rationale step is passed over: the request continues at once, so the system
            // prompt appears with no explanation before it.
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Every request code other than 50 goes to EasyImage, which reports through the callback
     * below; code 123 also passes through EasyImage before the permission re-check at the end.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 50 is the CutOut result. On RESULT_OK the data intent must be
        // non-null and carry "imageUri".
        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                String imageUri = data.getStringExtra("imageUri");
                Intent pasteIntent = new Intent(this.getApplicationContext(), CutPastePhoto.class);
                pasteIntent.putExtra("imageUri", imageUri);
                this.startActivity(pasteIntent);
            }
        } else {
            this.easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                    // Only the first returned file is used. An empty result shows a long toast.
                    if (imageFiles.length > 0) {
                        Main main = Main.this;
                        Uri uri = Uri.fromFile(imageFiles[0].file);
                        // Set before CutOut starts; the flag is static, so it stays true for later
                        // screens until some other code resets it.
                        AppState.isCutOutImage = true;
                        Intent cutOutIntent = new Intent(main.getApplicationContext(), CutOut.class);
                        cutOutIntent.putExtra("imageUri", uri.toString());
                        // Request code 50 brings CutOut's result back to the first branch of this
                        // method, which passes its imageUri on to CutPastePhoto.
                        main.startActivityForResult(cutOutIntent, 50);
                    } else {
                        Toast.makeText(Main.this, "Not Found", Toast.LENGTH_LONG).show();
                    }

                }

                // The stack trace only goes to the log; the user sees a long toast and stays on
                // this screen.
                public void onImagePickerError(Throwable error, MediaSource source) {
                    error.printStackTrace();
                    Toast.makeText(Main.this, "Image not found, Please try again", Toast.LENGTH_LONG).show();
                }

                public void onCanceled(MediaSource source) {
                }
            });
        }

        // Checked after the branch above, so code 123 first reaches EasyImage and then starts a
        // fresh permission request.
        if (requestCode == 123) {
            this.askStoragePermissions();
        }

    }

    /**
     * Throwables from any branch, such as an IOException from createTempFile, leave through
     * rethrow with their original type.
     */
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.Camera:
                    AppState.fromCreation = false;
                    EasyImage picker = this.easyImage;
                    // cleanup runs before a new capture file is made, and again below when no
                    // camera app answers.
                    picker.cleanup();
                    EasyImage.ActivityCaller caller = picker.getCallerActivity(this);
                    // If the picker finds no caller for this activity, the tap does nothing.
                    if (caller != null) {
                        Context context = picker.b;
                        ComponentName resolvedComponent = null;
                        if (context == null) {
                            throw new NullPointerException("context");
                        }
                        // The capture file lives in an EasyImage folder inside the app cache dir,
                        // which is created on first use.
                        File cacheFolder = new File(context.getCacheDir(), "EasyImage");
                        if (!cacheFolder.exists()) {
                            cacheFolder.mkdirs();
                        }

                        // createTempFile adds random digits between prefix and suffix, so two taps
                        // in the same millisecond still get distinct names of the form
                        // ei_<millis><digits>.jpg.
                        File photoFile = File.createTempFile(new StringBuilder().append("ei_").append(System.currentTimeMillis()).toString(), ".jpg", cacheFolder);
                        Context applicationContext = context.getApplicationContext();
                        // The authority is the package name plus .easyphotopicker.fileprovider;
                        // FileProvider throws IllegalArgumentException unless a provider with that
                        // authority covers the cache folder.
                        Uri photoUri = FileProvider.getUriForFile(context,
                                applicationContext.getPackageName() + ".easyphotopicker.fileprovider",
                                photoFile);

                        // Stored on the picker so the same file and URI are read back below and
                        // stay reachable while the camera app runs.
                        picker.lastCameraFile = new MediaFile(photoUri, photoFile);

                        // The starting context comes from the caller itself, else from its support
                        // fragment's activity, else from its platform fragment's activity; with
                        // none of these a NullPointerException ends the tap.
                        Context callerContext = caller.b;
                        if (callerContext == null) {
                            androidx.fragment.app.Fragment supportFragment = caller.a;
                            if (supportFragment != null) {
                                callerContext = supportFragment.getActivity();
                            } else {
                                callerContext = null;
                            }
                        }
                        if (callerContext == null) {
                            Fragment nativeFragment = caller.c;
                            if (nativeFragment != null) {
                                callerContext = nativeFragment.getActivity();
                            } else {
                                callerContext = null;
                            }
                        }
                        if (callerContext == null) {
                            throw new NullPointerException();
                        }
                        MediaFile cameraFile = picker.lastCameraFile;
                        if (cameraFile == null) {
                            throw new NullPointerException();
                        }
                        Uri fileUri = cameraFile.uri;
                        if (fileUri == null) {
                            throw new NullPointerException("fileUri");
                        }
                        // The output extra makes the camera app write the full-size image to the
                        // given URI instead of returning a thumbnail.
                        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        try {
                            cameraIntent.putExtra("output", fileUri);
                            // Every camera app that could handle the intent gets read and write
                            // grants on the output URI. Without
                            // them it cannot write to a content URI. Failures here are only
                            // logged.
                            for (ResolveInfo info : callerContext.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                                callerContext.grantUriPermission(info.activityInfo.packageName, fileUri,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // resolveActivity returns null when no installed app handles image
                        // capture; only then is the error logged and the picker cleaned up, and no
                        // activity starts.
                        ComponentName component = cameraIntent.resolveActivity(picker.b.getPackageManager());
                        if (component != null) {
                            caller.startActivityForResult(cameraIntent, EasyImage.CAMERA_IMAGE);
                            resolvedComponent = component;
                        }
                        if (resolvedComponent == null) {
                            Log.e("EasyImage", "No app capable of handling camera intent");
                            picker.cleanup();
                        }
                    }
                    return;
                case R.id.Gallery:
                    // The gallery path uses the library's own openGallery, and its result also
                    // arrives in onActivityResult.
                    AppState.fromCreation = false;
                    this.easyImage.openGallery(this);
                    return;
                case R.id.llCreation:
                    // The album intent is stored on the manager before any ad is shown, and the
                    // first loaded ad in the order first, second, third is shown. Only when none
                    // is loaded does the fallback ad show, with the manager's context cast to an
                    // activity, and only without a fallback does the album open at once.
                    AdManager manager = this.adManager;
                    Intent albumIntent = new Intent(this.getApplicationContext(), MyAlbum.class);
                    albumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    manager.nextIntent = albumIntent;
                    Activity activity = (Activity) manager.context;
                    if (manager.firstAd != null && manager.firstAd.isAdLoaded()) {
                        manager.firstAd.show();
                    } else if (manager.secondAd != null && manager.secondAd.isAdLoaded()) {
                        manager.secondAd.show();
                    } else if (manager.thirdAd != null && manager.thirdAd.isAdLoaded()) {
                        manager.thirdAd.show();
                    } else if (manager.fallbackAd != null) {
                        manager.fallbackAd.show(activity);
                    } else {
                        manager.context.startActivity(albumIntent);
                    }
                    return;
                default:
            }
        } catch (Throwable thrown) {
            // The original throwable, not a wrapper, reaches the framework, so its type and stack
            // trace are kept.
            throw rethrow(thrown);
        }
    }

    /**
     * Back never leaves directly: super is not called, and the dialog cannot be cancelled by touch
     * or back, so the user must pick a button.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure want to Exit?");
        builder.setCancelable(false);
        String buttonText = "yes";
        DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity.
                Main.this.finishAffinity();
            }
        };
        builder.setPositiveButton(buttonText, exitListener);
        buttonText = "No";
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            // An empty listener is enough, since the dialog dismisses itself when a button is
            // tapped.
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setNegativeButton(buttonText, dismissListener);
        builder.create().show();
    }

    public void privacy(View view) {
        Intent privacyIntent = new Intent(this, Privacy.class);
        this.startActivity(privacyIntent);
    }

    /**
     * The market: link opens a store app if one is installed; without one, startActivity throws
     * ActivityNotFoundException and the same page opens over http instead.
     */
    public void rateapp(View v) {
        try {
            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.getPackageName()));
            this.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" +
                    this.getPackageName()));
            this.startActivity(webIntent);
        }
    }

    /**
     * The share text ends in the store link for this package, such as
     * details?id=com.selbetor.remov, and the chooser offers every app that accepts plain text.
     */
    public void shareapp(View v) {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        StringBuilder textBuilder = new StringBuilder();
        StringBuilder prefix = textBuilder.append("Hey! Download this App \nTry this app.In Best Image Cut Download and share" +
    " with your friends: \n\n https" +
    "://play.google.com/store/apps/detail" +
                        "s?id=");
        String packageName = this.getPackageName();
        String shareText = prefix.append(packageName).toString();
        shareIntent.putExtra("android.intent.extra.TEXT", shareText);
        shareIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(shareIntent, "Choose one");
        this.startActivity(chooser);
    }

    // Rethrows checked exceptions (such as those of File.createTempFile) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
