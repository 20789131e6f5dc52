/*
 * Runs the photo editing screen. It shows the image stored under "BlendFinal" in a frame and lets
 * the user flip it horizontally, pass it through the filter screen, lay stickers and text over it,
 * and tint it with a flat or gradient colour overlay. When the user confirms, it draws the whole
 * framed layout into a JPEG and opens Save with the file path. Bottom tabs go through onClick,
 * which uses selectTab, hideOptionPanel and toggleOptionPanel so that opening one panel hides the
 * others. currentBitmap is the working image that flip replaces, that the filter task hands off
 * and that onActivityResult reloads, while lastView tracks which sticker is in edit mode. Every
 * view field is bound in onCreate, so the handlers depend on it having run first.
 */
package com.selbetor.remov;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.BannerAdLoader;
import data.AppState;
import colorpicker.ColorPickerDialogBuilder;
import colorpicker.ColorWheelRendererBuilder;
import colorpicker.OnColorPickedListener;
import sticker.OverlayView;
import app.swatch.NoneGradientSwatchAdapter;
import app.swatch.PickerSwatchAdapter;
import app.texteditor.TextEditorFragment;
import sticker.StickerText;

import com.selbetor.remov.Filters.Filters_Act;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The activity is its own click listener, so all five tab buttons share one onClick that
 * dispatches on the view id.
 */
public class Editor extends AppCompatActivity  implements View.OnClickListener {

    /**
     * Static field read by cancelTouch and checked by the colour picker's cancel listener.
     * onBackPressed sets it to null just before leaving the screen.
     */
    public static StickerText textSticker;
    public RecyclerView stickerList;
    public StickerAdapter stickerAdapter;
    public Typeface typeface;
    /**
     * Ends up holding the flat-colour swatch row. onCreate first binds it to rvfreeoverlay and
     * then rebinds it to rvnormaltbg.
     */
    public RecyclerView whiteList;
    public PickerSwatchAdapter whiteAdapter;
    /**
     * Holds the gradient swatch row; applyBackground resets its adapter's selection.
     */
    public RecyclerView newList;
    public NoneGradientSwatchAdapter newAdapter;
    public RelativeLayout mainLayout;
    public RelativeLayout mainoverlay;
    public TextView effectsLabel;
    public TextView stickerLabel;
    public TextView flipsLabel;
    public TextView textLabel;
    public TextView txt_colorbackground;
    /**
     * ImageView whose background drawable carries the chosen colour or gradient; tvBgSeekbar and
     * applyBackgroundAlpha change that drawable's alpha.
     */
    public ImageView bgOverlay;
    /**
     * Separate ImageView (R.id.bgOverlay) whose image alpha is driven by Filter_Opacity_Seek
     * through AlphaListener.
     */
    public ImageView bgoverlay;
    public ImageView frameImage;
    public ImageView effectsIcon;
    public ImageView flipIcon;
    public ImageView stickerIcon;
    public ImageView textIcon;
    public ImageView backgroundIcon;
    public LinearLayout overlayOptions;
    public LinearLayout colorOverlayButton;
    public RelativeLayout colorOptionPanel;
    public LinearLayout stickerButton;
    public LinearLayout flipButton;
    public LinearLayout filterButton;
    /**
     * Sticker that is currently in edit mode, or null. At most one sticker is in edit mode at a
     * time, because each new selection switches this one off first.
     */
    public OverlayView lastView;
    /**
     * Set only when onCreate finds a "BlendFinal" bitmap, and then holds mainLayout's params with
     * pixel width and height.
     */
    public RelativeLayout.LayoutParams frameParams;
    public String pendingText;
    public AppCompatSeekBar tvBgSeekbar;
    public int touchX, touchY;
    public AppCompatSeekBar Filter_Opacity_Seek;
    public RelativeLayout rl_stickeroption;
    /**
     * Screen width in pixels, used by StickerAdapter to size four cells per row.
     */
    public int width;
    public ProgressBar progressBar;
    /**
     * Working image shown in frameImage. Flip replaces it, the filter task hands it on, and
     * onActivityResult reloads it.
     */
    public Bitmap currentBitmap;
    /**
     * Absolute path of the last saved JPEG, passed to Save as the "finalpath" extra.
     */
    public String finalpath;
    /**
     * Kept in drawing order: onTop moves a sticker to the end at the same time it is brought to
     * the front.
     */
    public ArrayList<View> stickerViews;
    /**
     * Asset-relative paths, 35 in all. StickerAdapter receives this same array, so click positions
     * in the grid index straight into it.
     */
    public String[] stickerPaths = {"sticker/emotion01.png", "sticker/emotion02.png", "sticker/emotion03.png", "sticker/emotion04.png", "sticker/emotion05.png", "sticker/s1.png", "sticker/s2.png", "sticker/s3.png", "sticker/s4.png", "sticker/s5.png", "sticker/s6.png", "sticker/s7.png", "sticker/s8.png", "sticker/s9.png", "sticker/s10.png", "sticker/s11.png", "sticker/s12.png", "sticker/s13.png", "sticker/s14.png", "sticker/s15.png", "sticker/s16.png", "sticker/s17.png", "sticker/s18.png", "sticker/s19.png", "sticker/s20.png", "sticker/s21.png", "sticker/s22.png", "sticker/s23.png", "sticker/s24.png", "sticker/s25.png", "sticker/s26.png", "sticker/s27.png", "sticker/s28.png", "sticker/s29.png", "sticker/s30.png"};

    /**
     * Each sticker fills mainLayout and is appended to stickerViews. Only the
     * newest sticker stays in edit mode, so the previous lastView is switched off before lastView
     * is replaced.
     */
    public void addStickerView(Bitmap bitmap) {
        final OverlayView overlayView = new OverlayView(this);
        overlayView.setBitmap(bitmap);
        overlayView.setOperationListener(new OverlayView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker is dropped from both the list and the layout so that stickerViews
                // keeps matching the stickers actually drawn.
                stickerViews.remove(overlayView);
                mainLayout.removeView(overlayView);
                // Clearing lastView stops later edit switches from touching a view that has been
                // removed.
                if (lastView == overlayView) {
                    lastView = null;
                }
            }

            @Override
            public void onEdit(OverlayView view) {
                // Switching the previous sticker off first keeps only the tapped one in edit mode.
                if (lastView != null) {
                    lastView.setInEdit(false);
                }
                lastView = view;
                view.setInEdit(true);
            }

            @Override
            public void onTop(OverlayView view) {
                // Removing and then re-adding moves the view to the end of the list, which matches
                // the top position bringToFront gives it.
                stickerViews.remove(view);
                stickerViews.add(view);
                view.bringToFront();
            }
        });
        // MATCH_PARENT lets the sticker cover the whole canvas, and as a child of mainLayout it is
        // drawn into the saved bitmap.
        mainLayout.addView(overlayView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(overlayView);
        if (lastView != null) {
            // A failure while switching the old sticker off is only printed, and the new sticker
            // still becomes lastView.
            try {
                lastView.setInEdit(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastView = overlayView;
        overlayView.setInEdit(true);
    }


    /**
     * Adds a TextEditorFragment into fl_texteditorfragment, passing isEdit under the key
     * "isEditNot"; onClick always passes false. While that fragment is in the container,
     * onBackPressed ignores back presses.
     */
    public final void openTextEditor(boolean isEdit) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = new TextEditorFragment();
            Bundle extras = new Bundle();
            extras.putBoolean("isEditNot", isEdit);
            fragment.setArguments(extras);
            transaction.add(R.id.fl_texteditorfragment, fragment, null);
            String name = TextEditorFragment.class.getName();
            // The transaction is committed only with a back-stack entry named after the fragment
            // class; otherwise an IllegalStateException is thrown and nothing is committed.
            if (transaction.isAddToBackStackAllowed()) {
                transaction.addToBackStack(name);
                transaction.commit();
                return;
            }
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
    }

    /**
     * Stores the working bitmap under "BlendFinal" off the UI thread, then opens Filters_Act with
     * request code 50, which onActivityResult answers by reloading the image.
     */
    public class BitmapCacheTask extends AsyncTask<Bitmap, Void, Boolean> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            try {
                // bitmaps[0] is currentBitmap, as passed in by the filter tab in onClick.
                BlendMeApplication.bitmapCache.put("BlendFinal", bitmaps[0]);
                return Boolean.valueOf(true);
            } catch (Exception exception) {
                return Boolean.valueOf(false);
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Re-enables the filter tab that onClick disabled, which prevents a second task from
            // starting while this one runs. The filter screen opens whether the store succeeded or
            // not.
            progressBar.setVisibility(View.INVISIBLE);
            filterButton.setEnabled(true);
            startActivityForResult(new Intent(Editor.this, Filters_Act.class), 50);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById below.
        setContentView((int) R.layout.editor);

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView11);
        new BannerAdLoader(this, adContainer).load();

        ((View) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txt)).setText("Editor");


        ((ImageView) findViewById(R.id.iv_right)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before capturing, the option panel is hidden, the active sticker is switched out
                // of edit mode and any touch on textSticker is cancelled, so the capture shows the
                // stickers in their non-edit state.
                hideOptionPanel(overlayOptions);
                clearEditState();
                cancelTouch();
                try {
                    // The bitmap size comes from the layout params, not the measured size. These
                    // hold pixel values only when onCreate found a "BlendFinal" bitmap. A negative
                    // MATCH_PARENT or WRAP_CONTENT value makes createBitmap throw; the outer catch
                    // tells the user, and nothing is saved and Save is not started.
                    Bitmap bitmap = Bitmap.createBitmap(mainLayout.getLayoutParams().width, mainLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // The layout is laid out again at its current bounds before drawing, so its
                    // children are positioned when draw runs.
                    mainLayout.layout(mainLayout.getLeft(), mainLayout.getTop(), mainLayout.getRight(), mainLayout.getBottom());
                    // draw renders mainLayout and all its children (frame, colour overlay and
                    // stickers) into the bitmap.
                    mainLayout.draw(canvas);
                    mainLayout.setDrawingCacheEnabled(false);
                    try {
                        // The name looks like "<app name>_<current millis>.jpg". On Android 10 and
                        // later saveBitmap ignores the folder argument and writes through
                        // MediaStore instead.
                        File finalFile = saveBitmap(bitmap, new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)), getString(R.string.app_name) + '_' + System.currentTimeMillis() + ".jpg");
                        // On Android 10+ the returned file is relative to external storage
                        finalpath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Environment.getExternalStorageDirectory() + File.separator + finalFile.getPath() : finalFile.getAbsolutePath();
                    } catch (IOException e) {
                        // Nothing was saved: the user is told and Save is not started.
                        Toast.makeText(Editor.this, "Image not saved, Please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(Editor.this, "Image saved", Toast.LENGTH_SHORT).show();

                    // Save is opened only after a successful write, with the path in the
                    // "finalpath" extra.
                    Intent intent = new Intent(Editor.this, Save.class);
                    intent.putExtra("finalpath",finalpath);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Editor.this, "Image not found, Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Must exist before addStickerView can run, because that method appends to it.
        stickerViews = new ArrayList<>();
        stickerList = (RecyclerView) findViewById(R.id.rvfreesticker);
        // Four columns of sticker thumbnails; StickerAdapter sizes each cell to a quarter of the
        // screen width.
        stickerList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false));
        this.whiteList = (RecyclerView) findViewById(R.id.rvfreeoverlay);
        this.whiteList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false));
        progressBar = findViewById(R.id.progressbar);
        frameImage = findViewById(R.id.ivFrame);
        effectsIcon = findViewById(R.id.ivEffects);
        textIcon = findViewById(R.id.ivText);
        stickerIcon = findViewById(R.id.ivSticker);
        flipIcon = findViewById(R.id.ivFlip);
        Filter_Opacity_Seek = (AppCompatSeekBar) findViewById(R.id.Filter_Opacity_Seek);
        bgoverlay = (ImageView) findViewById(R.id.bgOverlay);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMainTop);
        mainoverlay = findViewById(R.id.rlMainovelaycolor);
        bgOverlay = findViewById(R.id.bgcoloroverlay);

        filterButton = findViewById(R.id.llfilter);
        stickerButton = (LinearLayout) findViewById(R.id.llsticker);
        flipButton = (LinearLayout) findViewById(R.id.llflip);

        colorOverlayButton = findViewById(R.id.llcoloroverlay);
        txt_colorbackground = findViewById(R.id.txt_colorbackground);
        flipsLabel = findViewById(R.id.txt_flips);
        stickerLabel = findViewById(R.id.txt_sticker);
        textLabel = findViewById(R.id.txt_text);
        effectsLabel = findViewById(R.id.txt_effects);
        newList = (RecyclerView) findViewById(R.id.rvgradientbg);
        whiteList = (RecyclerView) findViewById(R.id.rvnormaltbg);



        filterButton.setOnClickListener(this);
        findViewById(R.id.lltext).setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        colorOverlayButton.setOnClickListener(this);
        // Read once here; StickerAdapter gets it when the sticker tab is first opened.
        width = getResources().getDisplayMetrics().widthPixels;

        // Makes the overlay container a square whose side is BlendMeApplication.instance.toolIndex
        // pixels.
        RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) mainoverlay.getLayoutParams();
        overlayParams.width = BlendMeApplication.instance.toolIndex;
        overlayParams.height = overlayParams.width;
        mainoverlay.setLayoutParams(overlayParams);
        mainoverlay.requestLayout();


        // mainLayout is centered and sized from the
        // application's stored dimensions only when a bitmap is present. Otherwise it keeps its
        // XML size.
        Bitmap bm = BlendMeApplication.instance.getBitmap("BlendFinal");
        if (bm != null) {
            this.frameParams = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
            this.frameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            RelativeLayout.LayoutParams layoutParams = this.frameParams;
            // Width and height become pixel values here, which is what the save handler later
            // relies on when it creates its bitmap.
            layoutParams.width = BlendMeApplication.instance.defaultIndex;
            layoutParams.height = BlendMeApplication.instance.cursorIndex;
            this.mainLayout.setLayoutParams(layoutParams);
            this.mainLayout.requestLayout();
            this.frameImage.setImageBitmap(bm);
            this.currentBitmap = bm;
        }
        // Any touch on the canvas first switches the active sticker out of edit mode. Returning
        // false leaves the event unconsumed by this listener.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearEditState();

                return false;
            }
        });
        tvBgSeekbar = (AppCompatSeekBar) findViewById(R.id.tvBgSeekbar);

        overlayOptions = findViewById(R.id.ll_overlayoption);
        backgroundIcon = findViewById(R.id.llTextBg);
        colorOptionPanel = (RelativeLayout) findViewById(R.id.rl_coloroption);
        rl_stickeroption = (RelativeLayout) findViewById(R.id.rl_stickeroption);


        // Both swatch rows scroll horizontally. For whiteList this manager goes onto rvnormaltbg,
        // the view the field was rebound to.
        newList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        whiteList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        // The progress value is passed straight to Drawable.setAlpha, which takes 0 to 255. With
        // no background set nothing changes.
        tvBgSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                try {
                    if (bgOverlay != null && bgOverlay.getBackground() != null) {
                        bgOverlay.getBackground().setAlpha(progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // This bar controls a different view (bgoverlay), and AlphaListener scales its progress
        // from percent.
        Filter_Opacity_Seek.setOnSeekBarChangeListener(new AlphaListener());
    }

    /**
     * Only a visible panel is animated, so calling this on a hidden panel does nothing. The view
     * is marked invisible at once, and the running slide animation is what shows it leaving.
     */
    public final void hideOptionPanel(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(getHideAnimation());
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets all five tabs to their unselected icon and colour, then highlights the one whose id
     * matches. Any other id leaves every tab unselected.
     */
    public final void selectTab(View view) {
        effectsIcon.setImageResource(R.drawable.effectunselected);
        effectsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        textIcon.setImageResource(R.drawable.textsunelected);
        textLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        stickerIcon.setImageResource(R.drawable.stickerunselected);
        stickerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        flipIcon.setImageResource(R.drawable.flipunselected);
        flipsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        backgroundIcon.setImageResource(R.drawable.ic_background);
        txt_colorbackground.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        switch (view.getId()) {

            case R.id.llcoloroverlay:
                backgroundIcon.setImageResource(R.drawable.ic_background_selected);
                txt_colorbackground.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            case R.id.llfilter:
                effectsIcon.setImageResource(R.drawable.effectselected);
                effectsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            case R.id.llflip:
                flipIcon.setImageResource(R.drawable.flipselected);
                flipsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            case R.id.llsticker:
                stickerIcon.setImageResource(R.drawable.stickerselected);
                stickerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            case R.id.lltext:
                textIcon.setImageResource(R.drawable.textselected);
                textLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_red));
                return;
            default:
                return;
        }
    }

    /**
     * The view slides down by one full parent height over 700 ms.
     */
    public final Animation getHideAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        translateAnimation.setDuration(700);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        return translateAnimation;
    }

    /**
     * Hiding also unselects the tab. Showing slides the panel up from one parent height below
     * and leaves tab selection to the caller.
     */
    public final void toggleOptionPanel(View view, View tab) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(getHideAnimation());
            view.setVisibility(View.INVISIBLE);
            unselectTab(tab);
            return;
        }
        // Starts one full parent height below and ends in place, the reverse of getHideAnimation.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(700);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(translateAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Resets only the given tab, unlike selectTab, which resets all of them.
     */
    public final void unselectTab(View view) {
        switch (view.getId()) {

            case R.id.llcoloroverlay:
                backgroundIcon.setImageResource(R.drawable.ic_background);
                txt_colorbackground.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                return;
            case R.id.llfilter:
                effectsIcon.setImageResource(R.drawable.effectunselected);
                effectsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                return;
            case R.id.llflip:
                flipIcon.setImageResource(R.drawable.flipunselected);
                flipsLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                return;
            case R.id.llsticker:
                stickerIcon.setImageResource(R.drawable.stickerunselected);
                stickerLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                return;
            case R.id.lltext:
                textIcon.setImageResource(R.drawable.textsunelected);
                textLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 50) {
            this.currentBitmap = BlendMeApplication.instance.getBitmap("BlendFinal");
            this.frameImage.setImageBitmap(this.currentBitmap);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Colour tab: hides the other panels and toggles the colour panel. If either swatch
            // adapter is missing, both are rebuilt from the application's flat and gradient colour
            // lists.
            case R.id.llcoloroverlay:
                selectTab(colorOverlayButton);
                hideOptionPanel(overlayOptions);
                hideOptionPanel(rl_stickeroption);
                toggleOptionPanel(colorOptionPanel, colorOverlayButton);
                if (this.whiteAdapter == null || this.newAdapter == null) {
                    this.whiteAdapter = new PickerSwatchAdapter(this, BlendMeApplication.instance.getFlatColors());
                    this.whiteList.setAdapter(this.whiteAdapter);
                    this.newAdapter = new NoneGradientSwatchAdapter(this, BlendMeApplication.instance.getGradientColors());
                    this.newList.setAdapter(this.newAdapter);
                    return;
                }
                return;
            case R.id.llfilter:
                // The tab stays disabled until BitmapCacheTask.onPostExecute, so repeated taps
                // cannot start several tasks.
                this.filterButton.setEnabled(false);
                selectTab(this.filterButton);
                hideOptionPanel(this.colorOptionPanel);
                hideOptionPanel(this.overlayOptions);
                hideOptionPanel(this.rl_stickeroption);
                this.progressBar.setVisibility(View.VISIBLE);

                AsyncTask asyncTask = new BitmapCacheTask();
                Bitmap[] bitmaps = new Bitmap[1];
                bitmaps[0] = this.currentBitmap;
                asyncTask.execute(bitmaps);
                return;
            case R.id.llflip:
                // Flip needs a displayed image and a working bitmap; otherwise the user only gets
                // a toast.
                if (this.frameImage == null || this.frameImage.getDrawable() == null || this.currentBitmap == null) {

                    Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
                } else {
                    hideOptionPanel(this.colorOptionPanel);
                    hideOptionPanel(this.overlayOptions);
                    hideOptionPanel(this.rl_stickeroption);
                    selectTab(this.flipButton);
                    Bitmap bitmap = this.currentBitmap;
                    try {
                        Matrix matrix = new Matrix();
                        // A scale of -1 on x mirrors the image horizontally. For example, an
                        // 800x600 bitmap gives a new 800x600 bitmap with its left and right edges
                        // swapped.
                        matrix.preScale(-1.0f, 1.0f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (Exception exception) {
                        // keep the unflipped bitmap
                    }
                    // Each flip mirrors the latest working image, so two flips restore the
                    // original orientation.
                    this.currentBitmap = bitmap;
                    this.frameImage.setImageBitmap(this.currentBitmap);
                }
                return;
            // The text tab hides the panels and opens the text editor, but does not change tab
            // highlighting.
            case R.id.lltext:
                hideOptionPanel(this.colorOptionPanel);
                hideOptionPanel(this.overlayOptions);
                hideOptionPanel(this.rl_stickeroption);
                openTextEditor(false);
                return;
            case R.id.llsticker:
                selectTab(this.stickerButton);
                hideOptionPanel(this.colorOptionPanel);
                hideOptionPanel(this.overlayOptions);
                toggleOptionPanel(this.rl_stickeroption, this.stickerButton);
                // The sticker adapter is created once, on the first opening, and reused after
                // that.
                if (this.stickerAdapter == null) {
                    this.stickerAdapter = new StickerAdapter(getApplicationContext(), this.stickerPaths, this.width);
                    this.stickerList.setAdapter(this.stickerAdapter);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: a fragment in the text editor container blocks back;
        // otherwise the overlay options panel closes, or else the colour panel closes; only when
        // none apply does the activity leave, clearing textSticker. The sticker panel is not
        // checked.
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.fl_texteditorfragment);
        // Any fragment in that container stops the remaining branches. A TextEditorFragment
        // returns early, and any other fragment also leaves back unhandled.
        if (fragment != null) {
            // the text editor stays open while its fragment is shown
            if (fragment instanceof TextEditorFragment) {

                return;
            }
        } else if (this.overlayOptions.getVisibility() == View.VISIBLE) {
            hideOptionPanel(this.overlayOptions);
        } else if (this.colorOptionPanel.getVisibility() == View.VISIBLE) {
            hideOptionPanel(this.colorOptionPanel);
        } else {
            textSticker = null;
            super.onBackPressed();
        }
    }

    /**
     * Choosing a flat colour clears the gradient row's selection. type 0 removes the overlay, type
     * 1 opens the colour picker, and any other type applies color as a flat overlay at alpha 80.
     */
    public void applyBackground(int color, int type) {
        if (this.newAdapter != null) {
            NoneGradientSwatchAdapter adapter = this.newAdapter;
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
        if (type == 0) {
            this.bgOverlay.setBackground(null);
            this.bgOverlay.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            ColorPickerDialogBuilder colorPicker = new ColorPickerDialogBuilder(this);
            colorPicker.builder.setTitle("Choose Color");
            colorPicker.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(1));
            colorPicker.colorPickerView.setDensity(12);
            AlertDialog.Builder alertBuilder = colorPicker.builder;
            // OK reads the wheel's selected colour and calls back with type 5, which falls into
            // the final branch. For example, picking red sets a red background at alpha 80.
            ColorPickerClickListener okListener = new ColorPickerClickListener(colorPicker, new OnColorPickedListener() {
                @Override
                public void onColorPicked(DialogInterface dialogInterface, int pickedColor, Integer[] allColors) {
                    applyBackground(pickedColor, 5);
                }
            });
            alertBuilder.setPositiveButton("OK", okListener);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Editor.textSticker != null) {
                    }
                }
            };
            alertBuilder.setNegativeButton("CANCEL", cancelListener);
            colorPicker.build().show();
        } else {
            this.bgOverlay.setBackgroundColor(color);
            this.bgOverlay.setVisibility(View.VISIBLE);
            applyBackgroundAlpha();
        }
    }

    /**
     * Mirrors applyBackground: clearing the flat-colour row's selection means only one swatch row
     * shows a selection at a time. type 0 removes the overlay; any other type draws the colours as
     * a gradient from top-right to bottom-left at alpha 80.
     */
    public void applyGradient(int[] colors, int type) {
        if (this.whiteAdapter != null) {
            PickerSwatchAdapter adapter = this.whiteAdapter;
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
        if (type == 0) {
            this.bgOverlay.setBackground(null);
            this.bgOverlay.setVisibility(View.INVISIBLE);
            return;
        }
        this.bgOverlay.setBackground(new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors));
        this.bgOverlay.setVisibility(View.VISIBLE);
        applyBackgroundAlpha();
    }

    /**
     * Reads the selected colour and the full colour list from the picker view at click time, then
     * forwards them to the listener.
     */
    public class ColorPickerClickListener implements DialogInterface.OnClickListener {
        public final ColorPickerDialogBuilder builder;
        public final OnColorPickedListener listener;

        public ColorPickerClickListener(ColorPickerDialogBuilder builder, OnColorPickedListener listener) {
            this.builder = builder;
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            this.listener.onColorPicked(dialogInterface, this.builder.colorPickerView.getSelectedColor(), this.builder.colorPickerView.getAllColors());
        }
    }

    /**
     * Every newly applied colour or gradient starts at alpha 80 of 255, about 31 percent.
     * setProgress also fires the tvBgSeekbar listener when the value changes, and that listener
     * sets the same alpha.
     */
    public final void applyBackgroundAlpha() {
        tvBgSeekbar.setProgress(80);
        Math.round((80.0d / 255.0d) * 100.0f);
        if (bgOverlay.getBackground() != null && bgOverlay.getBackground() != null) {
            bgOverlay.getBackground().setAlpha(80);
        }
    }

    /**
     * Switches the active sticker out of edit mode but keeps it as lastView.
     */
    public void clearEditState() {
        if (this.lastView != null) {
            this.lastView.setInEdit(false);
        }
    }

    public final void cancelTouch() {
        if (textSticker != null) {
            // Sends textSticker a synthetic ACTION_CANCEL at (0,0), timed 100 ms after its down
            // time, which ends any gesture in progress on it.
            textSticker.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }

    @Override
    public void onDestroy() {
        AppState.release();
        AppState.reset();
        super.onDestroy();
    }

    /**
     * Converts a 0 to 100 progress into a 0 to 255 image alpha, truncating. For example, 50 gives
     * 127.5, which becomes 127, and 100 gives 255.
     */
    public class AlphaListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            bgoverlay.setImageAlpha((int) (((double) progress) * (255.0d / 100.0d)));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Shows sticker thumbnails with Picasso. Tapping one loads the full asset with Glide and adds
     * it to the canvas through addStickerView.
     */
    public class StickerAdapter extends RecyclerView.Adapter {

        public String[] paths;
        public int imageSize;

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public ProgressBar loadingIndicator;
            public RelativeLayout relativeLayout;

            public StickerViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.ivImage);
                loadingIndicator = view.findViewById(R.id.progressbar);
                relativeLayout = view.findViewById(R.id.rl_layout);
                // Makes every cell a square of imageSize pixels.
                this.relativeLayout.getLayoutParams().height = imageSize;
                this.relativeLayout.getLayoutParams().width = imageSize;
                this.relativeLayout.requestLayout();
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        // The position indexes stickerPaths, the same array this adapter was built
                        // with.
                        int position = getAdapterPosition();
                        StringBuilder sb = new StringBuilder("file:///android_asset/").append(stickerPaths[position]);
                        RequestBuilder<Drawable> glideRequest = Glide.with(Editor.this).load(sb.toString()).apply(new RequestOptions().placeholder(R.drawable.loadingsticker));
                        glideRequest.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // addStickerView changes the view hierarchy, so the work is posted
                                // to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A drawable that is not a BitmapDrawable throws here;
                                            // the catch below turns that into a toast.
                                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                            if (bitmap != null) {
                                                addStickerView(bitmap);
                                            }
                                        } catch (Exception exception) {

                                            Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                });
                                // Returning false lets Glide go on to deliver the resource to its
                                // target as usual.
                                return false;
                            }

                        });
                        // submit starts the load without a view target, so the sticker reaches the
                        // canvas only through the listener above.
                        glideRequest.submit();
                    }
                });
            }
        }

        public StickerAdapter(Context context, String[] paths, int width) {
            this.paths = paths;
            // Makes four square cells per row, less a margin. For example, width 1080 and
            // getDimension 12 (4dp at density 3, already in pixels) give 1080/4 - 12 = 258 px.
            this.imageSize = (width / 4) - ((int) context.getResources().getDimension(R.dimen.four));
        }

        @Override
        public int getItemCount() {
            return this.paths.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The item is inflated with attachToRoot false, so the RecyclerView attaches it
            // itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_item, viewGroup, false);
            return new StickerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
            String imageUrl = new StringBuilder("file:///android_asset/").append(this.paths[position]).toString();

            RequestCreator requestCreator = Picasso.get().load(imageUrl);
            requestCreator.placeholder(R.drawable.placebackground);

            // Thumbnails are decoded at the cell size instead of the full asset size.
            requestCreator.resize(this.imageSize, this.imageSize);
            requestCreator.into(stickerViewHolder.image, new EditorHideCallback(this, stickerViewHolder));
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100. On Android 10 and later it goes through
     * MediaStore into Pictures/<app name> and returns a path relative to external storage. Earlier
     * versions write into file, ask the media scanner to index it, and return the absolute file.
     * Failures reach the caller as IOException.
     */
    public File saveBitmap(Bitmap bitmap, File file, String fileName) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_PICTURES + File.separator + getResources().getString(R.string.app_name);
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", "image/jpeg");
            contentValues.put("relative_path", relativePath);
            // date_added is in seconds, so the current millis are divided by 1000, while datetaken
            // stays in milliseconds.
            contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
            contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            // The record is created as pending and marked complete only after the bytes are
            // written.
            contentValues.put("is_pending", Integer.valueOf(1));
            ContentResolver contentResolver = getContentResolver();
            try {
                // Inserts into the primary external volume's images collection.
                Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
                Uri imageUri = contentResolver.insert(contentUri, contentValues);
                if (imageUri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
                OutputStream outputStream = contentResolver.openOutputStream(imageUri);
                if (outputStream != null) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        // A relative path such as Pictures/<app name>/<name>.jpg; the save handler
                        // prefixes the external storage root.
                        File savedFile = new File(relativePath, fileName);
                        outputStream.close();
                        // The values are cleared first, so the update changes only is_pending.
                        contentValues.clear();
                        contentValues.put("is_pending", Integer.valueOf(0));
                        contentResolver.update(imageUri, contentValues, null, null);
                        return savedFile;
                    }
                    outputStream.close();
                    // When compression fails, the half-created record is deleted before the error
                    // is thrown.
                    contentResolver.delete(imageUri, null, null);
                    throw new IOException("Failed to save bitmap.");
                }
                // Reached only when the resolver returns no output stream.
                throw new IOException("Failed to get output stream.");
            } catch (IOException e) {
                // IOExceptions reach the caller. Any other Throwable reaches it as an IOException.
                throw e;
            } catch (Throwable throwable) {
                throw new IOException(throwable);
            }
        }
        if (!file.exists()) {
            // Creates the folder and any missing parents.
            file.mkdirs();
        }
        File outFile = new File(file, fileName);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFile));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
        } finally {
            // The stream is closed even if compress or flush throws.
            bufferedOutputStream.close();
        }
        // Asks the media scanner to index the new file, so gallery apps can see it.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(outFile));
        sendBroadcast(intent);
        return outFile;
    }
}
