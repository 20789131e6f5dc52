package com.selbetor.remov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import data.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp-mdpi")
public class CutOutTest {
    /**
     * The two background colours let a flood fill keep the halves apart until its threshold is
     * raised.
     */
    static final int LEFT_SKY = Color.rgb(200, 200, 255);
    static final int RIGHT_SKY = Color.rgb(200, 200, 215);
    static final int SUBJECT = Color.rgb(220, 30, 30);

    /** A red subject on a two-tone plain background (the halves differ by 40 in blue). */
    static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The subject covers x in [w/3, 2w/3) and y in [h/3, 2h/3); for 120x180 that is x
                // 40..79 and y 60..119, so pixel (60, 90) is red. The rest is LEFT_SKY left of w/2
                // and RIGHT_SKY otherwise.
                b.setPixel(x, y, x >= w / 3 && x < 2 * w / 3 && y >= h / 3 && y < 2 * h / 3 ? SUBJECT : x < w / 2 ? LEFT_SKY : RIGHT_SKY);
            }
        }
        return b;
    }

    /** Starts CutOut as Main does: request 50 with a file:// imageUri. */
    static CutOut open(String imageUri, boolean fromEdit, boolean cutCut) {
        // isFromEdit and isCutCutImage both true select the private-file path; both false is the
        // picked-image path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutOut.class);
        intent.putExtra("imageUri", imageUri);
        intent.putExtra("isFromEdit", fromEdit);
        intent.putExtra("isCutCutImage", cutCut);
        return Robolectric.buildActivity(CutOut.class, intent).setup().get();
    }

    static CutOut openPicked(Bitmap b) throws Exception {
        // A new name each time, as the app's picker gives: Glide caches by name.
        File file = TestHelpers.write(File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir()), b);
        return open(Uri.fromFile(file).toString(), false, false);
    }

    /** Opens the edit path: a private file, no automatic removal. */
    static CutOut openEdited(Bitmap b) throws Exception {
        TestHelpers.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "editcutcutimage.png"), b);
        // On the edit path imageUri is a bare file name, matching the file just written to the
        // files directory.
        CutOut a = open("editcutcutimage.png", true, true);
        // Loading finishes asynchronously, so this waits until canvas, undoBtn and the drawable
        // are all set.
        TestHelpers.await(() -> a.canvas != null && a.undoBtn != null && a.drawingImageView.getDrawable() != null);
        return a;
    }

    static void awaitCut(CutOut a) {
        // The cut counts as done once isPristine is TRUE and the shared progress dialog has
        // closed.
        TestHelpers.await(() -> Boolean.TRUE.equals(a.isPristine) && !AppState.progressDialog.isShowing());
    }

    /** One motion event on the image view, one pointer per (x, y) pair. */
    static void touch(CutOut a, int action, float... xy) {
        TestHelpers.touch(a.drawingImageView, action, xy);
    }

    /** A one-finger horizontal stroke at screen y, from x0 to x1. */
    static void stroke(CutOut a, float x0, float x1, float y) {
        touch(a, MotionEvent.ACTION_DOWN, x0, y);
        // MOVE events come every 4 px, so x1 itself is reached only when x1 - x0 is a multiple of
        // 4; the UP event supplies the end point.
        for (float x = x0; x <= x1; x += 4) {
            touch(a, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(a, MotionEvent.ACTION_UP, x1, y);
    }

    /** The workBitmap pixel that a screen point of the image view lands on, lifted by dy. */
    static int pixelUnder(CutOut a, float x, float y, float dy) {
        PointF t = a.getTranslation();
        float z = a.currentZoom();
        // This inverts screenOf: subtract the translation, then divide by the zoom. dy takes off
        // the brush offset, so a touch at screen y acts on the pixel dy higher.
        return a.workBitmap.getPixel((int) ((x - t.x) / z), (int) ((y - dy - t.y) / z));
    }

    /** Screen point of a bitmap pixel. */
    static PointF screenOf(CutOut a, int px, int py) {
        PointF t = a.getTranslation();
        float z = a.currentZoom();
        // For example, with zoom 2 and translation (10, 20), pixel (60, 90) appears at (130, 200).
        return new PointF(px * z + t.x, py * z + t.y);
    }

    @Test
    public void opensPickedUriAndPrivateFileAndToastsWhenNotFound() throws Exception {
        CutOut picked = openPicked(photo(200, 300));
        TestHelpers.await(() -> picked.drawingImageView.getDrawable() != null);
        // Glide resizes to the screen width (320 px); the view shows workBitmap fitted into it.
        assertEquals(320, Math.max(picked.sourceBitmap.getWidth(), picked.sourceBitmap.getHeight()));
        assertSame(picked.workBitmap, ((android.graphics.drawable.BitmapDrawable) picked.drawingImageView.getDrawable()).getBitmap());
        // The 200x300 photo comes back as 213x320 (its long side scaled to 320), so the fitted
        // zoom is the smaller of view width/213 and view height/320.
        float fit = Math.min(picked.drawingImageView.getWidth() / 213f, picked.drawingImageView.getHeight() / 320f);
        assertEquals(fit, picked.currentZoom(), 0.01f);

        CutOut edited = openEdited(photo(120, 180));
        assertEquals(120, edited.workBitmap.getWidth());
        assertEquals(SUBJECT, edited.workBitmap.getPixel(60, 90));

        CutOut missing = open(Uri.fromFile(new File("/nowhere/missing.png")).toString(), false, false);
        TestHelpers.await(() -> "Image not found, Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // With no image loaded the brush stands at its start point, 166 x 200 dp.
        assertEquals(166, missing.brushView.centerX, 0);
        assertEquals(200, missing.brushView.centerY, 0);
    }

    @Test
    public void automaticRemovalClearsTheBackgroundAndUndoRedoSwitchOriginalAndCut() throws Exception {
        CutOut a = openPicked(photo(200, 300));
        awaitCut(a);
        int w = a.workBitmap.getWidth();
        int h = a.workBitmap.getHeight();
        // The corners are background and turn transparent, while the centre is subject and stays
        // opaque.
        assertEquals(0, Color.alpha(a.workBitmap.getPixel(2, 2)));
        assertEquals(0, Color.alpha(a.workBitmap.getPixel(w - 3, h - 3)));
        assertEquals(255, Color.alpha(a.workBitmap.getPixel(w / 2, h / 2)));
        assertEquals(255, Color.alpha(a.maskBitmap.getPixel(2, 2)));
        assertTrue(a.undoBtn.isEnabled());

        // The automatic cut is a single history step: undo brings back the opaque original, and
        // redo applies the cut again.
        a.undoBtn.performClick();
        assertEquals(255, Color.alpha(a.workBitmap.getPixel(2, 2)));
        assertTrue(a.redoBtn.isEnabled());
        a.redoBtn.performClick();
        assertEquals(0, Color.alpha(a.workBitmap.getPixel(2, 2)));

        // A plain image has no foreground: the segmentation fails and says so.
        CutOut failed = openPicked(TestHelpers.solid(100, 150, LEFT_SKY));
        TestHelpers.await(() -> "Failed to creating Cut Out".equals(ShadowToast.getTextOfLatestToast()));
        // The failure path also closes the progress dialog and leaves the image opaque.
        assertFalse(AppState.progressDialog.isShowing());
        assertEquals(255, Color.alpha(failed.workBitmap.getPixel(2, 2)));
    }

    @Test
    public void eraseClearsUnderTheBrushRestorePaintsBackAndBarsMoveTheRing() throws Exception {
        CutOut a = openEdited(photo(120, 180));
        // Offset progress 60 gives an offset of 60, and width progress 10 gives a radius of 15.
        a.offsetSeekBar.setProgress(60);
        assertEquals(60, a.brushView.offset, 0);
        a.widthSeekBar.setProgress(10);
        assertEquals(15, a.brushView.radius, 0);

        PointF p = screenOf(a, 60, 90);
        // The finger is 60 px below the target, so once lifted by the offset the brush lands on
        // subject pixel (60, 90).
        float y = p.y + 60;
        assertEquals(SUBJECT, pixelUnder(a, p.x, y, 60));
        stroke(a, p.x - 20, p.x + 20, y);
        assertEquals(0, pixelUnder(a, p.x, y, 60));
        // The ring's centre follows the finger's y, not the lifted point.
        assertEquals(p.y + 60, a.brushView.centerY, 0);

        // Restore sets mode to 2, and the same stroke paints the subject colour back.
        a.restoreBtn.performClick();
        assertEquals(2, a.mode);
        stroke(a, p.x - 20, p.x + 20, y);
        a.eraseBtn.performClick();
        assertEquals(SUBJECT, pixelUnder(a, p.x, y, 60));
    }

    @Test
    public void targetAreaTapClearsTheRegionAndTheThresholdRefillsIt() throws Exception {
        CutOut a = openEdited(photo(120, 180));
        a.targetAreaBtn.performClick();
        // In target-area mode the tap is read toolbarOffset higher, so the touch is placed that
        // far below pixel (10, 10).
        float lift = a.toolbarOffset;
        PointF p = screenOf(a, 10, 10);
        touch(a, MotionEvent.ACTION_DOWN, p.x, p.y + lift);
        touch(a, MotionEvent.ACTION_UP, p.x, p.y + lift);
        Start.idle(300);
        // The fill from (10, 10) clears the left sky, column 0 included, but stops at the right
        // half's colour and at the subject.
        assertEquals(0, a.workBitmap.getPixel(10, 100));
        assertEquals(0, a.workBitmap.getPixel(0, 100));
        assertEquals(RIGHT_SKY, a.workBitmap.getPixel(110, 10));
        assertEquals(SUBJECT, a.workBitmap.getPixel(60, 90));

        a.thresholdSeekBar.setProgress(45);
        // The new threshold takes effect when tracking stops, hence the explicit listener call. At
        // 45 the fill also takes the right half, and paths stays at 1 because the refill replaces
        // the tap's step.
        shadowOf(a.thresholdSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.thresholdSeekBar);
        Start.idle(300);
        assertEquals(0, a.workBitmap.getPixel(110, 10));
        assertEquals(0, a.workBitmap.getPixel(119, 10));
        assertEquals(SUBJECT, a.workBitmap.getPixel(60, 90));
        assertEquals(1, a.paths.size());

        // A tap half a pixel under the image's bottom edge fills nothing and adds no step: Undo takes the fill back.
        PointF edge = screenOf(a, 60, 180);
        // Half a zoom step below row 180 maps to y 180.5, outside rows 0..179, so the tap fills
        // nothing.
        touch(a, MotionEvent.ACTION_DOWN, edge.x, edge.y + lift + a.currentZoom() / 2);
        touch(a, MotionEvent.ACTION_UP, edge.x, edge.y + lift + a.currentZoom() / 2);
        Start.idle(300);
        assertEquals(1, a.paths.size());
        a.undoBtn.performClick();
        assertEquals(LEFT_SKY, a.workBitmap.getPixel(10, 100));
    }

    /** Two fingers down, spread apart by spread on each side and moved down by shift, then lifted. */
    static void twoFingers(CutOut a, float cx, float cy, float spread, float shift) {
        // Pointer index 1 is encoded in the action, so the POINTER_DOWN and POINTER_UP events
        // belong to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(a, MotionEvent.ACTION_DOWN, cx - 90, cy);
        touch(a, MotionEvent.ACTION_POINTER_DOWN | second, cx - 90, cy, cx + 90, cy);
        for (int i = 1; i <= 6; i++) {
            // In six equal steps each finger moves spread*i/6 outward and both move shift*i/6
            // down, so the gap grows from 180 to 180 + 2*spread.
            touch(a, MotionEvent.ACTION_MOVE, cx - 90 - spread * i / 6, cy + shift * i / 6, cx + 90 + spread * i / 6, cy + shift * i / 6);
        }
        touch(a, MotionEvent.ACTION_POINTER_UP | second, cx - 90 - spread, cy + shift, cx + 90 + spread, cy + shift);
        touch(a, MotionEvent.ACTION_UP, cx - 90 - spread, cy + shift);
    }

    @Test
    public void twoFingersZoomAndPanStrokesLandUnderTheBrushAndUndoRedoStepThroughHistory() throws Exception {
        CutOut a = openPicked(photo(200, 300));
        awaitCut(a);
        // Offset 0 makes strokes act exactly under the finger.
        a.offsetSeekBar.setProgress(0);
        float zoom = a.currentZoom();
        float cx = a.drawingImageView.getWidth() / 2f;
        float cy = a.drawingImageView.getHeight() / 2f;
        twoFingers(a, cx, cy, 60, 0);
        // Spreading 60 on each side widens the gap from 180 to 300, which must raise the zoom by
        // more than 1.3 times.
        assertTrue(a.currentZoom() > zoom * 1.3f);
        float ty = a.getTranslation().y;
        twoFingers(a, cx, cy, 0, -30);
        // Moving both fingers 30 up without spreading pans the image, so translation y drops by
        // 30.
        assertEquals(ty - 30, a.getTranslation().y, 0.5f);
        Matrix shown = a.drawingImageView.getImageMatrix();
        // The shown image matrix equals drawMatrix, so mapPoints on it gives where a bitmap pixel
        // appears on screen.
        assertEquals(a.drawingImageView.drawMatrix, shown);

        // A stroke over the subject's centre as shown on screen clears that pixel.
        int mx = a.workBitmap.getWidth() / 2;
        int my = a.workBitmap.getHeight() / 2;
        float[] p = {mx, my};
        shown.mapPoints(p);
        stroke(a, p[0] - 10, p[0] + 10, p[1]);
        assertEquals(0, a.workBitmap.getPixel(mx, my));

        // The history now holds the automatic cut and the stroke: two undos return to the
        // original, and redo replays them in order.
        a.undoBtn.performClick();
        assertEquals(SUBJECT, a.workBitmap.getPixel(mx, my));
        a.undoBtn.performClick();
        assertEquals(LEFT_SKY, a.workBitmap.getPixel(2, 2));
        a.redoBtn.performClick();
        assertEquals(0, a.workBitmap.getPixel(2, 2));
        assertEquals(SUBJECT, a.workBitmap.getPixel(mx, my));
        a.redoBtn.performClick();
        assertEquals(0, a.workBitmap.getPixel(mx, my));
    }

    @Test
    public void doneWritesTheCutAndReturnsItsName() throws Exception {
        CutOut a = openPicked(photo(200, 300));
        awaitCut(a);
        // shareBtn saves the cut and finishes the screen with a result.
        a.shareBtn.performClick();
        TestHelpers.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The result gives the file's name in the files directory rather than a URI, and flags it
        // as coming from the cut, not the edit path.
        assertEquals("cutcutimage.png", result.getStringExtra("imageUri"));
        assertFalse(result.getBooleanExtra("isFromEdit", true));
        assertTrue(result.getBooleanExtra("isFromCutCut", false));
        Bitmap saved = BitmapFactory.decodeFile(new File(a.getFilesDir(), "cutcutimage.png").getPath());
        assertNotNull(saved);
        // The saved PNG keeps a transparent corner and the subject colour at its centre.
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertEquals(SUBJECT, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
}
