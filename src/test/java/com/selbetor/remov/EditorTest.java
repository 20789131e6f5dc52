/*
 * Drives the Editor screen under Robolectric with native graphics, starting it as CutPastePhoto
 * does. Setup puts a 200 by 300 green photo with a red top-left pixel in bitmapCache under
 * "BlendFinal" and sets the canvas sizes on the application. The tests click toolbar buttons and
 * list cells, type into the text editor fragment, touch stickers through mainLayout, and check the
 * colour layer, the saved file and back handling. The helpers idle the main looper after each
 * action so posted work and fragment transactions finish before views are read.
 */
package com.selbetor.remov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.texteditor.TextEditorFragment;
import sticker.OverlayView;
import sticker.StickerText;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private Bitmap photo;
    private Editor editor;

    /** Opens the Editor as CutPastePhoto does: the composite in the cache, the canvas size in the application. */
    @Before
    public void openEditor() throws Exception {
        Start.host();
        photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        photo.setPixel(0, 0, Color.RED);
        BlendMeApplication.bitmapCache.put("BlendFinal", photo);
        // The tests expect mainLayout to take defaultIndex as its width and cursorIndex as its
        // height, 200 by 300.
        BlendMeApplication.instance.defaultIndex = 200;
        BlendMeApplication.instance.cursorIndex = 300;
        BlendMeApplication.instance.toolIndex = 320;
        editor = Robolectric.buildActivity(Editor.class).setup().get();
        // textSticker is static and can outlive a single activity, so it is cleared before each
        // test.
        Editor.textSticker = null;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private View item(int list, int position) {
        return TestHelpers.row(editor.findViewById(list), position);
    }

    private TextEditorFragment textEditor() {
        // Idling first lets pending fragment transactions finish, so the lookup gives null once
        // the fragment has been removed.
        idle();
        return (TextEditorFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fl_texteditorfragment);
    }

    private StickerText onlyTextSticker() {
        StickerText found = null;
        for (int i = 0; i < editor.mainLayout.getChildCount(); i++) {
            if (editor.mainLayout.getChildAt(i) instanceof StickerText) {
                // Fails if mainLayout holds more than one StickerText; gives null when it holds
                // none.
                assertNull(found);
                found = (StickerText) editor.mainLayout.getChildAt(i);
            }
        }
        return found;
    }

    @Test
    public void showsTheComposedPhotoAtItsCanvasSize() {
        // The very bitmap object from the cache is shown.
        assertSame(photo, ((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap());
        assertEquals(200, editor.mainLayout.getWidth());
        assertEquals(300, editor.mainLayout.getHeight());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void textEditorAddsAStyledStickerAndEditsItWhenTapped() throws Exception {
        InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The host's part: a shown keyboard leaves half of the display visible, and the window lays out again.
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        shadowOf(keyboard).setSoftInputVisibilityHandler(visible -> {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visible ? height / 2 : height);
            editor.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        });
        click(R.id.lltext);
        TextEditorFragment fragment = textEditor();
        // keyboardVisible turns true through the handler above, which halves the visible display
        // and relays the window.
        assertTrue(fragment.keyboardVisible);
        fragment.inputText.setText("Hello");
        // Swatch 3, font cell 1 and the background check style the text before ivAddTextSticker
        // adds the sticker and closes the fragment and keyboard.
        item(R.id.rvnormaltbgText, 3).findViewById(R.id.imageView).performClick();
        click(R.id.ivFont);
        item(R.id.rvAssestText, 1).performClick();
        click(R.id.txt_backgroundCheck);
        click(R.id.ivAddTextSticker);

        assertNull(textEditor());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        StickerText sticker = onlyTextSticker();
        assertEquals("Hello", sticker.getText().toString());
        // With the background check on, the swatch colour goes to the background and the text is
        // white.
        assertEquals(Color.parseColor("#007CF9"), sticker.backColor);
        assertEquals(Color.WHITE, sticker.getCurrentTextColor());
        assertNotNull(sticker.typeface);
        assertSame(sticker.typeface, sticker.getTypeface());

        // Close leaves without adding.
        click(R.id.lltext);
        textEditor().inputText.setText("Dropped");
        click(R.id.llTextClose);
        assertNull(textEditor());
        assertSame(sticker, onlyTextSticker());

        // A tap on the sticker opens the editor on it; Done updates it.
        TestHelpers.touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        TestHelpers.touch(sticker, MotionEvent.ACTION_UP, 5, 5);
        fragment = textEditor();
        // A tap opens the fragment in editing mode, loaded with the sticker's text, background
        // colour and typeface.
        assertTrue(fragment.isEditing);
        assertEquals("Hello", fragment.inputText.getText().toString());
        assertEquals(Color.parseColor("#007CF9"), fragment.backColor);
        assertSame(sticker.typeface, fragment.inputText.getTypeface());
        fragment.inputText.setText("Bye");
        // Turning the background check off clears backColor to 0 and the background drawable, and
        // moves the same colour onto the text.
        click(R.id.txt_backgroundCheck);
        click(R.id.ivAddTextSticker);
        assertNull(textEditor());
        assertEquals("Bye", sticker.getText().toString());
        assertEquals(0, sticker.backColor);
        assertNull(sticker.getBackground());
        assertEquals(Color.parseColor("#007CF9"), sticker.getCurrentTextColor());
    }

    @Test
    public void stickersAreAddedMovedAndRemoved() throws Exception {
        click(R.id.llsticker);
        assertEquals(View.VISIBLE, editor.rl_stickeroption.getVisibility());
        View cell = item(R.id.rvfreesticker, 0);
        // Thumbnails load asynchronously, so the test waits for the cell's progress bar to hide.
        TestHelpers.await(() -> cell.findViewById(R.id.progressbar).getVisibility() == View.INVISIBLE);
        assertNotNull(((android.widget.ImageView) cell.findViewById(R.id.ivImage)).getDrawable());

        cell.findViewById(R.id.ivImage).performClick();
        TestHelpers.await(() -> editor.stickerViews.size() == 1);
        item(R.id.rvfreesticker, 6).findViewById(R.id.ivImage).performClick();
        TestHelpers.await(() -> editor.stickerViews.size() == 2);
        OverlayView first = (OverlayView) editor.stickerViews.get(0);
        OverlayView second = (OverlayView) editor.stickerViews.get(1);
        // Each pick is added to stickerViews; the newest is put in edit mode and the earlier one
        // leaves it.
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);

        // The newest lies over the first: drag it aside by its centre, then touch the first.
        float[] c = second.corners();
        // Corners 0 and 2, at indices 0-1 and 4-5, are opposite, so their midpoint is the
        // sticker's centre.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        TestHelpers.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, cx, cy);
        TestHelpers.touch(editor.mainLayout, MotionEvent.ACTION_MOVE, cx + 100, cy + 10);
        TestHelpers.touch(editor.mainLayout, MotionEvent.ACTION_UP, cx + 100, cy + 10);
        assertEquals(c[0] + 100, second.corners()[0], 0.5f);
        // After the drag the old centre hits only the first sticker, so tapping there moves edit
        // mode to it.
        TestHelpers.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, cx, cy);
        TestHelpers.touch(editor.mainLayout, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);

        // Its delete handle removes it.
        c = first.corners();
        // A touch down on the first corner of the sticker in edit mode hits its delete handle and
        // removes it from both the layout and the list.
        TestHelpers.touch(editor.mainLayout, MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertEquals(-1, editor.mainLayout.indexOfChild(first));
        assertEquals(1, editor.stickerViews.size());
    }

    @Test
    public void flipMirrorsAndTheColourLayerTakesColoursGradientsAndAlpha() {
        click(R.id.llflip);
        // Flip mirrors horizontally: the red pixel at column 0 moves to column 199 of the 200-wide
        // bitmap.
        assertEquals(Color.RED, editor.currentBitmap.getPixel(199, 0));
        assertEquals(Color.GREEN, editor.currentBitmap.getPixel(0, 0));

        click(R.id.llcoloroverlay);
        assertEquals(View.VISIBLE, editor.colorOptionPanel.getVisibility());
        item(R.id.rvnormaltbg, 5).findViewById(R.id.imageView).performClick();
        assertEquals(View.VISIBLE, editor.bgOverlay.getVisibility());
        // ORing in full alpha compares only the colour, since the layer's alpha is set apart;
        // swatch 5 gives black at about alpha 80.
        assertEquals(Color.BLACK, ((ColorDrawable) editor.bgOverlay.getBackground()).getColor() | 0xFF000000);
        assertEquals(80, editor.bgOverlay.getBackground().getAlpha(), 1);
        ((SeekBar) editor.findViewById(R.id.tvBgSeekbar)).setProgress(200);
        // The seek bar sets the layer's alpha directly: progress 200 gives alpha 200.
        assertEquals(200, editor.bgOverlay.getBackground().getAlpha(), 1);

        // Swatch 1 opens the colour picker; its OK lays the picked colour.
        item(R.id.rvnormaltbg, 1).findViewById(R.id.imageView).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK with no touch on the picker is expected to lay white.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.WHITE, ((ColorDrawable) editor.bgOverlay.getBackground()).getColor() | 0xFF000000);

        item(R.id.rvgradientbg, 3).findViewById(R.id.imageView).performClick();
        assertTrue(editor.bgOverlay.getBackground() instanceof GradientDrawable);
        // A gradient starts again at alpha 80, not at the 200 set earlier.
        assertEquals(80, editor.bgOverlay.getBackground().getAlpha());
        item(R.id.rvgradientbg, 0).findViewById(R.id.imageView).performClick();
        // Gradient cell 0 removes the layer and hides its view.
        assertNull(editor.bgOverlay.getBackground());
        assertEquals(View.INVISIBLE, editor.bgOverlay.getVisibility());
    }

    @Test
    public void saveWritesTheCanvasToPicturesAndOpensSave() throws Exception {
        click(R.id.llcoloroverlay);
        item(R.id.rvnormaltbg, 5).findViewById(R.id.imageView).performClick();
        // A file where the album folder goes: the save fails, the user is told, and Save does not open.
        File album = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + editor.getString(R.string.app_name));
        album.getParentFile().mkdirs();
        // createNewFile gives true only if nothing was there, so the album path is now a plain
        // file and the folder cannot be made.
        assertTrue(album.createNewFile());
        click(R.id.iv_right);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved, Please try again", ShadowToast.getTextOfLatestToast());
        album.delete();
        // Once that file is gone, the second save succeeds.
        click(R.id.iv_right);

        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(Save.class.getName(), started.getComponent().getClassName());
        // finalpath names the written file, which lies directly in the album folder.
        File saved = new File(started.getStringExtra("finalpath"));
        assertEquals(album, saved.getParentFile());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, written.getWidth());
        assertEquals(300, written.getHeight());
        // Green under a black layer at alpha 80 comes out darker than the photo.
        int pixel = written.getPixel(100, 150);
        // Black at alpha 80 over green 255 gives about 255 × (255 − 80) / 255 = 175, inside the
        // checked 100 to 200 range.
        assertTrue(Color.green(pixel) < 200 && Color.green(pixel) > 100);
    }

    @Test
    public void backKeepsTheTextEditorThenClosesPanelsThenLeaves() {
        click(R.id.lltext);
        // Back leaves the text editor fragment open; it is closed through its own buttons.
        editor.onBackPressed();
        assertNotNull(textEditor());
        click(R.id.llTextClose);
        assertNull(textEditor());

        click(R.id.llcoloroverlay);
        // Back first closes the colour panel without finishing; the next back, with no panel open,
        // finishes the activity.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.colorOptionPanel.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
