/*
 * Robolectric tests that drive the Save, My Creation and Preview screens end to end, with helpers
 * that other tests reuse. Test images are written under the emulated external storage. Only files
 * in SAVED may appear in the album, so photo_3 is written elsewhere to check it is left out. The
 * album loads its list in the background, so album() waits for it. preview() builds on album() and
 * opens Preview on the first grid item, the file that previewSharesAndDeletes goes on to delete.
 */
package com.selbetor.remov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetor.remov.MyCreation.MyAlbum;
import com.selbetor.remov.MyCreation.Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.AdHolder;
import album.ImageItem;

/** Save, My Creation and Preview; album() also follows the My Creation entry from Main. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {
    /**
     * Relative to external storage; for example file(SAVED, "made.png") is <external
     * storage>/Pictures/Cut Paste Photo/made.png.
     */
    static final String SAVED = "Pictures/Cut Paste Photo";

    static File file(String relativePath, String name) {
        return new File(Environment.getExternalStorageDirectory(), relativePath + "/" + name);
    }

    static void shows(ImageView view) {
        // Images load asynchronously, so this waits for a drawable instead of checking at once.
        TestHelpers.await(() -> view.getDrawable() != null);
    }

    /** The stream a chooser's intent carries. */
    static Uri stream(Intent chooser) {
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the real share intent in EXTRA_INTENT, and the image URI is that inner
        // intent's EXTRA_STREAM.
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void saveShowsTheImageAndShares() throws Exception {
        Start.host();
        TestHelpers.grant();
        TestHelpers.addImage(SAVED, "made.png", 0xFFC04020);
        String path = file(SAVED, "made.png").getPath();
        // Save takes the image to show and share from the finalpath extra.
        Save save = Robolectric.buildActivity(Save.class, new Intent().putExtra("finalpath", path)).setup().get();
        shows(save.previewImage);

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing this package lets the wp button send the share straight to it; the fb button
        // finds no target and only shows a toast.
        shadowOf(save.getPackageManager()).installPackage(whatsapp);
        save.findViewById(R.id.wp).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals("com.whatsapp", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        // The shared image is given as a URI of the app's own content provider, not as a file
        // path.
        assertEquals("com.selbetor.remov.provider", stream(chooser).getAuthority());
        save.findViewById(R.id.fb).performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());

        save.findViewById(R.id.other).performClick();
        chooser = shadowOf(save).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The other button sets no package on the share intent, adds a line of text, and still
        // sends the saved file.
        assertEquals(null, share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Cut Paste Photo Create By : "));
        assertEquals("made.png", stream(chooser).getLastPathSegment());

        // Rating opens a store URI for this package. The right arrow starts Main with
        // FLAG_ACTIVITY_CLEAR_TOP as its only flag and finishes Save.
        save.findViewById(R.id.rl_rating).performClick();
        assertEquals("market://details?id=com.selbetor.remov", shadowOf(save).getNextStartedActivity().getDataString());
        save.findViewById(R.id.iv_right).performClick();
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(Main.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(save.isFinishing());
        // A fresh Save is needed because the first one is already finishing; its back button
        // simply finishes it.
        Save again = Robolectric.buildActivity(Save.class, new Intent().putExtra("finalpath", path)).setup().get();
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }

    /** Main's My Creation, followed to the album once its list is loaded. */
    static MyAlbum album(Activity from) {
        MyAlbum album = (MyAlbum) Start.open(shadowOf(from).getNextStartedActivity());
        // albumItems is set first; then either the grid gets its adapter or, with no images,
        // noDataLayout shows. noDataLayout is static, so it is read through the class.
        TestHelpers.await(() -> album.albumItems != null && (album.recyclerView.getAdapter() != null
                || MyAlbum.noDataLayout.getVisibility() == View.VISIBLE));
        return album;
    }

    static List<String> titles(MyAlbum album) {
        List<String> titles = new ArrayList<>();
        for (ImageItem item : album.albumItems) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void albumListsSavedImagesNewestTitleFirst() throws Exception {
        Main main = HomeTest.main();
        main.findViewById(R.id.llCreation).performClick();
        // With no saved image the empty layout shows and the grid is hidden.
        MyAlbum empty = album(main);
        assertEquals(View.VISIBLE, MyAlbum.noDataLayout.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        TestHelpers.addImage(SAVED, "photo_1.png", 0xFF3050A0);
        TestHelpers.addImage(SAVED, "photo_2.png", 0xFF50A030);
        // photo_3 is outside SAVED and must not be listed.
        TestHelpers.addImage("Pictures/Other", "photo_3.png", 0xFFA03050);
        main.findViewById(R.id.llCreation).performClick();
        MyAlbum album = album(main);
        // Titles drop the .png extension and are ordered with the higher name first, so photo_2
        // leads; the grid has two columns.
        assertEquals(List.of("photo_2", "photo_1"), titles(album));
        assertEquals(2, ((GridLayoutManager) album.recyclerView.getLayoutManager()).getSpanCount());
        // The grid needs looper time to lay out and bind before findViewHolderForAdapterPosition
        // can return the first holder.
        Start.idle(100);
        RecyclerView.ViewHolder first = album.recyclerView.findViewHolderForAdapterPosition(0);
        shows((ImageView) first.itemView);
        // Clicking an item opens Preview, with the file's full path in the imagepath extra.
        first.itemView.performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(Preview.class.getName(), preview.getComponent().getClassName());
        assertEquals(file(SAVED, "photo_2.png").getPath(), preview.getStringExtra("imagepath"));
    }

    /** The album with two saved images, and Preview opened on the first. */
    static Preview preview() throws Exception {
        Main main = HomeTest.main();
        TestHelpers.addImage(SAVED, "photo_1.png", 0xFF3050A0);
        TestHelpers.addImage(SAVED, "photo_2.png", 0xFF50A030);
        main.findViewById(R.id.llCreation).performClick();
        MyAlbum album = album(main);
        Start.idle(100);
        // Position 0 holds photo_2, so Preview opens on that file.
        album.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Preview preview = (Preview) Start.open(shadowOf(album).getNextStartedActivity());
        shows(preview.previewImage);
        return preview;
    }

    @Test
    public void previewSharesAndDeletes() throws Exception {
        Preview preview = preview();
        preview.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.selbetor.remov.provider", stream(chooser).getAuthority());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the store details query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.selbetor.remov"));

        // Delete removes photo_2 from disk, shows a toast and finishes Preview.
        preview.findViewById(R.id.delete).performClick();
        assertFalse(file(SAVED, "photo_2.png").exists());
        assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
        // Deleting also starts the album again, and album(preview) follows that intent; only
        // photo_1 is left.
        assertEquals(List.of("photo_1"), titles(album(preview)));
    }

    @Test
    public void previewNativeAdAndLaterTaskLeaveTheScreen() throws Exception {
        Preview preview = preview();
        // A native ad is present once Preview is showing.
        assertNotNull(AdHolder.nativeAd);
        // Fifteen minutes of looper time pass, and nothing scheduled in that span may close
        // Preview or clear its image.
        Start.idle(15 * 60 * 1000);
        assertFalse(preview.isFinishing());
        assertNotNull(preview.previewImage.getDrawable());
        preview.findViewById(R.id.back).performClick();
        assertTrue(preview.isFinishing());
    }
}
