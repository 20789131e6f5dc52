/*
 * Drives the cut-paste screen under Robolectric with native graphics. It opens the screen on a
 * two-colour cut-out written to private storage, then clicks buttons, list rows and dialogs and
 * checks frames, backgrounds and canvas size. The static helpers are shared by the tests: open
 * builds the screen and waits for loading to end, answer returns results to activities the screen
 * started, and crop runs a whole crop round trip. Results are taken in the order the screen
 * launched activities, so a chained picker and cut-out are answered one after the other.
 */
package com.selbetor.remov;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import data.AppState;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the cut-paste screen, opened as Main opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutPastePhotoTest {

    @Before
    public void setUp() throws Exception {
        Start.host();
    }

    /** Writes CutOut's answer file, "cutcutimage.png" in private storage. */
    static void cutOutFile(Bitmap b) throws Exception {
        // open passes the bare name "cutcutimage.png" as imageUri, and the screen is expected to
        // read it from this private files folder, so the file must exist before the activity is
        // built.
        TestHelpers.write(RuntimeEnvironment.getApplication().getFileStreamPath("cutcutimage.png"), b);
    }

    static Bitmap bitmapOf(ImageView view) {
        // Throws ClassCastException if the view holds anything but a BitmapDrawable, so call it
        // only on image views the screen has filled with a bitmap.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Start.idle(0);
    }

    /** Lays the list out and clicks the row at position (or its child view id). */
    static void clickRow(RecyclerView list, int position, int id) {
        View row = TestHelpers.row(list, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
        Start.idle(0);
    }

    static AlertDialog confirm() {
        // Assumes the newest dialog is a showing AlertDialog; its positive button is what commits
        // deletes, colour picks and exit.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle(0);
        return dialog;
    }

    /** Opens the screen as Main does after CutOut: a cut-out, blue on the left half and red on the right. */
    static CutPastePhoto open() throws Exception {
        // Columns 0 to 49 stay blue and 50 to 99 turn red, so a horizontal flip brings red to
        // pixel (0, 0) and the saved canvas shows blue left of centre and red right of it.
        Bitmap cut = TestHelpers.solid(100, 80, Color.BLUE);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 80; y++) {
                cut.setPixel(x, y, Color.RED);
            }
        }
        cutOutFile(cut);
        // The flag marks the input as a cut-out; opensPlainImageAsFeatheredFrame clears it and
        // gets a feathered frame instead.
        AppState.isCutOutImage = true;
        CutPastePhoto a = Robolectric.buildActivity(CutPastePhoto.class,
                new Intent().putExtra("imageUri", "cutcutimage.png")).setup().get();
        // Views are read only after the progress bar goes invisible, which is when the frame and
        // first background have loaded.
        TestHelpers.await(() -> a.progressBar.getVisibility() == View.INVISIBLE);
        return a;
    }

    /** Answers the activity last started for a result, as that activity would; gives its intent. */
    static Intent answer(Activity a, Intent result) {
        // Taking the next started intent removes it, so successive calls answer activities in
        // launch order; returning it lets the caller check what was launched and with which
        // extras.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        Start.idle(0);
        return started.intent;
    }

    @Test
    public void opensWithCutOutOverFirstBackground() throws Exception {
        CutPastePhoto a = open();
        assertEquals(1, a.frameViews.size());
        assertEquals("1", a.selectedImage.getContentDescription());
        assertEquals(Color.BLUE, bitmapOf(a.selectedImage).getPixel(0, 0));
        Bitmap bg = bitmapOf(a.backgroundImage);
        // The first background is 320 by 200, and the save layout is sized to that same box.
        assertEquals(0xFFE53935, bg.getPixel(5, 5), 0x030303);
        assertEquals(320, bg.getWidth());
        assertEquals(200, bg.getHeight());
        assertEquals(320, a.saveLayout.getLayoutParams().width);
        assertEquals(200, a.saveLayout.getLayoutParams().height);
    }

    @Test
    public void opensPlainImageAsFeatheredFrame() throws Exception {
        AppState.isCutOutImage = false;
        File photo = TestHelpers.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), TestHelpers.solid(100, 80, Color.GREEN));
        CutPastePhoto a = Robolectric.buildActivity(CutPastePhoto.class,
                new Intent().putExtra("imageUri", photo.getAbsolutePath())).setup().get();
        TestHelpers.await(() -> a.frameViews.size() == 1);
        Bitmap shown = bitmapOf(a.selectedImage);
        // Content description "42" here, against "1" for a cut-out, tells the two load paths
        // apart.
        assertEquals("42", a.selectedImage.getContentDescription());
        // A near-transparent corner and an opaque green centre show the photo was feathered at its
        // edges inside a larger bitmap.
        assertTrue(Color.alpha(shown.getPixel(0, 0)) < 10);
        assertEquals(Color.GREEN, shown.getPixel(160, 128));
        assertEquals(Color.GREEN, bitmapOf(a.originalImage).getPixel(0, 0));
    }

    @Test
    public void addImageGoesThroughPickerAndCutOut() throws Exception {
        CutPastePhoto a = open();
        click(a, R.id.lladdimage);
        File picked = TestHelpers.write(new File(a.getCacheDir(), "picked.png"), TestHelpers.solid(50, 50, Color.GREEN));
        // The first answer carries the picked file; the screen then launches CutOut with it as a
        // file: URI, and the second answer names the new cut-out in private storage.
        answer(a, new Intent().setData(Uri.fromFile(picked)));
        cutOutFile(TestHelpers.solid(60, 60, Color.YELLOW));
        Intent cutOut = answer(a, new Intent().putExtra("imageUri", "cutcutimage.png")
                .putExtra("isFromEdit", false).putExtra("isFromCutCut", true));
        assertEquals(CutOut.class.getName(), cutOut.getComponent().getClassName());
        assertTrue(cutOut.getStringExtra("imageUri").startsWith("file:"));
        assertEquals(2, a.frameViews.size());
        // The new frame goes first in frameViews yet last among saveLayout's children, so list
        // position and stacking order run opposite ways.
        assertSame(a.frameViews.get(0), a.selectedLayout);
        assertEquals(2, a.saveLayout.indexOfChild(a.selectedLayout));
        assertEquals(Color.YELLOW, bitmapOf(a.selectedImage).getPixel(0, 0));
        clickRow(a.frameRecycler, 0, 0);
        View row0 = a.frameRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row0.findViewById(R.id.frame_image_selected).getVisibility());
    }

    @Test
    public void backgroundsFromAssetsAndGallery() throws Exception {
        CutPastePhoto a = open();
        click(a, R.id.llbackground);
        assertEquals(View.VISIBLE, a.backgroundOptions.getVisibility());
        RecyclerView grid = a.backgroundRecycler;
        // The wait lets the second cell's thumbnail finish loading before cell 12 is picked.
        clickRow(grid, 0, 0);
        TestHelpers.await(() -> grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.progressbar).getVisibility() == View.INVISIBLE);
        clickRow(grid, 12, R.id.ivImage);
        TestHelpers.await(() -> a.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals(0xFF6D4C41, bitmapOf(a.backgroundImage).getPixel(5, 5), 0x030303);
        // The portrait asset turns the layout to 200 by 320.
        assertEquals(200, a.saveLayout.getLayoutParams().width);
        assertEquals(320, a.saveLayout.getLayoutParams().height);

        click(a, R.id.ll_gal_background);
        File picked = TestHelpers.write(new File(a.getCacheDir(), "bg.png"), TestHelpers.solid(40, 80, Color.GREEN));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, answer(a, new Intent().setData(Uri.fromFile(picked))).getAction());
        TestHelpers.await(() -> a.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals(Color.GREEN, bitmapOf(a.backgroundImage).getPixel(5, 5));
        // A 40 by 80 picture keeps its 1:2 shape at the 320 height, giving 160 by 320.
        assertEquals(160, a.saveLayout.getLayoutParams().width);
        assertEquals(320, a.saveLayout.getLayoutParams().height);
    }

    @Test
    public void colourAndGradientBackgrounds() throws Exception {
        CutPastePhoto a = open();
        click(a, R.id.llColor);
        assertEquals(View.VISIBLE, a.colorOptions.getVisibility());
        Start.idle(100);
        // Five whole rows of swatches show, each a 40-px circle in 4 px of padding.
        View fifth = a.solidColorRecycler.getChildAt(4);
        assertEquals(48, fifth.getHeight());
        assertTrue(fifth.getBottom() <= a.solidColorRecycler.getHeight());
        clickRow(a.solidColorRecycler, 3, R.id.imageView);
        // A solid swatch sets the first colour of its array on the background view and leaves the
        // 320 height in place.
        assertEquals(BlendMeApplication.instance.getFlatColors().get(3)[0], ((ColorDrawable) a.backgroundImage.getBackground()).getColor());
        assertEquals(320, a.saveLayout.getLayoutParams().height);

        // Swatch 0 opens the colour picker dialog rather than setting a colour.
        clickRow(a.solidColorRecycler, 0, R.id.imageView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        colorpicker.ColorPickerView picker = (colorpicker.ColorPickerView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // The pick must differ from white so the check after OK can tell the chosen colour was
        // applied.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 10, 0));
        int chosen = picker.getSelectedColor();
        assertNotEquals(Color.WHITE, chosen);
        confirm();
        assertEquals(chosen, ((ColorDrawable) a.backgroundImage.getBackground()).getColor());

        click(a, R.id.txt_gradient_color_btn);
        assertEquals(View.VISIBLE, a.gradientRecycler.getVisibility());
        clickRow(a.gradientRecycler, 2, R.id.imageView);
        GradientDrawable gradient = (GradientDrawable) a.backgroundImage.getBackground();
        assertArrayEquals(BlendMeApplication.instance.getGradientColors().get(2), gradient.getColors());
        // Choosing a gradient resets the solid selection to -1.
        assertEquals(-1, a.solidColorAdapter.selectedPosition);
        assertEquals(2, a.gradientColorAdapter.selectedPosition);
    }

    @Test
    public void blendSelectAndMoveTheSelectedFrame() throws Exception {
        CutPastePhoto a = open();
        click(a, R.id.lleditor);
        click(a, R.id.ll_duplicate);
        assertEquals(2, a.frameViews.size());
        clickRow(a.frameRecycler, 1, 0);
        assertEquals(1, a.selectedIndex);
        assertSame(a.frameViews.get(1), a.selectedLayout);
        // borderSeekBar is static; progress 55 gives the selected image alpha 200, while the other
        // frame's image, child 1 of its RelativeLayout, stays at 255.
        CutPastePhoto.borderSeekBar.setProgress(55);
        assertEquals(200, a.selectedImage.getImageAlpha());
        assertEquals(255, ((ImageView) ((RelativeLayout) a.frameViews.get(0)).getChildAt(1)).getImageAlpha());

        View layer = a.selectedLayout;
        // Dragging one finger from (10, 10) to (30, 40) moves the layer by (20, 30).
        TestHelpers.touch(layer, MotionEvent.ACTION_DOWN, 10, 10);
        TestHelpers.touch(layer, MotionEvent.ACTION_MOVE, 30, 40);
        TestHelpers.touch(layer, MotionEvent.ACTION_UP, 30, 40);
        assertEquals(20, layer.getTranslationX(), 0.01);
        assertEquals(30, layer.getTranslationY(), 0.01);
        TestHelpers.touch(layer, MotionEvent.ACTION_DOWN, 0, 0);
        // The second finger starts 100 px right of the first; moving it to (0, 200) doubles the
        // spread and turns the line between fingers from 0 to 90 degrees, giving scale 2 and
        // rotation 90.
        TestHelpers.touch(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0);
        TestHelpers.touch(layer, MotionEvent.ACTION_MOVE, 0, 0, 0, 200);
        assertEquals(2, layer.getScaleX(), 0.01);
        assertEquals(90, layer.getRotation(), 0.01);
        // A third finger comes and lifts again: the pair that stays down goes on scaling.
        TestHelpers.touch(layer, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 0, 200, 0, 400);
        TestHelpers.touch(layer, MotionEvent.ACTION_POINTER_UP | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 0, 200, 0, 400);
        // With the first finger still at the origin, a second finger at (0, 400) lies 400 px away
        // against the starting 100, so the scale reaches 4.
        TestHelpers.touch(layer, MotionEvent.ACTION_MOVE, 0, 0, 0, 400);
        assertEquals(4, layer.getScaleX(), 0.01);
        View other = a.frameViews.get(0);
        // The same drag on the unselected frame leaves it in place.
        TestHelpers.touch(other, MotionEvent.ACTION_DOWN, 10, 10);
        TestHelpers.touch(other, MotionEvent.ACTION_MOVE, 30, 40);
        assertEquals(0, other.getTranslationX(), 0.01);
    }

    /** Crop from the menu: the uCrop stand-in gets a drag from its corner to its centre. */
    static Bitmap crop(CutPastePhoto a) throws Exception {
        click(a, R.id.lleditor);
        click(a, R.id.ll_crop);
        // The crop intent is started with request code 69 and is then built into a real
        // UCropActivity, so its own crop view does the cropping.
        TestHelpers.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(69, started.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        TestHelpers.touch(crop.cropView, MotionEvent.ACTION_DOWN, 0, 0);
        TestHelpers.touch(crop.cropView, MotionEvent.ACTION_UP, crop.cropView.getWidth() / 2f, crop.cropView.getHeight() / 2f);
        ((ViewGroup) crop.cropView.getParent()).getChildAt(1).performClick();
        // The old bitmap is kept so the wait ends when the frame holds a new bitmap object.
        Bitmap before = bitmapOf(a.selectedImage);
        shadowOf(a).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TestHelpers.await(() -> bitmapOf(a.selectedImage) != before);
        return bitmapOf(a.selectedImage);
    }

    @Test
    public void editCutAgainAndCropReplaceTheFrame() throws Exception {
        CutPastePhoto a = open();
        click(a, R.id.lleditor);
        click(a, R.id.ll_cutcut);
        TestHelpers.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        cutOutFile(TestHelpers.solid(30, 40, Color.YELLOW));
        Intent cut = answer(a, new Intent().putExtra("imageUri", "cutcutimage.png")
                .putExtra("isFromEdit", true).putExtra("isFromCutCut", true));
        // The frame goes back to CutOut as "editcutcutimage.png" with isFromEdit and isCutCutImage
        // set, and the answer replaces it in place, so there is still one frame, now 30 px wide.
        assertEquals("editcutcutimage.png", cut.getStringExtra("imageUri"));
        assertTrue(cut.getBooleanExtra("isFromEdit", false));
        assertTrue(cut.getBooleanExtra("isCutCutImage", false));
        assertEquals(1, a.frameViews.size());
        assertEquals(30, bitmapOf(a.selectedImage).getWidth());

        Bitmap first = crop(a);
        // Dragging the crop box from its corner to its centre halves each side: 30 by 40 becomes
        // 15 by 20.
        assertEquals(15, first.getWidth());
        assertEquals(20, first.getHeight());
        assertEquals(Color.YELLOW, first.getPixel(0, 0));
        Bitmap second = crop(a);
        assertTrue(second.getWidth() < 15);
        assertEquals(1, a.frameViews.size());
    }

    @Test
    public void editMenuDeleteMoveDuplicateFlip() throws Exception {
        CutPastePhoto a = open();
        View first = a.selectedLayout;
        click(a, R.id.lleditor);
        click(a, R.id.ll_duplicate);
        View second = a.selectedLayout;
        assertEquals(2, a.frameViews.size());
        assertEquals(2, a.saveLayout.indexOfChild(second));
        // The duplicate sits on top at child 2 and is selected, so move-up is disabled.
        assertFalse(a.moveUpButton.isEnabled());
        click(a, R.id.ll_downView);
        Start.idle(50);
        assertEquals(1, a.saveLayout.indexOfChild(second));
        assertEquals(2, a.saveLayout.indexOfChild(first));
        // After swapping with the original frame, the duplicate is at child 1, the lowest a frame
        // reaches here, so move-down is disabled.
        assertFalse(a.moveDownButton.isEnabled());
        click(a, R.id.ll_upView);
        Start.idle(50);
        assertEquals(2, a.saveLayout.indexOfChild(second));

        assertEquals(Color.BLUE, bitmapOf(a.selectedImage).getPixel(0, 0));
        click(a, R.id.ll_flip);
        assertEquals(Color.RED, bitmapOf(a.selectedImage).getPixel(0, 0));

        click(a, R.id.ll_delete);
        // Deleting waits for the confirmation; the duplicate then leaves saveLayout and the
        // selection falls back to the remaining frame.
        confirm();
        assertEquals(1, a.frameViews.size());
        assertEquals(-1, a.saveLayout.indexOfChild(second));
        assertSame(first, a.selectedLayout);
    }

    @Test
    public void saveCachesCanvasAndOpensEditor() throws Exception {
        CutPastePhoto a = open();
        click(a, R.id.iv_right);
        TestHelpers.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Editor.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The screen puts the composite in bitmapCache under "BlendFinal" at the 320 by 200 canvas
        // size before starting Editor.
        Bitmap saved = BlendMeApplication.bitmapCache.get("BlendFinal");
        assertEquals(320, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // x 100 and 200 sit on either side of the centre column 160, over the blue and red halves.
        assertEquals(Color.BLUE, saved.getPixel(100, 100));
        assertEquals(Color.RED, saved.getPixel(200, 100));
    }

    @Test
    public void saveWithoutFrameSaysImageNotFound() throws Exception {
        CutPastePhoto a = open();
        click(a, R.id.lleditor);
        click(a, R.id.ll_delete);
        confirm();
        click(a, R.id.iv_right);
        // With the only frame deleted, save shows this toast and starts nothing.
        assertEquals("Image not found, Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void backClosesOpenPanelBeforeAskingToExit() throws Exception {
        CutPastePhoto a = open();
        click(a, R.id.back);
        // Back first closes the open panel: first the blend options shown on opening, then the
        // background panel.
        assertEquals(View.INVISIBLE, a.blendOptions.getVisibility());
        click(a, R.id.llbackground);
        click(a, R.id.back);
        assertEquals(View.INVISIBLE, a.backgroundOptions.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        // No exit AlertDialog has shown yet; the third back asks, and confirming finishes the
        // activity.
        assertFalse(before instanceof AlertDialog);
        click(a, R.id.back);
        confirm();
        assertTrue(a.isFinishing());
    }
}
