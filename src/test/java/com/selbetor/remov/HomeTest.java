/*
 * Tests the app's start and home screen under Robolectric: Splash's timed hand-off to Main,
 * keeping the ad settings answer, Main's permission, gallery, camera, exit and link paths, and a
 * sized banner on each screen that has one. Start.host(), launch(), open() and idle() do the
 * system's part, building activities from intents and advancing the main looper's virtual clock,
 * so the 4 s waits pass at once. main() registers the providers, grants permissions and builds
 * Main. Results of started activities are fed back with receiveResult, and the helpers cutOut()
 * and deny() carry the steps that several tests share.
 */
package com.selbetor.remov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selbetor.remov.MyCreation.MyAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import app.ads.AdView;
import com.google.android.gms.ads.AdSize;
import adsettings.AdConfig;
import listeners.AdSettingsResponseListener;

/** The start and the home screen's jobs: Splash, Main, the ads glue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    static boolean logged(String tag, String text) {
        // True when any log line under the tag contains the text; used for failures the app logs
        // instead of throwing.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    static Main main() throws Exception {
        // Providers are registered and permissions granted before Main is built, so Main goes
        // straight to its buttons and does not open the permission screen.
        Start.host();
        TestHelpers.grant();
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void splashOpensMainAfterFourSecondsAndBackLeaves() throws Exception {
        TestHelpers.grant();
        // The time is read before launch, so the 3999 ms idle ends 1 ms before Splash's 4 s are
        // up, and the next 100 ms cross them.
        long created = SystemClock.uptimeMillis();
        Activity splash = Start.launch();
        assertTrue(splash instanceof Splash);
        assertSame(splash.getApplication(), BlendMeApplication.instance);
        Start.idle(created + 3999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Start.idle(100);
        assertTrue(splash.isFinishing());
        // Follows the intent Splash started and builds Main from it.
        Activity main = Start.open(shadowOf(splash).getNextStartedActivity());
        assertTrue(main instanceof Main);
        for (int id : new int[]{R.id.Gallery, R.id.Camera, R.id.llCreation}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // Waits until Splash has logged that its ad settings request failed.
        TestHelpers.await(() -> logged("Splash", "Ad settings request failed"));

        // Paused at 1 s and back at 1.5 s: Main opens 4 s after Splash is back.
        ActivityController<Splash> paused = Robolectric.buildActivity(Splash.class).setup();
        Start.idle(1000);
        paused.pause();
        Start.idle(500);
        paused.resume();
        Start.idle(3999);
        assertFalse(paused.get().isFinishing());
        Start.idle(10);
        assertTrue(paused.get().isFinishing());
        assertEquals(Main.class.getName(), shadowOf(paused.get()).getNextStartedActivity().getComponent().getClassName());

        Activity again = Start.launch();
        // Back before the 4 s: Splash finishes and never starts Main.
        again.onBackPressed();
        Start.idle(4000);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void answerIsKeptForTheNextSplash() throws Exception {
        TestHelpers.grant();
        Splash splash = (Splash) Start.launch();
        // A JSON answer with three columns, then a non-JSON page; the second must not replace what
        // the first saved.
        new AdSettingsResponseListener(splash).onResponse("{\"column0\": \"it's\", \"column1\": \"unit\", \"column48\": \"last\"}");
        new AdSettingsResponseListener(splash).onResponse("<html>not settings</html>");
        // Both fields are cleared, so only the next Splash launch can bring the saved values back.
        AdConfig.column0 = AdConfig.column48 = null;
        Start.launch();
        assertEquals("it's", AdConfig.column0);
        assertEquals("last", AdConfig.column48);
        // A column the answer did not contain stays null.
        assertNull(AdConfig.column2);
    }

    /** Follows Main to Dexter's screen and denies every permission there. */
    static void deny(Main main) {
        Activity dexter = Start.open(shadowOf(main).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Takes whatever Dexter's screen started off its queue.
        shadowOf(dexter).getNextStartedActivity();
        int[] denied = new int[request.requestedPermissions.length];
        // -1 is PackageManager.PERMISSION_DENIED, so every requested permission comes back
        // refused.
        Arrays.fill(denied, -1);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Lets the posted callbacks run, so Main can show its dialog.
        Start.idle(10);
    }

    @Test
    public void deniedPermissionOffersSettingsAndCancel() throws Exception {
        Start.host();
        // No permissions are granted here, so Main sends the user to Dexter's screen.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        deny(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the app's own details in system settings, with request code
        // 123.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle(10);
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.selbetor.remov", settings.intent.getDataString());
        assertEquals(123, settings.requestCode);

        // Coming back from settings without granting starts the request again, and this time the
        // negative button only closes the dialog.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        deny(main);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Start.idle(10);
        assertFalse(dialog.isShowing());
    }

    /** Checks that CutOut is asked to cut the image, answers as CutOut does, and finds it on CutPastePhoto. */
    static void cutOut(Main main, int color) throws Exception {
        ShadowActivity.IntentForResult cut = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CutOut.class.getName(), cut.intent.getComponent().getClassName());
        assertEquals(50, cut.requestCode);
        // The copy's path comes from the imageUri extra, and the copy lives in the cache's
        // EasyImage folder.
        File copy = new File(Uri.parse(cut.intent.getStringExtra("imageUri")).getPath());
        assertEquals(new File(main.getCacheDir(), "EasyImage"), copy.getParentFile());
        assertEquals(color, BitmapFactory.decodeFile(copy.getPath()).getPixel(0, 0));
        // Writes the copy into the app's files under the name CutOut returns; mode 0 is
        // Context.MODE_PRIVATE.
        try (OutputStream out = main.openFileOutput("cutcutimage.png", 0)) {
            out.write(Files.readAllBytes(copy.toPath()));
        }
        shadowOf(main).receiveResult(cut.intent, Activity.RESULT_OK, new Intent().putExtra("imageUri", "cutcutimage.png"));
        // On CutOut's result Main starts CutPastePhoto with the same file name.
        Intent paste = shadowOf(main).getNextStartedActivity();
        assertEquals(CutPastePhoto.class.getName(), paste.getComponent().getClassName());
        assertEquals("cutcutimage.png", paste.getStringExtra("imageUri"));
        CutPastePhoto photo = (CutPastePhoto) Start.open(paste);
        // The second child of the first frame holds the pasted image.
        ImageView frame = (ImageView) ((ViewGroup) photo.frameViews.get(0)).getChildAt(1);
        assertEquals(color, ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void galleryPickGoesThroughCutOutToCutPaste() throws Exception {
        Main main = main();
        main.findViewById(R.id.Gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The gallery button starts a pick, with request code 34962.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(34962, pick.requestCode);
        // Eight images picked at once are copied within a few milliseconds: each gets a copy of its own, and CutOut
        // opens the first.
        Intent several = new Intent();
        // The first item comes from the media store; the seven others are files in the cache, in
        // another colour.
        several.setClipData(ClipData.newRawUri(null, TestHelpers.addImage("Pictures/Camera", "beach.png", 0xFF2040C0)));
        for (int i = 1; i < 8; i++) {
            File other = TestHelpers.write(new File(main.getCacheDir(), i + ".png"), TestHelpers.solid(40, 30, 0xFFC08020));
            several.getClipData().addItem(new ClipData.Item(Uri.fromFile(other)));
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, several);
        // Eight files in EasyImage show that each picked image got its own copy.
        assertEquals(8, new File(main.getCacheDir(), "EasyImage").list().length);
        cutOut(main, 0xFF2040C0);
    }

    @Test
    public void cameraShotGoesToCutOutAndNoCameraIsLogged() throws Exception {
        Main main = main();
        main.findViewById(R.id.Camera).performClick();
        // With no camera app installed nothing starts, and EasyImage logs why.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(logged("EasyImage", "No app capable of handling camera intent"));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "org.example.camera";
        camera.activityInfo.name = "org.example.camera.Shoot";
        // Registers a camera app that answers the capture intent, so the second tap starts it,
        // with request code 34964.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        main.findViewById(R.id.Camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(34964, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.selbetor.remov.easyphotopicker.fileprovider", output.getAuthority());
        // Writes a PNG where the camera would, at the output address under the app's file provider
        // authority.
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            TestHelpers.solid(30, 20, 0xFF20A040).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, as the photo is the file at EXTRA_OUTPUT.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        cutOut(main, 0xFF20A040);
    }

    @Test
    public void backAsksBeforeExitAndLinksOpen() throws Exception {
        Main main = main();
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps Main open; on the next back, the positive button closes it.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Start.idle(10);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle(10);
        assertTrue(main.isFinishing());

        main.findViewById(R.id.rateapp).performClick();
        // Rate opens the app's store page by its package name.
        assertEquals("market://details?id=com.selbetor.remov", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.shareapp).performClick();
        // Share starts a chooser whose inner intent carries text that ends with the store link.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.selbetor.remov"));
        main.findViewById(R.id.privacy).performClick();
        Activity privacy = Start.open(shadowOf(main).getNextStartedActivity());
        ViewGroup page = (ViewGroup) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        // The privacy screen shows the privacy text as the first child of its content view.
        assertEquals(privacy.getString(R.string.privacy_text), ((TextView) page.getChildAt(0)).getText().toString());
        assertTrue(page.getChildAt(0).isShown());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void everyBannerSlotHoldsAMeasuredBanner() throws Exception {
        Uri photo = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Pictures/Camera/beach.png"));
        TestHelpers.addImage("Pictures/Camera", "beach.png", 0xFF2040C0);
        Intent save = new Intent().putExtra("finalpath", photo.getPath());
        // Six screens, each built with the intent extras it reads.
        Activity[] screens = {main(), build(CutOut.class, new Intent().putExtra("imageUri", photo.toString())),
                build(CutPastePhoto.class, new Intent()), build(Editor.class, new Intent()), build(Save.class, save),
                build(MyAlbum.class, new Intent())};
        // Lets posted layout and ad work run before the banners are measured.
        Start.idle(100);
        for (Activity screen : screens) {
            AdView banner = (AdView) ((RelativeLayout) screen.findViewById(R.id.adMobView11)).getChildAt(0);
            // Each banner is measured to the standard banner size in pixels for the screen's
            // density.
            assertEquals(AdSize.BANNER.getWidthInPixels(screen), banner.getMeasuredWidth());
            assertEquals(AdSize.BANNER.getHeightInPixels(screen), banner.getMeasuredHeight());
        }
    }

    static Activity build(Class<? extends Activity> screen, Intent intent) {
        // Builds and sets up the screen directly, without the launcher path Start.open follows.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
