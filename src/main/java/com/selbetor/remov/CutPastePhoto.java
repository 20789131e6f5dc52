/*
 * An Android activity that stacks photo layers over a background image, solid color or gradient,
 * and exports the stacked canvas. Each layer is a RelativeLayout of three ImageViews (a hidden
 * base, the visible edited image and a hidden original); it is added to saveLayout and inserted at
 * the front of frameViews, which drives the thumbnail strip. frameItems holds a height for each
 * layer and is indexed by the Integer tag on the base view. selectFrame sets the selection fields,
 * and the strip adapter resyncs selectedIndex whenever it rebinds. Editing writes the layer's
 * original bitmap to a private file and round-trips through CutOut or uCrop. onActivityResult then
 * routes each request code into addFrame, replaceFrameImage or loadImage, and saving draws
 * saveLayout into a cached bitmap and opens Editor.
 */
package com.selbetor.remov;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.BannerAdLoader;

import app.swatch.GradientSwatchAdapter;
import app.swatch.ScaleRotateTouchListener;
import app.swatch.SolidSwatchAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yalantis.ucrop.UCropActivity;

import colorpicker.ColorPickerDialogBuilder;
import colorpicker.ColorWheelRendererBuilder;
import colorpicker.OnColorPickedListener;

import data.AppState;
import data.FrameItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import transform.ResizeTransformation;

import util.BitmapUtils;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * Implements the seek bar listener for the layer opacity slider and the click listener for the
 * bottom tabs and the two color buttons; several fields are public statics shared beyond this
 * instance.
 */
public class CutPastePhoto extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Static; selectFrame writes the selected layer's alpha into it and onProgressChanged reads it
     * back.
     */
    public static AppCompatSeekBar borderSeekBar;
    /**
     * Per-layer records, appended once per addFrame and indexed by the Integer tag on each layer's
     * child 0. The delete action in menuClicked removes no entry, so the tags of the remaining
     * layers stay valid indices.
     */
    public static ArrayList<FrameItem> frameItems;
    /**
     * Set in onCreate and onResume and cleared in onPause, so it points at this activity mainly
     * while it is in the foreground.
     */
    public static CutPastePhoto instance;
    public static ArrayList<Object> unusedItems = new ArrayList<>();
    /**
     * Display size in pixels, read in onCreate; addFrame fits layers within the width and the
     * height minus 120, and backgrounds are sized to the width.
     */
    public int screenWidth;
    public int screenHeight;
    public BackgroundAdapter backgroundAdapter;
    public SolidSwatchAdapter solidColorAdapter;
    public GradientSwatchAdapter gradientColorAdapter;
    /**
     * Border width last used for a layer; addFrame and the cut action also store it in the visible
     * view's content description.
     */
    public int borderSize;
    public ImageView backgroundImage;
    public ImageView moveDownIcon;
    public ImageView moveUpIcon;
    public ImageView colorIcon;
    public ImageView addImageIcon;
    public ImageView backgroundIcon;
    public ImageView blendIcon;
    public ImageView editorIcon;
    public ImageView galleryBackgroundIcon;
    public RecyclerView frameRecycler;
    public RecyclerView backgroundRecycler;
    public RecyclerView gradientRecycler;
    public RecyclerView solidColorRecycler;
    public LinearLayout colorTab;
    public LinearLayout blendOptions;
    public LinearLayout moveDownButton;
    public LinearLayout editOptions;
    public LinearLayout moveUpButton;
    public LinearLayout addImageTab;
    public LinearLayout backgroundTab;
    public LinearLayout blendTab;
    public LinearLayout editorTab;
    public LinearLayout galleryBackgroundTab;
    public RelativeLayout topLayout;
    public ProgressBar progressBar;
    public RelativeLayout saveLayout;
    public RelativeLayout backgroundOptions;
    public RelativeLayout colorOptions;
    public TextView colorText;
    public TextView addImageText;
    public TextView backgroundText;
    public TextView blendText;
    public TextView editorText;
    public View colorTabIndicator;
    public TextView gradientColorButton;
    public EasyImage imagePicker;
    public TextView moveDownText;
    /**
     * Layer layouts in strip order, with new layers inserted at index 0; FrameAdapter holds this
     * same list instance, so every change must be followed by notifyDataSetChanged.
     */
    public ArrayList<View> frameViews;
    public TextView moveUpText;
    public FrameAdapter frameAdapter;
    public TextView solidColorButton;
    /**
     * frameItems index of the highlighted layer; FrameAdapter compares it with each layer's base
     * tag to draw the highlight and resync selectedIndex. Stays -1 until the first selection.
     */
    public int selectedFrameTag = -1;
    // Child 1 of the selected frame layout: the image that is shown and edited
    public ImageView selectedImage = null;
    // Child 0 of the selected frame layout: hidden, its tag is the index into frameItems
    public ImageView baseImage = null;
    // Child 2 of the selected frame layout: hidden copy of the unmodified bitmap
    public ImageView originalImage = null;
    /**
     * Layout of the selected layer; null until a layer is selected and again after a delete, and
     * the editor tab checks it before opening edit options.
     */
    public RelativeLayout selectedLayout = null;
    /**
     * Position of the selected layer in frameViews; set by selectFrameAt and by FrameAdapter
     * binding, and read by the move up/down logic and updateMoveButtons.
     */
    public int selectedIndex = 0;
    /**
     * Set by the crop action before SaveForEditTask so its onPostExecute opens uCrop instead of
     * CutOut, then read and reset when result 69 arrives.
     */
    public boolean isCrop = false;
    /**
     * Every layer layout gets this same id, so findViewById(frameLayoutId) in the save handler
     * finds some layer whenever at least one exists.
     */
    public int frameLayoutId = 1;
    public String[] backgroundAssets = {"landscape/bg1.jpg", "landscape/bg2.jpg", "landscape/bg3.jpg", "landscape/bg4.jpg",
            "landscape/bg5.jpg", "landscape/bg6.jpg", "landscape/bg7.jpg", "landscape/bg8.jpg", "landscape/bg9.jpg",
            "landscape/bg10.jpg", "landscape/bg11.jpg", "landscape/bg12.jpg", "portrait/bg1.jpg", "sqaure/bg1.jpg",
            "sqaure/bg2.jpg"};

    /**
     * Loads the path as a Drawable with no view target; BackgroundLoadListener passes the result
     * to CutPasteApplyTask on the UI thread.
     */
    public final void loadImage(String path) {
        // Both the disk and memory caches are bypassed, so a file rewritten under the same name is
        // decoded again rather than served from cache.
        RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).asDrawable().load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true));
        request.listener(new BackgroundLoadListener());
        request.submit();
    }

    /**
     * Bridges the dialog's positive button to OnColorPickedListener: on OK it reads the wheel's
     * current selection and its full color list from the builder's picker view.
     */
    public class ColorPickListener implements DialogInterface.OnClickListener {
        public final ColorPickerDialogBuilder dialog;
        public final OnColorPickedListener callback;

        public ColorPickListener(ColorPickerDialogBuilder colorPickerDialog, OnColorPickedListener colorPickCallback) {
            this.dialog = colorPickerDialog;
            this.callback = colorPickCallback;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Forwards the dialog so the callback can close or query it, together with both color
            // values.
            this.callback.onColorPicked(dialogInterface, this.dialog.colorPickerView.getSelectedColor(), this.dialog.colorPickerView.getAllColors());
        }
    }

    /**
     * Returns false from both callbacks so Glide's own handling is not consumed; a failed load has
     * no visible effect here.
     */
    public class BackgroundLoadListener implements RequestListener {
        public final CutPastePhoto cutPastePhoto = CutPastePhoto.this;

        @Override
        public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object res, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) res;
            // With submit() the listener can run on a Glide worker thread, so the drawable is
            // posted to the UI thread before any view is touched.
            runOnUiThread(new CutPasteApplyTask(this, drawable));
            return false;
        }
    }

    /**
     * Scales a bitmap to fit the canvas area, wraps it in a new three-view layer, adds it on top
     * of saveLayout and at the front of the strip, then selects it. A null bitmap is ignored.
     */
    public void addFrame(Bitmap bitmap, boolean isCutCut) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // The height budget is the screen height minus 120 pixels. On a 1080x2220 screen, an
            // 800x3000 image is narrow but too tall, so it becomes 560x2100. A 2000x1000 image
            // takes the else branch and becomes 1080x540. A 500x400 image also takes the else
            // branch and is scaled up to 1080x864.
            float targetWidth = screenWidth;
            float targetHeight = screenHeight - 120;
            float widthRatio = width / height;
            float heightRatio = height / width;
            // Fit to the available height when the image is narrow enough but too tall, otherwise fit to the screen width
            if (!(width > targetWidth) && !(height <= targetHeight)) {
                targetWidth = targetHeight * widthRatio;
            } else {
                targetHeight = targetWidth * heightRatio;
            }

            // The float-to-int casts truncate toward zero; filter false means nearest-neighbour
            // scaling.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, false);
            int width1 = bitmap.getWidth();
            int height1 = bitmap.getHeight();
            // The stored height is the scaled height; replaceFrameImage later overwrites it with
            // the edited bitmap's height.
            FrameItem frameItem = new FrameItem();
            frameItem.height = height1;
            frameItems.add(frameItem);
            RelativeLayout rl = new RelativeLayout(getApplicationContext());
            rl.setId(frameLayoutId);

            // Child 0 carries the frameItems index as an Integer tag, which the delete, selection
            // and thumbnail code all use to find the layer; its drawable also feeds the strip
            // thumbnail.
            ImageView img_Base = new ImageView(getApplicationContext());
            img_Base.setImageBitmap(bitmap);
            img_Base.setTag(frameItems.size() - 1);
            img_Base.setVisibility(View.INVISIBLE);
            rl.addView(img_Base);

            ImageView srcImageView = new ImageView(getApplicationContext());
            ImageView originalImageView = new ImageView(getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            srcImageView.setLayoutParams(params);

            // Cut-out input is shown unchanged with border 1, and its original view is marked "1".
            // Other input gets a border from BitmapUtils.applyBorder, and its original view is
            // marked "0".
            if (isCutCut) {
                originalImageView.setTag("1");
                srcImageView.setImageBitmap(bitmap);
                borderSize = 1;
            } else {
                originalImageView.setTag("0");
                // Half of one third of the shorter side, in integer math: a 600x900 bitmap gives
                // 600/3 = 200, then 100.
                borderSize = (height1 < width1 ? height1 / 3 : width1 / 3) / 2;
                srcImageView.setImageBitmap(BitmapUtils.applyBorder(bitmap, borderSize, width1, height1));
                srcImageView.setImageAlpha(255);
            }

            // The visible view always starts tagged "0"; the cut action in menuClicked checks this
            // tag for "1".
            srcImageView.setTag("0");
            // The border width travels with the view as its content description.
            srcImageView.setContentDescription("" + borderSize);
            rl.addView(srcImageView);

            originalImageView.setImageBitmap(bitmap);
            originalImageView.setVisibility(View.INVISIBLE);
            rl.addView(originalImageView);

            // The new layer becomes the selection before selectFrameAt(0) refreshes the seek bar,
            // strip and touch handlers.
            this.selectedImage = srcImageView;
            this.baseImage = img_Base;
            this.originalImage = originalImageView;
            // Front of the strip list, while addView puts it last in saveLayout, so at creation
            // the top-most layer is first in the strip.
            this.frameViews.add(0, rl);
            saveLayout.addView(rl);

            // The adapter is created for the first layer only and wraps frameViews itself; later
            // adds just refresh it.
            if (frameAdapter == null) {
                frameAdapter = new FrameAdapter(this.frameViews);
                frameRecycler.setAdapter(frameAdapter);
            } else {
                frameAdapter.notifyDataSetChanged();
            }

            // Index 0 is the new layer; selectFrameAt also detaches the touch handlers of all
            // other layers.
            selectFrameAt(0);
        }
    }

    /**
     * Paints a solid square background as wide as the screen. gradientIndex 0 opens a color-wheel
     * dialog and applies the picked color on OK; any other value applies the given color at once.
     * In both cases the gradient swatch highlight is cleared first.
     */
    public void applyColor(int color, int gradientIndex) {
        if (gradientColorAdapter != null) {
            gradientColorAdapter.selectedPosition = -1;
            gradientColorAdapter.notifyDataSetChanged();
        }
        if (gradientIndex == 0) {
            ColorPickerDialogBuilder dialog = new ColorPickerDialogBuilder(this);
            dialog.builder.setTitle("Choose Color");
            dialog.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(1));
            dialog.colorPickerView.setDensity(12);
            AlertDialog.Builder builder = dialog.builder;

            ColorPickListener mColorPickColorListener = new ColorPickListener(dialog, new OnColorPickedListener() {
                @Override
                public void onColorPicked(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                    // Clearing the image lets the background color show through; the canvas is
                    // then resized to a screenWidth by screenWidth square to match.
                    backgroundImage.setImageBitmap(null);
                    backgroundImage.setVisibility(View.VISIBLE);
                    backgroundImage.getLayoutParams().width = screenWidth;
                    backgroundImage.getLayoutParams().height = screenWidth;
                    backgroundImage.setBackgroundColor(selectedColor);
                    resizeSaveLayout(screenWidth, screenWidth);
                }
            });
            builder.setPositiveButton("OK", mColorPickColorListener);
            DialogInterface.OnClickListener mColorCancelColorListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            };
            builder.setNegativeButton("CANCEL", mColorCancelColorListener);
            dialog.build().show();
        } else {
            // The same steps as the dialog callback, without the picker.
            backgroundImage.setImageBitmap(null);

            backgroundImage.setVisibility(View.VISIBLE);

            backgroundImage.getLayoutParams().width = screenWidth;
            backgroundImage.getLayoutParams().height = screenWidth;
            backgroundImage.setBackgroundColor(color);
            resizeSaveLayout(screenWidth, screenWidth);
        }
    }

    /**
     * Fills the square background with a gradient running from top-right to bottom-left through
     * the given colors, after clearing the solid swatch highlight so only one swatch list shows a
     * selection.
     */
    public void applyGradient(int[] gradientColors) {
        if (solidColorAdapter != null) {
            solidColorAdapter.selectedPosition = -1;
            solidColorAdapter.notifyDataSetChanged();
        }
        backgroundImage.setImageBitmap(null);

        backgroundImage.setVisibility(View.VISIBLE);

        backgroundImage.getLayoutParams().width = screenWidth;
        backgroundImage.getLayoutParams().height = screenWidth;
        backgroundImage.setBackground(new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradientColors));
        resizeSaveLayout(screenWidth, screenWidth);
    }

    /**
     * Handles the edit-panel actions for the selected layer. After each action, including ones
     * that change nothing, it toggles editOptions: a closed panel opens and an open one closes.
     */
    public void menuClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cutcut:
                isCrop = false;
                // Turns a layer whose visible view is tagged "1" back into a bordered one from its
                // original bitmap before saving it for editing; any other tag goes straight to
                // SaveForEditTask.
                if (selectedImage.getTag().toString().equals("1")) {
                    Bitmap bitmap = ((BitmapDrawable) originalImage.getDrawable()).getBitmap();
                    if (!(bitmap == null || selectedImage == null || baseImage == null)) {
                        selectedImage.setTag("0");
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Same border rule as addFrame: half of one third of the shorter side.
                        borderSize = (height < width ? height / 3 : width / 3) / 2;

                        baseImage.setImageBitmap(bitmap);
                        Bitmap b = BitmapUtils.applyBorder(bitmap, borderSize, width, height);
                        selectedImage.setContentDescription("" + borderSize);
                        // Alpha 230 out of 255; selectFrame then maps this onto the seek bar.
                        selectedImage.setImageAlpha(230);
                        selectedImage.setImageBitmap(b);

                        ((BitmapDrawable) baseImage.getDrawable()).getBitmap();
                        selectFrame(selectedLayout);
                    }
                }
                // Writes the original bitmap to a private file and opens CutOut with request 50;
                // the edited result comes back through replaceFrameImage.
                new SaveForEditTask().execute(new String[0]);
                break;
            case R.id.ll_crop:
                // With isCrop set, SaveForEditTask opens uCrop with request 69 instead.
                isCrop = true;
                new SaveForEditTask().execute(new String[0]);
                break;
            case R.id.ll_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure, You wanted to Delete this Image?");
                DialogInterface.OnClickListener mDeleteListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Layers are matched by their base tag rather than by object identity, and
                        // only the first match is removed from the strip.
                        for (int position = 0; position < frameViews.size(); position++) {
                            if (((Integer) ((RelativeLayout) frameViews.get(position)).getChildAt(0).getTag()).intValue() == ((Integer) baseImage.getTag()).intValue()) {
                                frameViews.remove(position);
                                frameAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        // The view is detached from the canvas and the selection cleared; if
                        // layers remain, the last strip entry becomes selected.
                        saveLayout.removeView(selectedLayout);
                        selectedLayout = null;
                        if (frameViews.size() != 0) {
                            // selectFrame does not set selectedIndex here; it is resynced when the
                            // strip rebinds the highlighted row.
                            selectFrame(frameViews.get(frameViews.size() - 1));
                            updateMoveButtons();
                        }
                    }
                };
                builder.setPositiveButton("Yes", mDeleteListener);
                DialogInterface.OnClickListener mCancelDeleteListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                };
                builder.setNegativeButton("No", mCancelDeleteListener);
                builder.setCancelable(false);
                builder.show();
                break;
            case R.id.ll_downView:
                // Swaps the layer with the next strip entry in both lists. Example: canvas
                // children [A, B], strip [B, A], B selected at 0. B sits at index 1 and A at 0;
                // removing both, then inserting B at 0 and A at 1, gives [B, A], so B now draws
                // beneath A and the strip becomes [A, B].
                int indexOfChild = saveLayout.indexOfChild(selectedLayout);
                if (frameViews.size() - 1 > selectedIndex) {
                    View child = frameViews.get(selectedIndex + 1);
                    int indexOfChild2 = saveLayout.indexOfChild(child);
                    saveLayout.removeView(selectedLayout);
                    saveLayout.removeView(child);
                    saveLayout.addView(selectedLayout, indexOfChild2);
                    saveLayout.addView(child, indexOfChild);
                    Collections.swap(frameViews, selectedIndex, selectedIndex + 1);
                    // Rebinding moves the highlight, sets selectedIndex to the layer's new
                    // position and updates the move buttons.
                    frameAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            case R.id.ll_duplicate:
                if (selectedImage != null) {
                    // Duplicates from the untouched original bitmap: as a cut-out layer when the
                    // original is marked "1", otherwise as a bordered layer. The copy lands on top
                    // and is selected.
                    if (originalImage.getTag().toString().equals("1")) {
                        addFrame(((BitmapDrawable) originalImage.getDrawable()).getBitmap(), true);
                        break;
                    } else {
                        addFrame(((BitmapDrawable) originalImage.getDrawable()).getBitmap(), false);
                        break;
                    }
                }
                break;
            case R.id.ll_flip:
                ImageView imageView = selectedImage;
                if (imageView != null) {
                    // Mirrors the visible bitmap horizontally; createBitmap maps the bounds
                    // through the matrix and shifts the negative x range back to the origin.
                    Bitmap bitmap2 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1.0f, 1.0f);
                    bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                    if (!(bitmap2 == null || selectedImage == null)) {
                        selectedImage.setImageBitmap(bitmap2);
                        // The visible and base views get the flipped bitmap so the strip thumbnail
                        // matches, while the original view keeps the unflipped one.
                        baseImage.setImageBitmap(bitmap2);
                        selectFrame(selectedLayout);
                        break;
                    }
                }
                break;
            case R.id.ll_upView:
                // Mirror of the down case. With canvas [A, B], strip [B, A] and A selected at 1, B
                // is reinserted at 0 and then A at B's old index 1, so A ends on top and the strip
                // becomes [A, B].
                int indexOfChild3 = saveLayout.indexOfChild(selectedLayout);
                if (selectedIndex > 0) {
                    View child2 = frameViews.get(selectedIndex - 1);
                    int indexOfChild4 = saveLayout.indexOfChild(child2);
                    saveLayout.removeView(selectedLayout);
                    saveLayout.removeView(child2);
                    saveLayout.addView(child2, indexOfChild3);
                    saveLayout.addView(selectedLayout, indexOfChild4);
                    Collections.swap(frameViews, selectedIndex, selectedIndex - 1);
                    frameAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            default:
                break;
        }
        if (editOptions.getVisibility() != View.VISIBLE) {
            showPanel(editOptions);
        } else if (editOptions.getVisibility() == View.VISIBLE) {
            closePanel(editOptions);
        }
    }

    /**
     * Makes the given layer the selection: caches its three children, shows its alpha on the seek
     * bar, highlights it in the strip and gives it the scale/rotate touch handler. Does nothing
     * while frameItems is null or empty.
     */
    public final void selectFrame(View view) {
        if (frameItems != null && frameItems.size() > 0) {
            selectedLayout = (RelativeLayout) view;
            baseImage = (ImageView) selectedLayout.getChildAt(0);
            selectedImage = (ImageView) selectedLayout.getChildAt(1);
            originalImage = (ImageView) selectedLayout.getChildAt(2);
            if (selectedImage != null) {
                // The seek bar is inverted: progress = max - alpha. If the max were 255, alpha 230
                // would show as progress 25.
                borderSeekBar.setProgress(borderSeekBar.getMax() - selectedImage.getImageAlpha());
            }
            int frameIndex = (Integer) baseImage.getTag();
            FrameItem frameItem;
            // A tag beyond the list falls back to entry 0 for both the highlight and the record.
            if (frameItems.size() > frameIndex) {
                selectedFrameTag = frameIndex;
                frameAdapter.notifyDataSetChanged();
                frameItem = frameItems.get(frameIndex);
            } else {
                selectedFrameTag = 0;
                frameAdapter.notifyDataSetChanged();
                frameItem = frameItems.get(0);
            }
            int frameHeight = frameItem.height;
            ((BitmapDrawable) baseImage.getDrawable()).getBitmap();

            // Only selectFrameAt removes the touch handlers of other layers; calling this alone
            // can leave several layers responding to gestures.
            view.setOnTouchListener(new ScaleRotateTouchListener());
            updateMoveButtons();
        }
    }

    /**
     * Sets selectedIndex, selects the layer at that position and removes touch handling from every
     * other layer so gestures move only the selection. An index out of range selects nothing and
     * clears every handler.
     */
    public final void selectFrameAt(int index) {
        selectedIndex = index;
        for (int i = 0; i < frameViews.size(); i++) {
            View view = frameViews.get(i);
            if (index == i) {
                selectFrame(view);
            } else {
                view.setOnTouchListener(null);
            }
        }
    }

    /**
     * Sizes the export canvas in pixels and records the width in defaultIndex and the height in
     * cursorIndex on BlendMeApplication.instance.
     */
    public final void resizeSaveLayout(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) saveLayout.getLayoutParams();
        // The canvas stays centred at any size.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.width = width;
        layoutParams.height = height;

        BlendMeApplication.instance.defaultIndex = width;
        BlendMeApplication.instance.cursorIndex = height;

        saveLayout.setLayoutParams(layoutParams);
        saveLayout.requestLayout();
    }

    /**
     * Shows the progress bar and loads a URI or asset path through Picasso with
     * ResizeTransformation(screenWidth); ImageLoadCallback hides the bar and sizes the canvas to
     * the result.
     */
    public void loadBackground(String path) {
        // Removes any color or gradient left by applyColor or applyGradient.
        backgroundImage.setBackground((Drawable) null);
        progressBar.setVisibility(View.VISIBLE);

        RequestCreator requestCreator = Picasso.get().load(path);
        requestCreator.transform(new ResizeTransformation(screenWidth));

        requestCreator.into(backgroundImage, new ImageLoadCallback());
    }

    /**
     * Up is enabled when the selection is not first in the strip and down when it is not last, so
     * a single layer disables both.
     */
    public final void updateMoveButtons() {
        if (selectedIndex > 0) {
            moveUpIcon.setImageResource(R.drawable.move_up);
            moveUpText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            moveUpButton.setEnabled(true);
        } else {
            moveUpIcon.setImageResource(R.drawable.move_up_disable);
            moveUpText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2));
            moveUpButton.setEnabled(false);
        }
        if (frameViews.size() - 1 > selectedIndex) {
            moveDownIcon.setImageResource(R.drawable.move_down);
            moveDownText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            moveDownButton.setEnabled(true);
            return;
        }
        moveDownIcon.setImageResource(R.drawable.move_down_disable);
        moveDownText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_b2b2b2));
        moveDownButton.setEnabled(false);
    }

    /**
     * Puts an edited bitmap into all three views of the selected layer and updates its stored
     * height. A null bitmap or no selection does nothing.
     */
    public final void replaceFrameImage(Bitmap bitmap, boolean isCutCut) {
        if (bitmap != null && selectedImage != null) {
            selectedImage.setImageBitmap(bitmap);
            baseImage.setImageBitmap(bitmap);
            originalImage.setImageBitmap(bitmap);
            // The original view's tag becomes an Integer here instead of a String; the duplicate
            // action and SaveForEditTask compare through toString, so Integer 0 still reads as
            // "0".
            if (isCutCut) {
                selectedImage.setContentDescription("1");
                originalImage.setTag(Integer.valueOf(1));
            } else {
                originalImage.setTag(Integer.valueOf(0));
            }
            // The base tag still indexes frameItems after the replacement, since the base view
            // itself is reused.
            int index = (Integer) baseImage.getTag();
            frameItems.get(index).height = bitmap.getHeight();
            bitmap.getWidth();
            selectFrame(selectedLayout);
        }
    }

    /**
     * Stores the rendered canvas in BlendMeApplication.bitmapCache under "BlendFinal" after
     * clearing the cache, with AppState's progress shown while it runs.
     */
    public class SaveBitmapTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] bitmapArray) {
            Bitmap[] bitmapArray2 = (Bitmap[]) bitmapArray;
            Boolean result;
            try {
                BlendMeApplication.bitmapCache.evictAll();
                BlendMeApplication.bitmapCache.put("BlendFinal", bitmapArray2[0]);
                result = Boolean.TRUE;
            } catch (Exception e) {
                result = Boolean.FALSE;
            }
            return result;
        }

        @Override
        public void onPostExecute(Object isSuccess) {
            AppState.hideProgress();
            // Editor opens whether or not the put succeeded; the Boolean result is not read.
            startActivity(new Intent(getApplicationContext(), Editor.class));
        }

        @Override
        public void onPreExecute() {
            AppState.showProgress(CutPastePhoto.this);
        }
    }

    /**
     * Completion callback for the Picasso request in loadBackground.
     */
    public class ImageLoadCallback implements com.squareup.picasso.Callback {
        @Override
        public void onError(Exception error) {
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.INVISIBLE);
            Bitmap bitmap = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();
            // The canvas takes the pixel size of the delivered background bitmap, so the export
            // matches the image.
            resizeSaveLayout(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    /**
     * Thumbnail strip over the shared frameViews list; binding also writes the activity's
     * selectedIndex and move-button state.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CutPastePhoto cutPastePhoto = CutPastePhoto.this;
        public ArrayList<View> frameViewList;

        public FrameAdapter(ArrayList<View> arrayList) {
            this.frameViewList = arrayList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new FrameHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frameitem, viewGroup, false));
        }

        public class FrameHolder extends RecyclerView.ViewHolder {
            public final FrameAdapter adapter = FrameAdapter.this;
            public ImageView frameImage;
            public ImageView selectedFrameImage;

            public FrameHolder(View view) {
                super(view);
                this.frameImage = (ImageView) view.findViewById(R.id.frame_image);
                this.selectedFrameImage = (ImageView) view.findViewById(R.id.frame_image_selected);
                // Row clicks are handed to ButtonClickListener along with this holder and its
                // adapter.
                view.setOnClickListener(new ButtonClickListener(this, FrameAdapter.this));
            }
        }

        /**
         * Returns false from both callbacks, leaving Glide's normal delivery into the thumbnail
         * view.
         */
        public class FrameLoadListener implements RequestListener {
            @Override
            public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FrameHolder frameHolder = (FrameHolder) viewHolder;
            ImageView imageView = (ImageView) ((RelativeLayout) this.frameViewList.get(position)).getChildAt(0);
            RequestBuilder<Drawable> request = Glide.with(CutPastePhoto.this).asDrawable().load(imageView.getDrawable());
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
            BaseRequestOptions<?> options = request.apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy)).apply(RequestOptions.diskCacheStrategyOf(diskCacheStrategy));
            BitmapTransformation[] transformations = {new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.five))};
            RequestBuilder thumb = (RequestBuilder) options.transform(new MultiTransformation<Bitmap>(transformations));
            thumb.listener(new FrameLoadListener());
            thumb.into(frameHolder.frameImage);
            if (selectedFrameTag == ((Integer) imageView.getTag()).intValue()) {
                selectedIndex = position;
                updateMoveButtons();
                frameHolder.selectedFrameImage.setVisibility(View.VISIBLE);
                return;
            }
            frameHolder.selectedFrameImage.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return frameViewList.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onMediaFilesPicked(MediaFile[] fileArr, MediaSource source) {
                if (fileArr.length <= 0) {
                    Toast.makeText(CutPastePhoto.this, "Not Found", Toast.LENGTH_LONG).show();
                } else {
                    Uri uri = Uri.fromFile(fileArr[0].file);
                    // A picked gallery file goes to CutOut with request 50 and the cut-out flag
                    // set, so its result is added as a new layer.
                    AppState.isCutOutImage = true;
                    Intent intent = new Intent(getApplicationContext(), CutOut.class);
                    intent.putExtra("imageUri", uri.toString());
                    startActivityForResult(intent, 50);
                }
            }

            @Override
            public void onImagePickerError(Throwable th, MediaSource source) {
                th.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {}
        });

        // Request 10012 is the gallery-background picker, and its URI
        // becomes the background image.
        if (resultCode == RESULT_OK && requestCode == 10012) {
            loadBackground(data.getData().toString());
        }
        if (requestCode == 30) {
            return;
        }
        String path;
        // Only crop and CutOut results get past here; every branch that does not return early ends
        // in loadImage(path).
        if (requestCode != 50) {
            if (requestCode != 69 || resultCode != RESULT_OK) {
                return;
            }
            // Crop started from the edit panel: the output is loaded with caches bypassed and
            // handed to CropResultListener.
            if (this.isCrop) {
                this.isCrop = false;

                RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).asDrawable().load((Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri")).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true));
                request.listener(new CropResultListener());
                request.submit();
                return;
            }
            // A uCrop result without a pending crop request is loaded as a new image.
            Uri output = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (output == null) {
                Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
                return;
            }
            deselectTab(this.addImageTab);
            path = output.toString();
        } else {
            if (resultCode != RESULT_OK) {
                return;
            }
            // Result of editing an existing layer: the returned name is read from private storage
            // and replaces the selected layer's bitmap.
            if (data.getBooleanExtra("isFromEdit", false)) {
                replaceFrameImage(loadBitmapFromFile(data.getStringExtra("imageUri")), true);
                return;
            }
            deselectTab(this.addImageTab);
            // A new cut-out is added as a layer, in cut-out style unless the result carries
            // isFromCutCut false.
            if (AppState.isCutOutImage) {
                addFrame(loadBitmapFromFile(data.getStringExtra("imageUri")), data.getBooleanExtra("isFromCutCut", true));
                return;
            }
            path = data.getStringExtra("imageUri");
        }
        loadImage(path);
    }

    @Override
    public void onBackPressed() {
        ViewGroup linearLayout;
        if (backgroundOptions.getVisibility() == View.VISIBLE) {
            linearLayout = backgroundOptions;
        } else if (blendOptions.getVisibility() != View.VISIBLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit without save changes?");
            DialogInterface.OnClickListener mExitYesListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CutPastePhoto.this.finish();
                }
            };
            builder.setPositiveButton("YES", mExitYesListener);
            DialogInterface.OnClickListener mExitNoListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            };
            builder.setNegativeButton("NO", mExitNoListener);
            builder.setCancelable(false);
            builder.show();
            return;
        } else {
            linearLayout = blendOptions;
        }
        closePanel(linearLayout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llColor:
                selectTab(this.colorTab);
                hidePanel(this.blendOptions);
                hidePanel(this.backgroundOptions);
                hidePanel(this.editOptions);
                togglePanel(this.colorOptions, this.colorTab);
                // The swatch adapters are rebuilt together whenever either one is missing.
                if (this.solidColorAdapter != null && this.gradientColorAdapter != null) {
                    return;
                }
                this.solidColorAdapter = new SolidSwatchAdapter(this, BlendMeApplication.instance.getFlatColors());
                this.solidColorRecycler.setAdapter(this.solidColorAdapter);
                this.gradientColorAdapter = new GradientSwatchAdapter(this, BlendMeApplication.instance.getGradientColors());
                this.gradientRecycler.setAdapter(this.gradientColorAdapter);
                return;
            case R.id.ll_gal_background:
                selectTab(this.galleryBackgroundTab);
                // Opens the system document picker for an image with read and persistable grants;
                // the URI returns as request 10012.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, 10012);
                return;
            case R.id.lladdimage:
                selectTab(this.addImageTab);
                hidePanel(this.blendOptions);
                hidePanel(this.backgroundOptions);
                hidePanel(this.colorOptions);
                hidePanel(this.editOptions);
                this.imagePicker.openGallery(this);
                return;
            case R.id.llbackground:
                selectTab(this.backgroundTab);
                hidePanel(this.blendOptions);
                hidePanel(this.colorOptions);
                hidePanel(this.editOptions);
                togglePanel(this.backgroundOptions, this.backgroundTab);
                if (this.backgroundAdapter == null) {
                    this.backgroundAdapter = new BackgroundAdapter(getApplicationContext(), this.backgroundAssets, this.screenWidth);
                    this.backgroundRecycler.setAdapter(this.backgroundAdapter);
                }
                return;
            case R.id.llblendimage:
                selectTab(this.blendTab);
                hidePanel(this.backgroundOptions);
                hidePanel(this.colorOptions);
                hidePanel(this.editOptions);
                togglePanel(this.blendOptions, this.blendTab);
                return;
            case R.id.lleditor:
                selectTab(this.editorTab);
                hidePanel(this.blendOptions);
                hidePanel(this.backgroundOptions);
                hidePanel(this.colorOptions);
                // The edit options need a selected layer; without one, only a toast is shown.
                if (this.selectedLayout != null) {
                    togglePanel(this.editOptions, this.editorTab);
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please touch on image first.", Toast.LENGTH_LONG).show();
                return;
            case R.id.txt_gradient_color_btn:
                selectColorTab(this.gradientColorButton);
                return;
            case R.id.txt_normal_color_btn:
                selectColorTab(this.solidColorButton);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cut_paste_photo);
        // Loads a banner into the adMobView11 container.
        new BannerAdLoader(this, (RelativeLayout) findViewById(R.id.adMobView11)).load();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.iv_right)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Every layer shares frameLayoutId, so this finds a layer if any is in the
                    // layout.
                    if (((RelativeLayout) findViewById(frameLayoutId)) != null) {
                        // The size comes from the layout params that resizeSaveLayout sets.
                        // createBitmap rejects non-positive sizes, and any exception in this
                        // handler is only printed.
                        Bitmap createBitmap = Bitmap.createBitmap(saveLayout.getLayoutParams().width, saveLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(createBitmap);
                        // Lays the canvas out at its current bounds before drawing it into the
                        // bitmap.
                        saveLayout.layout(saveLayout.getLeft(), saveLayout.getTop(), saveLayout.getRight(), saveLayout.getBottom());
                        saveLayout.draw(canvas);
                        new SaveBitmapTask().execute((Object[]) new Bitmap[]{createBitmap});
                    } else {
                        Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // allowMultiple is on, but the picker result handler uses only the first file.
        EasyImage.Builder builder = new EasyImage.Builder(this);
        builder.chooserTitle = "Pick media";
        builder.copyImagesToPublicGalleryFolder = false;
        builder.chooserType = 1;
        builder.folderName = "EasyImage sample";
        builder.allowMultiple = true;
        this.imagePicker = builder.build();

        // The static lists are recreated for each activity instance, dropping any layers from a
        // previous one.
        instance = this;
        this.frameViews = new ArrayList<>();
        frameItems = new ArrayList<>();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;

        BlendMeApplication blendMeApplication = BlendMeApplication.instance;
        // toolIndex receives the screen width.
        blendMeApplication.toolIndex = this.screenWidth;

        borderSeekBar = (AppCompatSeekBar) findViewById(R.id.borderSeekbar);
        this.frameRecycler = (RecyclerView) findViewById(R.id.frameView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.blendOptions = (LinearLayout) findViewById(R.id.ll_blendoption);
        this.editOptions = (LinearLayout) findViewById(R.id.ll_editoption);
        this.colorOptions = (RelativeLayout) findViewById(R.id.rl_coloroption);
        this.moveUpButton = (LinearLayout) findViewById(R.id.ll_upView);
        this.moveDownButton = (LinearLayout) findViewById(R.id.ll_downView);
        this.backgroundOptions = (RelativeLayout) findViewById(R.id.rl_backgroundoption);
        this.topLayout = (RelativeLayout) findViewById(R.id.llTop);
        borderSeekBar.setOnSeekBarChangeListener(this);
        this.backgroundImage = (ImageView) findViewById(R.id.frameImage);
        this.saveLayout = (RelativeLayout) findViewById(R.id.relSave);
        this.moveUpIcon = (ImageView) findViewById(R.id.img_move_up);
        this.moveDownIcon = (ImageView) findViewById(R.id.img_move_down);
        this.moveUpText = (TextView) findViewById(R.id.txt_move_up);
        this.moveDownText = (TextView) findViewById(R.id.txt_move_down);
        this.blendIcon = (ImageView) findViewById(R.id.ivblend);
        this.backgroundIcon = (ImageView) findViewById(R.id.ivbackground);
        this.galleryBackgroundIcon = (ImageView) findViewById(R.id.ivbg);
        this.addImageIcon = (ImageView) findViewById(R.id.ivaddimage);
        this.editorIcon = (ImageView) findViewById(R.id.iveditor);
        this.colorIcon = (ImageView) findViewById(R.id.ivColor);
        this.blendText = (TextView) findViewById(R.id.txt_blend);
        this.backgroundText = (TextView) findViewById(R.id.txt_background);
        this.addImageText = (TextView) findViewById(R.id.txt_addimage);
        this.editorText = (TextView) findViewById(R.id.txt_editor);
        this.colorText = (TextView) findViewById(R.id.txt_Color);
        this.blendTab = (LinearLayout) findViewById(R.id.llblendimage);
        this.backgroundTab = (LinearLayout) findViewById(R.id.llbackground);
        this.galleryBackgroundTab = (LinearLayout) findViewById(R.id.ll_gal_background);
        this.addImageTab = (LinearLayout) findViewById(R.id.lladdimage);
        this.editorTab = (LinearLayout) findViewById(R.id.lleditor);
        this.colorTab = (LinearLayout) findViewById(R.id.llColor);
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.rlTopView);
        this.backgroundRecycler = (RecyclerView) findViewById(R.id.rvfree);
        this.colorTabIndicator = findViewById(R.id.colorlefttab);

        this.solidColorButton = (TextView) findViewById(R.id.txt_normal_color_btn);
        this.gradientColorButton = (TextView) findViewById(R.id.txt_gradient_color_btn);
        this.solidColorButton.setOnClickListener(this);
        this.gradientColorButton.setOnClickListener(this);
        this.gradientRecycler = (RecyclerView) findViewById(R.id.rvgradientbg);
        this.solidColorRecycler = (RecyclerView) findViewById(R.id.rvnormaltbg);
        // The top area is a square as wide as the screen.
        RelativeLayout.LayoutParams B = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        B.height = B.width = screenWidth;
        topLayout.setLayoutParams(B);
        topLayout.requestLayout();
        int i = getResources().getDisplayMetrics().widthPixels;
        // Horizontal grids: two rows of gradients and five rows of solid colors; the background
        // grid below has four columns.
        gradientRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, RecyclerView.HORIZONTAL, false));
        solidColorRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5, RecyclerView.HORIZONTAL, false));

        this.frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        this.frameRecycler.setNestedScrollingEnabled(false);
        this.backgroundRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false));
        // The imageUri extra is a private file name when isCutOutImage is set, otherwise a path
        // for loadImage; a file that fails to load adds nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (AppState.isCutOutImage) {
                try {
                    addFrame(loadBitmapFromFile(getIntent().getStringExtra("imageUri")), true);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                loadImage(getIntent().getStringExtra("imageUri"));
            }
        }
        // The default background is the first asset unless skipDefaultBackground is set.
        loadBackground(AppState.skipDefaultBackground ? "" : "file:///android_asset/" + this.backgroundAssets[0]);

        this.blendTab.setOnClickListener(this);
        this.backgroundTab.setOnClickListener(this);
        this.galleryBackgroundTab.setOnClickListener(this);
        this.addImageTab.setOnClickListener(this);
        this.editorTab.setOnClickListener(this);
        this.colorTab.setOnClickListener(this);
        // Opens the blend panel and selects the solid color list at startup.
        this.blendTab.performClick();
        selectColorTab(this.solidColorButton);
    }

    /**
     * Hides a visible panel with a slide down and unhighlights its tab; otherwise slides the panel
     * up from below over 700 ms.
     */
    public final void togglePanel(View view, View tab) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(slideDownAnimation());
            // Visibility changes at once; the slide still shows because a parent keeps drawing a
            // child that has a running animation.
            view.setVisibility(View.INVISIBLE);
            deselectTab(tab);
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(700L);
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slides a view from its place down by one parent height over 700 ms with acceleration;
     * togglePanel and hidePanel share it.
     */
    public final Animation slideDownAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(700L);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Restores one tab's unselected icon and text color; unlisted ids are ignored.
     */
    public final void deselectTab(View view) {
        switch (view.getId()) {
            case R.id.llColor:
                colorIcon.setImageResource(R.drawable.colorunselected);
                colorText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case R.id.lleditor:
                editorIcon.setImageResource(R.drawable.editorundunselected);
                editorText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case R.id.ll_gal_background:
                galleryBackgroundIcon.setImageResource(R.drawable.backgroundunselected);
                blendIcon.setImageResource(R.drawable.blendundunselected);
                blendText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case R.id.lladdimage:
                addImageIcon.setImageResource(R.drawable.addimageunselected);
                addImageText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case R.id.llbackground:
                backgroundIcon.setImageResource(R.drawable.backgroundunselected);
                backgroundText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case R.id.llblendimage:
                blendIcon.setImageResource(R.drawable.blendundunselected);
                blendText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            default:
                break;
        }
    }

    /**
     * Slides a visible panel down without touching any tab highlight.
     */
    public final void hidePanel(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(slideDownAnimation());
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets every tab to unselected, then highlights only the given one; the gallery background
     * tab changes only its icon.
     */
    public final void selectTab(View view) {
        addImageIcon.setImageResource(R.drawable.addimageunselected);
        addImageText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        blendIcon.setImageResource(R.drawable.blendundunselected);
        blendText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        backgroundIcon.setImageResource(R.drawable.backgroundunselected);
        backgroundText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        galleryBackgroundIcon.setImageResource(R.drawable.backgroundunselected);
        colorIcon.setImageResource(R.drawable.colorunselected);
        colorText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        editorIcon.setImageResource(R.drawable.editorundunselected);
        editorText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        switch (view.getId()) {
            case R.id.llColor:
                colorIcon.setImageResource(R.drawable.colorseleted);
                colorText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            case R.id.lleditor:
                editorIcon.setImageResource(R.drawable.editorselected);
                editorText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            case R.id.ll_gal_background:
                galleryBackgroundIcon.setImageResource(R.drawable.backgroundselected);
                return;
            case R.id.lladdimage:
                addImageIcon.setImageResource(R.drawable.addimageselected);
                addImageText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            case R.id.llbackground:
                backgroundIcon.setImageResource(R.drawable.backgroundselected);
                backgroundText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            case R.id.llblendimage:
                blendIcon.setImageResource(R.drawable.blendselected);
                blendText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            default:
                return;
        }
    }

    /**
     * Slides a panel in only from INVISIBLE; a GONE or already visible panel is left as it is.
     */
    public final void showPanel(View view) {
        if (view.getVisibility() == View.INVISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setDuration(700L);
            animation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the solid and gradient swatch lists and swaps the two buttons' styles; any
     * other view is ignored.
     */
    public final void selectColorTab(View view) {
        if (view.getId() == R.id.txt_normal_color_btn) {
            colorTabIndicator.setBackgroundColor(getResources().getColor(R.color.light_red));
            solidColorButton.setTextAppearance(this, R.style.TabTextStyleSelected);
            gradientColorButton.setTextAppearance(this, R.style.TabTextStyleUnSelected);
            solidColorButton.setBackgroundResource(R.drawable.selected_border_left_tab);
            gradientColorButton.setBackgroundResource(R.drawable.unselected_border_right_tab);
            solidColorRecycler.setVisibility(View.VISIBLE);
            gradientRecycler.setVisibility(View.INVISIBLE);
        } else if (view.getId() == R.id.txt_gradient_color_btn) {
            colorTabIndicator.setBackgroundColor(getResources().getColor(R.color.light_red));
            solidColorButton.setTextAppearance(this, R.style.TabTextStyleUnSelected);
            gradientColorButton.setTextAppearance(this, R.style.TabTextStyleSelected);
            gradientColorButton.setBackgroundResource(R.drawable.selected_border_right_tab);
            solidColorButton.setBackgroundResource(R.drawable.unselected_border_left_tab);
            gradientRecycler.setVisibility(View.VISIBLE);
            solidColorRecycler.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The same slide down as slideDownAnimation, applied only to a visible panel.
     */
    public final void closePanel(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
            animation.setDuration(700L);
            animation.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(animation);
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        AppState.release();

        AppState.hideProgress();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (instance != null) {
            instance = null;
        }
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.borderSeekbar) {
            try {
                selectedImage.setImageAlpha(borderSeekBar.getMax() - progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (instance == null) {
            instance = this;
        }
        BlendMeApplication application = BlendMeApplication.instance;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    /**
     * Grid of background asset thumbnails; tapping one loads it as the canvas background.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter {
        public int thumbPixels;
        public String[] assetPaths;

        public class BackgroundHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;
            public ImageView thumbImage;

            public BackgroundHolder(View view) {
                super(view);
                this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
                this.thumbImage = (ImageView) view.findViewById(R.id.ivImage);
                // Thumbnails are square, thumbPixels on each side.
                this.thumbImage.getLayoutParams().height = BackgroundAdapter.this.thumbPixels;
                this.thumbImage.getLayoutParams().width = BackgroundAdapter.this.thumbPixels;
                this.thumbImage.requestLayout();
                this.thumbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = BackgroundHolder.this.getAdapterPosition();
                        // The path comes from backgroundAssets, the same array the adapter holds
                        // as assetPaths, so a clicked row and its thumbnail share an index.
                        loadBackground("file:///android_asset/" + backgroundAssets[position]);
                    }
                });
            }
        }

        public BackgroundAdapter(Context context, String[] assetPaths, int screenWidth) {
            this.assetPaths = assetPaths;
            // A quarter of the screen width minus a margin: the dimension in pixels is truncated,
            // then multiplied by the system density. Example: a 1080 px width, R.dimen.four at 12
            // px and density 3 give 270 - 36 = 234.
            this.thumbPixels = (screenWidth / 4) - ((int) (((float) ((int) context.getResources().getDimension(R.dimen.four))) * Resources.getSystem().getDisplayMetrics().density));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new BackgroundHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BackgroundHolder backgroundHolder = (BackgroundHolder) viewHolder;
            // Each thumbnail is resized to the square; CutPasteHideCallback receives the holder
            // when Picasso reports success or error.
            RequestCreator requestCreator = Picasso.get().load("file:///android_asset/" + this.assetPaths[position]);
            requestCreator.placeholder(R.drawable.placebackground);
            requestCreator.resize(thumbPixels, thumbPixels);
            requestCreator.into(backgroundHolder.thumbImage, new CutPasteHideCallback(this, backgroundHolder));
        }

        @Override
        public int getItemCount() {
            return this.assetPaths.length;
        }
    }

    /**
     * Handles the uCrop output loaded in onActivityResult: failure shows a toast, and success
     * posts the drawable to CutPasteBitmapTask on the UI thread.
     */
    public class CropResultListener implements RequestListener {
        public final CutPastePhoto cutPastePhoto = CutPastePhoto.this;

        @Override
        public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
            Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resource;
            runOnUiThread(new CutPasteBitmapTask(this, drawable));
            return false;
        }
    }

    /**
     * Decodes a bitmap from a file name in the app's private files directory; openFileInput
     * rejects names with path separators. It returns null when the file is missing or undecodable,
     * and addFrame and replaceFrameImage then change nothing.
     */
    public final Bitmap loadBitmapFromFile(String filePath) {
        Bitmap sourceBitmap = null;
        try {
            FileInputStream fis = openFileInput(filePath);
            sourceBitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            return sourceBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return sourceBitmap;
        }
    }

    /**
     * Saves the selected layer's original bitmap to a fixed private file, then opens uCrop with
     * request 69 or CutOut with request 50 on it.
     */
    public class SaveForEditTask extends AsyncTask {
        public Bitmap cutoutBitmap;
        public String tempFileName;
        public boolean isCutCut = false;

        @Override
        public void onPreExecute() {
            CutPastePhoto.this.progressBar.setVisibility(View.VISIBLE);
            // The views are read in onPreExecute on the UI thread; doInBackground only compresses
            // and writes.
            this.cutoutBitmap = ((BitmapDrawable) CutPastePhoto.this.originalImage.getDrawable()).getBitmap();
            // Any tag other than "0", whether String or Integer, counts as a cut-out.
            this.isCutCut = !CutPastePhoto.this.originalImage.getTag().toString().equals("0");
        }

        @Override
        public Object doInBackground(Object[] objectArr) {
            Boolean result;
            try {
                tempFileName = "editcutcutimage.png";
                // The file name is fixed. Each edit overwrites
                // the previous temp file in the app's private files directory.
                FileOutputStream fileOutputStream = CutPastePhoto.this.openFileOutput("editcutcutimage.png", Context.MODE_PRIVATE);
                // PNG is lossless, so the quality argument has no effect and transparency is kept.
                cutoutBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                result = Boolean.TRUE;
            } catch (Exception e) {
                result = Boolean.FALSE;
            }
            return result;
        }

        @Override
        public void onPostExecute(Object booleanResult) {
            CutPastePhoto.this.progressBar.setVisibility(View.INVISIBLE);
            // isCrop alone decides the target; the write result is not checked.
            if (CutPastePhoto.this.isCrop) {
                Uri fromFile = Uri.fromFile(CutPastePhoto.this.getFileStreamPath(this.tempFileName));
                // The crop output goes to BlendCropImage.png in the cache directory as a PNG at
                // quality 100, with the app's colors used for the crop screen.
                Uri fromFile2 = Uri.fromFile(new File(CutPastePhoto.this.getCacheDir(), "BlendCropImage.png"));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.yalantis.ucrop.InputUri", fromFile);
                bundle.putParcelable("com.yalantis.ucrop.OutputUri", fromFile2);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.colorPrimary));
                bundle2.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.colorPrimary));
                bundle2.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", getResources().getColor(R.color.white));
                bundle2.putInt("com.yalantis.ucrop.CompressionQuality", 100);
                bundle2.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
                bundle.putAll(bundle2);
                intent.setClass(CutPastePhoto.this, UCropActivity.class);
                intent.putExtras(bundle);
                CutPastePhoto.this.startActivityForResult(intent, 69);
                return;
            }
            // CutOut gets the file name rather than a URI, plus isFromEdit so that
            // onActivityResult replaces the layer instead of adding one.
            boolean isCutCutImage = this.isCutCut;
            Intent cutOutIntent = new Intent(CutPastePhoto.this.getApplicationContext(), CutOut.class);
            cutOutIntent.putExtra("imageUri", this.tempFileName);
            cutOutIntent.putExtra("isCutCutImage", isCutCutImage);
            cutOutIntent.putExtra("isFromEdit", true);
            CutPastePhoto.this.startActivityForResult(cutOutIntent, 50);
        }
    }
}
