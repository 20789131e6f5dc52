/*
 * Drives the filter screen under Robolectric with native graphics, so bitmaps hold real pixels.
 * open() puts a 90 x 60 gradient in the shared bitmap cache under "BlendFinal", and start() builds
 * the activity and polls until thumbnail 36 shows its label colour, so every screen test begins
 * with the thumbnails drawn. applied() taps a thumbnail and waits for a new filtered bitmap and a
 * hidden progress bar. Pixel checks go through shown(), which renders a view as drawn, and
 * near()/grey(), which allow 2 levels per channel. The field source is set by open() and read by
 * applied() and the assertions, so open() or an explicit cache put must come first.
 */
package com.selbetor.remov.Filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selbetor.remov.BlendMeApplication;
import com.selbetor.remov.Editor;
import com.selbetor.remov.R;
import com.selbetor.remov.TestHelpers;

import filters.BlendHelper;
import filters.FilterSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersActTest {

    /**
     * The photo last put in the cache; applied() compares the view's bitmap against it by identity
     * to tell that a filter result has replaced it.
     */
    Bitmap source;

    // Opened with the photo in the cache as "BlendFinal", as Editor leaves it; waits for the thumbnails.
    Filters_Act open() {
        source = gradient();
        BlendMeApplication.bitmapCache.put("BlendFinal", source);
        return start(new Intent());
    }

    static Filters_Act start(Intent intent) {
        Filters_Act act = Robolectric.buildActivity(Filters_Act.class, intent).setup().get();
        // Polls in TestHelpers.await's 50 ms steps, up to about 10 s, until pixel (40, 130) of
        // thumbnail 36, inside its label band, equals its configured colour.
        TestHelpers.await(() -> thumb(act, 36).getPixel(40, 130) == act.config.colors[36]);
        return act;
    }

    static Bitmap gradient() {
        Bitmap b = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 90; x++) {
                // Hue runs x * 4 degrees (0 to 356) across, value 0.3 to 0.89 down, saturation
                // fixed at 0.6, so neighbouring pixels differ; pixel (45, 30), for instance, has
                // hue 180 and value 0.6.
                b.setPixel(x, y, Color.HSVToColor(new float[]{x * 4f, 0.6f, 0.3f + y / 100f}));
            }
        }
        return b;
    }

    static Bitmap thumb(Filters_Act act, int i) {
        return ((BitmapDrawable) act.filterViews[i].getBackground()).getBitmap();
    }

    /**
     * Draws the view, with its matrix and opacity, into a bitmap of the view's size; the view must
     * be laid out, as Bitmap.createBitmap rejects a width or height of 0.
     */
    static Bitmap shown(View v) {
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return shot;
    }

    static boolean grey(int c) {
        // Color.rgb gives full alpha, so c also has to be opaque; 0xFF7F807F passes, while
        // 0xFF908070 fails on red and blue.
        return near(c, Color.rgb(Color.green(c), Color.green(c), Color.green(c)));
    }

    static boolean near(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Shifts 0, 8, 16 and 24 pick blue, green, red and alpha; the mask keeps alpha
            // positive after the signed shift. 0xFF808080 and 0xFF828180 are near; 0xFF838080 is
            // not.
            if (Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) > 2) return false;
        }
        return true;
    }

    Filters_Act applied(Filters_Act act, int filter) {
        act.filterViews[filter].performClick();
        // Both conditions must hold at once, so the test waits until the result bitmap is in place
        // and the busy indicator is hidden.
        TestHelpers.await(() -> act.imageV.effectedBitmap != source && act.progressbar.getVisibility() == View.INVISIBLE);
        return act;
    }

    @Test
    public void showsPhotoAndLabelledRoundThumbnails() {
        Filters_Act act = open();
        // a point inside source pixel (45, 30), the photo being fitted to the view
        int centre = shown(act.imageV).getPixel(act.imageV.getWidth() / 2 + 2, act.imageV.getHeight() / 2 + 2);
        // The view's centre plus 2 px falls on source pixel (45, 30) once the 90 x 60 photo is
        // fitted to the view.
        assertTrue(near(source.getPixel(45, 30), centre));
        for (int i = 0; i < 37; i++) {
            Bitmap t = thumb(act, i);
            // A transparent corner shows that each thumbnail is clipped round.
            assertEquals(0, Color.alpha(t.getPixel(0, 0)));
            // the label band, left of the centred label
            assertEquals(act.config.colors[i], t.getPixel(40, 130));
        }
        // white label text in the band
        assertTrue(Arrays.stream(pixels(Bitmap.createBitmap(thumb(act, 0), 50, 105, 50, 25))).anyMatch(c -> Color.blue(c) > 150));
        // Thumbnails 0 and 3 must differ inside the image area, so the thumbnails are not all the
        // same picture.
        assertNotEquals(thumb(act, 0).getPixel(75, 50), thumb(act, 3).getPixel(75, 50));

        // A pinch whose fingers come within 30 px keeps the zoom and pan it had.
        int cx = act.imageV.getWidth() / 2, cy = act.imageV.getHeight() / 2, second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The second finger's event carries pointer index 1 in the action's pointer-index bits;
        // spreading from 100 px apart to 200 px zooms the view.
        TestHelpers.touch(act.imageV, MotionEvent.ACTION_DOWN, cx - 50, cy);
        TestHelpers.touch(act.imageV, MotionEvent.ACTION_POINTER_DOWN | second, cx - 50, cy, cx + 50, cy);
        TestHelpers.touch(act.imageV, MotionEvent.ACTION_MOVE, cx - 100, cy, cx + 100, cy);
        // A copy holds the matrix values at this moment, so the later comparison is not against
        // the same object.
        Matrix zoomed = new Matrix(act.imageV.matrix);
        // Both moves keep the fingers 20 px apart, under the 30 px limit, and after them the
        // matrix must equal the saved copy.
        TestHelpers.touch(act.imageV, MotionEvent.ACTION_MOVE, cx - 10, cy, cx + 10, cy);
        TestHelpers.touch(act.imageV, MotionEvent.ACTION_MOVE, cx - 10, cy, cx + 10, cy);
        assertEquals(zoomed, act.imageV.matrix);

        // Without a photo the screen stays open, and a pinch on its empty view does nothing.
        BlendMeApplication.bitmapCache.remove("BlendFinal");
        // Built without start(), so nothing waits on thumbnails for the missing photo.
        Filters_Act empty = Robolectric.buildActivity(Filters_Act.class, new Intent()).setup().get();
        TestHelpers.touch(empty.imageV, MotionEvent.ACTION_DOWN, 10, 10);
        TestHelpers.touch(empty.imageV, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 110, 10);
        TestHelpers.touch(empty.imageV, MotionEvent.ACTION_MOVE, 10, 10, 210, 10);
        assertFalse(empty.isFinishing());
    }

    @Test
    public void tapShowsFilterAtTheSliderStrength() {
        Filters_Act act = applied(open(), 3);
        // The filtered bitmap keeps the photo's 90 x 60 size.
        assertEquals(source.getWidth(), act.imageV.effectedBitmap.getWidth());
        assertEquals(source.getHeight(), act.imageV.effectedBitmap.getHeight());
        // The opacity is 191 at the slider's starting strength: 255 * 0.75 = 191.25, rounded down.
        assertEquals(191, act.imageV.getOpacity());
        // At 0 the filter is invisible and the source pixel shows; at 100 filter 3 fully covers it
        // and the pixel reads grey.
        act.opacitySeek.setProgress(0);
        int x = act.imageV.getWidth() / 2 + 2, y = act.imageV.getHeight() / 2 + 2;
        assertTrue(near(source.getPixel(45, 30), shown(act.imageV).getPixel(x, y)));
        act.opacitySeek.setProgress(100);
        assertTrue(grey(shown(act.imageV).getPixel(x, y)));
    }

    @Test
    public void checkStoresFilteredPhotoAndEditorShowsIt() {
        source = gradient();
        BlendMeApplication.bitmapCache.put("BlendFinal", source);
        // Editor reads the cached photo; tapping llfilter starts the filter screen for a result,
        // with request code 50.
        Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
        editor.findViewById(R.id.llfilter).performClick();
        // The start is awaited, since Editor need not launch the filter screen within the click
        // itself.
        TestHelpers.await(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(50, started.requestCode);
        // The filter screen is built from the exact intent Editor sent, so its result can be fed
        // back to Editor.
        Filters_Act act = applied(start(started.intent), 3);
        act.findViewById(R.id.iv_right).performClick();
        // The check button's work may finish after the click returns, so the test waits for the
        // screen to finish.
        TestHelpers.await(act::isFinishing);
        Bitmap stored = BlendMeApplication.instance.getBitmap("BlendFinal");
        assertEquals(source.getWidth(), stored.getWidth());
        assertEquals(source.getHeight(), stored.getHeight());
        // the grey at the slider's 75% over the source
        int c = stored.getPixel(10, 10);
        // Neither grey nor the source: the stored pixel is the filter blended in at 75%, not the
        // filter alone.
        assertFalse(grey(c));
        assertNotEquals(source.getPixel(10, 10), c);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // Hands the filter screen's result back to Editor, which must show the very bitmap now in
        // the cache.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(act).getResultIntent());
        assertSame(stored, ((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap());

        // A second screen with no filter tapped: check finishes it once the main looper idles and
        // leaves the cached source object in place.
        Filters_Act none = open();
        none.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());
        assertEquals(View.INVISIBLE, none.progressbar.getVisibility());
        assertSame(source, BlendMeApplication.instance.getBitmap("BlendFinal"));
    }

    @Test
    public void backAsksOnlyAfterAChange() {
        Filters_Act act = applied(open(), 3);
        // After a change, the back button shows a dialog; its negative button keeps the screen
        // open.
        act.findViewById(R.id.back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(act.isFinishing());
        // The system back key shows the same kind of dialog, and its positive button closes the
        // screen.
        act.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());

        Filters_Act unchanged = open();
        // With no filter applied, back closes the screen straight away, with no dialog.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
    }

    @Test
    public void everyFilterKeepsTheSizeAndGivesItsOwnPixels() {
        Filters_Act act = open();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 37; i++) {
            // Calls applyFilter on the source directly for each of the 37 indexes, bypassing the
            // thumbnails and the slider.
            Bitmap out = act.applyFilter(source, i);
            assertEquals(source.getWidth(), out.getWidth());
            assertEquals(source.getHeight(), out.getHeight());
            // HashSet.add returns false for a pixel dump already seen, so two filters giving the
            // same output fail with the index in the message.
            assertTrue("filter " + i, seen.add(Arrays.toString(pixels(out))));
        }
    }

    @Test
    public void blendModesKeepTheirMeaning() {
        Bitmap base = gradient(), layer = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        // An opaque solid layer, so every blend below sees the same layer colour at every pixel.
        layer.eraseColor(0xFF3F0F40);
        BlendHelper h = new BlendHelper();
        int b = base.getPixel(50, 40), mul = h.multiply(base, layer).getPixel(50, 40);
        int scr = h.blend(base, layer, 6).getPixel(50, 40), col = h.blend(base, layer, 7).getPixel(50, 40);
        // Shifts 0, 8 and 16 check blue, green and red: multiply must not lighten any channel, and
        // mode 6 must not darken any.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue((mul >> shift & 0xFF) <= (b >> shift & 0xFF) && (scr >> shift & 0xFF) >= (b >> shift & 0xFF));
        }
        // colour: the layer's hue at the base's luminance
        assertEquals(lum(b), lum(col), 2);
        float[] hsv = new float[3];
        Color.colorToHSV(col, hsv);
        // The colour result's hue must be within 4 degrees of 299.
        assertEquals(299, hsv[0], 4);
        Bitmap soft = h.blend(base, layer, 5);
        // Mode 5 with a solid layer must still vary across the gradient base, from corner (0, 0)
        // to (89, 59).
        assertNotEquals(soft.getPixel(0, 0), soft.getPixel(89, 59));
        // a transparent layer leaves the base as it is
        assertTrue(Arrays.equals(pixels(base), pixels(h.blend(base, new FilterSet(null).tint(layer, 0), 6))));
    }

    static float lum(int c) {
        // The weights add up to 1, so white gives 255 and black 0; lum(col) must match lum(b)
        // within 2.
        return 0.3f * Color.red(c) + 0.59f * Color.green(c) + 0.11f * Color.blue(c);
    }

    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // Fills the array row by row with a stride of the width, so two bitmaps of equal size
        // compare pixel for pixel.
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }
}
