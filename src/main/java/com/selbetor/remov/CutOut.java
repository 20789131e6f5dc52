/*
 * Runs a cut-out editor: an image is loaded, fitted to the screen and passed through background
 * segmentation, then refined by hand before being saved as a PNG and returned to the caller. Hand
 * edits are erase and restore brush strokes and a tap-to-erase colour flood fill. Four bitmaps are
 * shared by the methods: sourceBitmap is the decoded image, maskBitmap its fitted copy, baseBitmap
 * the segmented result that every redraw starts from, and workBitmap the displayed surface that
 * canvas draws into. Edits are kept as index-aligned lists of paths, modes, widths and region
 * points; undo and redo move the last entry between these and their undone twins, and redrawCanvas
 * replays the list over baseBitmap. Touch editing works only after LoadImageTask has built the
 * bitmaps and canvas and attached the touch and seek-bar listeners.
 */
package com.selbetor.remov;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;

import ads.BannerAdLoader;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;

import app.tasks.OnCompleteListener;
import app.tasks.TaskExecutor;
import app.tasks.TaskHelper;
import app.tasks.impl.TaskImpl;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;
import java.util.concurrent.Executor;

import data.AppState;

import modelregistry.ModelRegistry;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import segmentation.SegmentCall;
import segmentation.SegmentEngine;
import segmentation.SegmentOptions;
import segmentation.SegmentResult;

import segmenter.SegmenterClient;

import com.bumptech.glide.request.target.Target;

import telemetry.LogEvent;

import transform.ResizeTransformation;

import vision.ImageFrame;
import vision.VisionContext;

import visioncontext.ContextStore;

import visionprovider.ContextProvider;

import visionutil.FrameConverter;
import visionutil.InstanceKey;

public class CutOut extends AppCompatActivity {
    /**
     * Copy of workBitmap taken by saveBackup just before saving; SaveImageTask writes this static
     * bitmap rather than workBitmap, and onDestroy recycles it.
     */
    public static Bitmap savedBitmap;
    public boolean fromCutCut;
    public boolean fromEdit;
    public AppCompatSeekBar thresholdSeekBar;
    /**
     * Set true once background removal has succeeded; while true, undoing the last history entry
     * leaves the undo button enabled, so the step back to the unsegmented image stays reachable.
     */
    public Boolean isPristine;
    public LinearLayout targetAreaBtn;
    /**
     * Set by showBitmap: true when baseBitmap, the segmented result, was last shown, false when
     * maskBitmap was. Once the history is empty, undo uses it to swap to maskBitmap instead of
     * popping entries.
     */
    public Boolean undoFromBase;
    /**
     * Displayed bitmap and the only target of canvas; strokes and fills land here, and
     * redrawCanvas rebuilds it from baseBitmap.
     */
    public Bitmap workBitmap;
    /**
     * Screen-fitted copy of the original image. Restore strokes paint its pixels back through a
     * BitmapShader, and reverting a fill copies pixels from it.
     */
    public Bitmap maskBitmap;
    /**
     * Image as decoded from the private file or the image loader, before fitting to the screen.
     */
    public Bitmap sourceBitmap;
    /**
     * Starting image for every redraw: the segmentation foreground once removal succeeds, plus any
     * history entries that commitStroke folded in when the history was full.
     */
    public Bitmap baseBitmap;
    public LinearLayout eraseBtn;
    public LinearLayout restoreBtn;
    public LinearLayout thresholdContainer;
    public BrushView brushView;
    public ImageView shareBtn;
    public ImageView undoBtn;
    public ImageView redoBtn;
    public ImageView backBtn;
    /**
     * Stroke in progress, in bitmap coordinates; commitStroke moves it into paths and starts a new
     * one.
     */
    public Path currentPath;
    /**
     * Pixels cleared by the fill in progress; committed with the stroke so a fill can be replayed
     * or reverted pixel by pixel.
     */
    public Vector<Point> currentPoints;
    public ProgressBar progressBar;
    public int displayWidth;
    public float brushSize;
    public Canvas canvas;
    /**
     * Active tool: 1 erase, 2 restore, 4 target-area fill. History stores a fill under mode 6.
     */
    public int mode;
    /**
     * 0 when no gesture is active, 1 during a one-finger stroke, 5 once a multi-finger gesture was
     * handed to the image view. Undo, redo and share act only at 0, and only state 1 draws or
     * commits.
     */
    public int touchState;
    public TouchImageView drawingImageView;

    public String savedImageName;
    public AppCompatSeekBar offsetSeekBar;


    /**
     * Pixels subtracted from touch y before a stroke point is mapped to the bitmap; offsetSeekBar
     * sets it and updateBrush passes it to BrushView.
     */
    public int verticalOffset;
    /**
     * Stroke history. paths, modes, widths and regionPoints are kept at equal length, and index i
     * in each describes the same edit.
     */
    public ArrayList<Path> paths;
    public LinearLayout widthContainer;
    public AppCompatSeekBar widthSeekBar;
    public Vector<Integer> undoneWidths;
    public Vector<Integer> undoneModes;
    /**
     * Entries popped by undo, in the same parallel layout; redo pops from their ends and clearRedo
     * empties all four together.
     */
    public ArrayList<Path> undonePaths;
    public ArrayList<Vector<Point>> undoneRegionPoints;
    public ArrayList<Vector<Point>> regionPoints;
    /**
     * Set when undo swapped to maskBitmap; the next redo shows baseBitmap again instead of
     * replaying history.
     */
    public Boolean redoFromBase;
    public Point screenSize;
    public int screenHeight;
    public int screenWidth;
    /**
     * Width of the committed stroke in bitmap pixels, fixed at touch-down as brushSize divided by
     * the zoom.
     */
    public int strokeSize;
    /**
     * Move events counted in the current stroke, capped at moveThreshold.
     */
    public int moveCount;
    /**
     * After this many moves (20 by default) strokeReady turns true and a second finger no longer
     * cancels the stroke into a zoom.
     */
    public int moveThreshold;
    public Text_View eraseText;
    public Text_View restoreText;
    public ImageView eraseIcon;
    public ImageView restoreIcon;
    /**
     * Largest per-channel RGB difference a pixel may have from the fill's target colour and still
     * be filled; reset to 25 on each target tap and set from the threshold bar when it is
     * released.
     */
    public int colorTolerance;
    /**
     * Number of history entries kept before the oldest is folded into baseBitmap, after which it
     * can no longer be undone.
     */
    public int maxHistory;
    public Vector<Integer> widths;
    public Vector<Integer> modes;
    /**
     * Bitmap pixel tapped in target-area mode; kept so a threshold change can refill from the same
     * seed.
     */
    public int seedX;
    public int seedY;
    /**
     * True once any point of the current stroke fell inside the bitmap; strokes that never did are
     * not committed.
     */
    public boolean insideImage;
    public Text_View autoEraseText;
    public ImageView targetAreaIcon;
    /**
     * Vertical shift for taps in target-area mode, 66 dp in pixels, used there instead of
     * verticalOffset.
     */
    public float toolbarOffset;
    /**
     * True when the last target tap hit the bitmap and its fill should be committed; cleared by
     * undo, redo, entering target mode, or a fill whose seed pixel is 0.
     */
    public boolean commitPending;
    /**
     * Set when moveCount reaches moveThreshold; reset on each down and up.
     */
    public boolean strokeReady;

    /**
     * True when scheduleFill should first revert the previous fill, as after a threshold change;
     * false for a fresh tap.
     */
    public boolean fillPending;

 /**
  * Defaults: erase mode, a 60 px brush, offset 250, tolerance 50 and ten history entries; every
  * history list starts empty.
  */
 public CutOut() {
     this.fromCutCut = false;
     this.fromEdit = false;
     this.thresholdSeekBar = null;
     Boolean falseValue = false;
     this.undoFromBase = falseValue;
     this.redoFromBase = falseValue;
     this.isPristine = falseValue;
     this.paths = new ArrayList();
     this.undoneWidths = new Vector();
     this.undoneModes = new Vector();
     this.undonePaths = new ArrayList();
     this.undoneRegionPoints = new ArrayList();
     this.regionPoints = new ArrayList();
     this.brushSize = 60.0F;

     this.mode = 1;
     this.moveThreshold = 20;
     this.touchState = 0;

     this.verticalOffset = 250;
     this.colorTolerance = 50;
     this.maxHistory = 10;
     this.widths = new Vector();
     this.modes = new Vector();
 }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.cut_out);

        RelativeLayout adMobView = (RelativeLayout)this.findViewById(R.id.adMobView11);
        new BannerAdLoader(this, adMobView).load();
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Display width is the target width handed to the loader's resize transformation below.
        this.displayWidth = metrics.widthPixels;
        this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.currentPath = new Path();
        this.currentPoints = new Vector();
        this.thresholdContainer = (LinearLayout)this.findViewById(R.id.thresholdcontainer);
        this.thresholdContainer.setVisibility(View.INVISIBLE);
        
        this.widthContainer = (LinearLayout)this.findViewById(R.id.widthcontainer);
        this.drawingImageView = (TouchImageView)this.findViewById(R.id.drawingImageView);
        this.brushView = (BrushView)this.findViewById(R.id.brushContainingView);
        this.shareBtn = (ImageView)this.findViewById(R.id.shareBtn);
        this.undoBtn = (ImageView)this.findViewById(R.id.undoBtn);
        this.redoBtn = (ImageView)this.findViewById(R.id.redoBtn);
        this.backBtn = (ImageView)this.findViewById(R.id.backBtn);
        this.eraseBtn = (LinearLayout)this.findViewById(R.id.eraseBtn);
        this.restoreBtn = (LinearLayout)this.findViewById(R.id.restoreBtn);
        this.targetAreaBtn = (LinearLayout)this.findViewById(R.id.targetAreaBtn);
        this.eraseIcon = (ImageView)this.findViewById(R.id.iveraseBtn);
        this.targetAreaIcon = (ImageView)this.findViewById(R.id.ivtarget_area_btn);
        this.restoreIcon = (ImageView)this.findViewById(R.id.ivrestoreBtn);
        this.offsetSeekBar = (AppCompatSeekBar)this.findViewById(R.id.offsetSeekBar);
        this.widthSeekBar = (AppCompatSeekBar)this.findViewById(R.id.widthSeekBar);
        this.thresholdSeekBar = (AppCompatSeekBar)this.findViewById(R.id.thresholdSeekBar);
        this.eraseText = (Text_View)this.findViewById(R.id.txterase);
        this.restoreText = (Text_View)this.findViewById(R.id.txtrestore);
        this.autoEraseText = (Text_View)this.findViewById(R.id.txtautoerase);
        Display display = this.getWindowManager().getDefaultDisplay();
        this.screenSize = new Point();
        display.getSize(this.screenSize);
        // 66 dp converted to pixels; at density 3 this gives 198.
        this.toolbarOffset = this.getResources().getDisplayMetrics().density * 66;
        this.screenWidth = this.screenSize.x;
        this.screenHeight = this.screenSize.y;
        // Undo has two paths. With the segmented result showing and no history left, it swaps back
        // to the fitted original and arms redo to return. Otherwise, only while no gesture is
        // active, it moves the last entry of each parallel list to its undone twin and replays
        // what remains.
        this.undoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CutOut.this.undoFromBase && CutOut.this.regionPoints.size() == 0) {
                    CutOut.this.showBitmap(CutOut.this.maskBitmap, false);
                    CutOut.this.redoFromBase = true;
                    CutOut.this.redoBtn.setEnabled(true);
                } else if (CutOut.this.touchState == 0) {
                    // Clearing this stops a later threshold change from refilling and committing
                    // over the entry just undone.
                    CutOut.this.commitPending = false;
                    int s = CutOut.this.paths.size();
                    if(s != 0) {
                        // Before segmentation succeeded, undoing the last entry leaves nothing
                        // more to undo, so the button is disabled; after it, the button stays on
                        // for the swap to the original.
                        if(!CutOut.this.isPristine && s == 1) {
                            CutOut.this.undoBtn.setEnabled(false);
                        }

                        // All four lists are popped at the same index so they stay aligned.
                        int i = s - 1;
                        CutOut.this.undoneRegionPoints.add(CutOut.this.regionPoints.remove(i));
                        CutOut.this.undonePaths.add(CutOut.this.paths.remove(i));
                        CutOut.this.undoneModes.add(CutOut.this.modes.remove(i));
                        CutOut.this.undoneWidths.add(CutOut.this.widths.remove(i));
                        if(!CutOut.this.redoBtn.isEnabled()) {
                            CutOut.this.redoBtn.setEnabled(true);
                        }

                        // Replays the remaining history from baseBitmap; false also redraws the
                        // restore tint in mode 2 and refreshes the view.
                        CutOut.this.redrawCanvas(false);
                    }
                }

            }
        });
        this.backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CutOut.this.onBackPressed();
            }
        });
        // Mirrors undo: it first returns from the original to the segmented result if undo swapped
        // it, otherwise re-applies the most recently undone entry.
        this.redoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CutOut.this.redoFromBase) {
                    CutOut.this.showBitmap(CutOut.this.baseBitmap, true);
                    CutOut.this.redoFromBase = false;
                    // Redo stays enabled only if undone entries remain to replay.
                    CutOut.this.redoBtn.setEnabled(CutOut.this.undonePaths.size() > 0);
                } else if (CutOut.this.touchState == 0) {
                    CutOut.this.commitPending = false;
                    int s = CutOut.this.undonePaths.size();
                    if(s != 0) {
                        if(!CutOut.this.isPristine && s == 1) {
                            CutOut.this.redoBtn.setEnabled(false);
                        }

                        int i = s - 1;
                        CutOut.this.regionPoints.add(CutOut.this.undoneRegionPoints.remove(i));
                        CutOut.this.paths.add(CutOut.this.undonePaths.remove(i));
                        CutOut.this.modes.add(CutOut.this.undoneModes.remove(i));
                        CutOut.this.widths.add(CutOut.this.undoneWidths.remove(i));
                        if(!CutOut.this.undoBtn.isEnabled()) {
                            CutOut.this.undoBtn.setEnabled(true);
                        }

                        CutOut.this.redrawCanvas(false);
                    }
                }

            }
        });
        // Saving waits for any gesture to end. In restore mode the canvas is first replayed with
        // skipInvalidate true, which leaves out the red tint, so the saved copy shows the real
        // image.
        this.shareBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CutOut.this.touchState == 0) {
                    if (CutOut.this.mode == 2 && CutOut.this.workBitmap != null) {
                        CutOut.this.redrawCanvas(true);
                    }

                    // The copy is taken on the UI thread before the save task starts, so edits
                    // made during the save don't change what is written.
                    CutOut.this.saveBackup();
                    (new CutOut.SaveImageTask()).execute(new String[0]);
                }

            }
        });
        eraseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CutOut.this.setEraseMode();
            }
        });

        // Restore paints from maskBitmap, so it is rebuilt from sourceBitmap if missing or
        // recycled; with no source either, the tap does nothing.
        this.restoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CutOut.this.maskBitmap == null || CutOut.this.maskBitmap.isRecycled()) {
                    if (CutOut.this.sourceBitmap != null) {
                        CutOut.this.maskBitmap = CutOut.this.fitSourceBitmap();
                    } else {
                        return;
                    }
                }

                CutOut.this.enterRestoreMode();
            }
        });
        this.targetAreaBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering target mode drops any pending fill commit; tapping the button again
                // while already in it keeps the commit pending.
                if (CutOut.this.mode != 4) {
                    CutOut.this.commitPending = false;
                }

                CutOut.this.widthContainer.setVisibility(View.INVISIBLE);
                CutOut.this.thresholdContainer.setVisibility(View.VISIBLE);
                // Coming from restore mode, the mode is changed before the replay because
                // redrawCanvas draws the red tint only in mode 2.
                if (CutOut.this.mode == 2) {
                    CutOut.this.mode = 4;
                    CutOut.this.redrawCanvas(false);
                }

                CutOut.this.brushView.setMode(2);
                CutOut.this.mode = 4;
                CutOut.this.highlightTab(CutOut.this.targetAreaBtn);
                CutOut.this.brushView.invalidate();
            }
        });
        // The extras choose the source: with isFromEdit, imageUri names an app-private file;
        // otherwise imageUri goes to the image loader.
        Bundle bundle = this.getIntent().getExtras();
        this.fromEdit = bundle.getBoolean("isFromEdit", false);
        this.fromCutCut = bundle.getBoolean("isCutCutImage", false);
        String imageUri = bundle.getString("imageUri");
        if (this.fromEdit) {
            FileInputStream triedImg = null;
            Bitmap newImg = null;

            try {
                // openFileInput resolves the name in the app's private files directory.
                triedImg = this.openFileInput(imageUri);
                newImg = BitmapFactory.decodeStream(triedImg);

                try {
                    triedImg.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }

                this.sourceBitmap = newImg;
            } catch (Exception loadError) {
                this.sourceBitmap = null;
            }

            // LoadImageTask needs sourceBitmap, so it starts only after a successful decode.
            if (this.sourceBitmap != null) {
                LoadImageTask loadImageTask = new LoadImageTask();
                loadImageTask.execute(new Void[0]);
            } else {
                Toast.makeText(this.getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
            }
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            // Resized to the display width and cached on disk but not in memory; the listener
            // receives the result.
            RequestBuilder imageRequest = Glide.with(this.getApplicationContext()).asDrawable().transform(new ResizeTransformation(this.displayWidth)).load(imageUri)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true));

            imageRequest.listener(new CutOut.ImageLoadListener(this));
            imageRequest.submit();
        }

    }

    /**
     * Resets all three tabs to their plain icon and black label, then marks the one whose id
     * matches btn with its selected icon and a red label; any other view leaves all three plain.
     */
    public final void highlightTab(View btn) {
        this.eraseIcon.setImageResource(R.drawable.erase_btn);
        this.eraseText.setTextColor(this.getResources().getColor(R.color.black));
        this.targetAreaIcon.setImageResource(R.drawable.target_area_btn);
        this.restoreText.setTextColor(this.getResources().getColor(R.color.black));
        this.restoreIcon.setImageResource(R.drawable.restore_button);
        this.autoEraseText.setTextColor(this.getResources().getColor(R.color.black));
        int id = btn.getId();
        Text_View selectedText;
        if (id == R.id.eraseBtn) {
            this.eraseIcon.setImageResource(R.drawable.erase_selected);
            selectedText = this.eraseText;
        } else if (id == R.id.restoreBtn) {
            this.restoreIcon.setImageResource(R.drawable.restore_selected);
            selectedText = this.restoreText;
        } else {
            if (id != R.id.targetAreaBtn) {
                return;
            }
            this.targetAreaIcon.setImageResource(R.drawable.target_area_selected);
            selectedText = this.autoEraseText;
        }
        selectedText.setTextColor(this.getResources().getColor(R.color.red));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On RESULT_OK, background removal runs again on the fitted original.
        if (requestCode == 30 && resultCode == RESULT_OK && !this.isPristine) {
            Bitmap bitmap = this.maskBitmap;
            if (bitmap != null) {
                this.removeBackground(bitmap);
            }
        }

    }

    /**
     * Scales sourceBitmap to fit the screen, keeping its aspect ratio: landscape images take the
     * screen width, others the screen height. Example: 2000×1000 on a 1080-wide screen gives
     * 1080×540 at scale 0.54. If fitting would enlarge the image, the source itself is returned,
     * so maskBitmap and sourceBitmap then refer to one object.
     */
    public Bitmap fitSourceBitmap() {
        float w = (float)this.sourceBitmap.getWidth();
        float h = (float)this.sourceBitmap.getHeight();
        float newH;
        float newW;
        if (w > h) {
            newW = (float)this.screenWidth;
            newH = newW * h / w;
        } else {
            newH = (float)this.screenHeight;
            newW = newH * w / h;
        }

        if (!(newW > w) && !(newH > h)) {
            Bitmap fitImgBitmap = Bitmap.createBitmap((int)newW, (int)newH, Bitmap.Config.ARGB_8888);
            Canvas tmpCanvas = new Canvas(fitImgBitmap);
            float scale = newW / w;
            Matrix scale2Mat = new Matrix();
            // Vertical centring shift; newH comes from the same ratio, so it is at or near zero,
            // e.g. (540 − 1000 × 0.54) / 2 = 0.
            scale2Mat.postTranslate(0.0F, (newH - h * scale) / 2.0F);
            // preScale after postTranslate makes the scale apply to each point first and the shift
            // second.
            scale2Mat.preScale(scale, scale);

            Paint intPaint = new Paint();
            // Filtering smooths the downscaled pixels.
            intPaint.setFilterBitmap(true);
            tmpCanvas.drawBitmap(this.sourceBitmap, scale2Mat, intPaint);
            return fitImgBitmap;
        } else {
            return this.sourceBitmap;
        }
    }

    /**
     * Replaces the canvas contents with targetBitmap and shows workBitmap. isRedo true means the
     * segmented result is showing, which also enables undo so it can step back to the original.
     */
    public final void showBitmap(Bitmap targetBitmap, boolean isRedo) {
        this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.canvas.drawBitmap(targetBitmap, 0.0F, 0.0F, (Paint) null);
        this.drawingImageView.setImageBitmap(this.workBitmap);
        this.undoFromBase = isRedo;
        this.undoBtn.setEnabled(isRedo);
    }

    /**
     * Any earlier copy is dropped first; with no workBitmap the previous savedBitmap is left as it
     * was.
     */
    public final void saveBackup() {
        if (this.workBitmap != null) {
            savedBitmap = null;
            savedBitmap = this.workBitmap.copy(this.workBitmap.getConfig(), true);
        }

    }

    /**
     * Moves the brush preview to the touch point in view coordinates, with the current offset and
     * a radius of half the brush size, e.g. 30 for the default 60.
     */
    public void updateBrush(float offsetX, float offsetY) {
        this.brushView.offset = this.verticalOffset;
        this.brushView.centerX = offsetX;
        this.brushView.centerY = offsetY;
        this.brushView.radius = this.brushSize / 2.0F;
        this.brushView.invalidate();
    }

    /**
     * Builds the restore view: a copy of the current work, then the original under a translucent
     * red tint, then the copy on top, so removed areas show the original tinted and kept areas
     * look unchanged. This is done only when not already in restore mode.
     */
    public void enterRestoreMode() {
        if (this.workBitmap != null && this.mode != 2 && this.maskBitmap != null) {
            Bitmap tmpBitmap = this.workBitmap.copy(this.workBitmap.getConfig(), false);
            this.canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, (Paint)null);
            this.canvas.drawColor(Color.argb(91, 253, 2, 2));
            this.canvas.drawBitmap(tmpBitmap, 0.0F, 0.0F, (Paint)null);
        }

        this.widthContainer.setVisibility(View.VISIBLE);
        this.thresholdContainer.setVisibility(View.INVISIBLE);
        this.mode = 2;
        this.highlightTab(this.restoreBtn);
        this.brushView.setMode(1);
        this.brushView.invalidate();
    }

    /**
     * Coming from restore mode, the mode is set to 1 before the replay so the red tint isn't
     * drawn; with no history the canvas is simply reset to baseBitmap.
     */
    public void setEraseMode() {
        this.widthContainer.setVisibility(View.VISIBLE);
        this.thresholdContainer.setVisibility(View.INVISIBLE);
        if (this.mode == 2) {
            this.mode = 1;
            if (this.paths.size() > 0) {
                this.redrawCanvas(false);
            } else {
                this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.canvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, (Paint)null);
            }
        }

        this.mode = 1;
        this.highlightTab(this.eraseBtn);
        this.brushView.setMode(1);
        this.brushView.invalidate();
    }

    public final void onCutOutFailed() {
        AppState.hideProgress();
        Toast.makeText(this.getApplicationContext(), "Failed to creating Cut Out", Toast.LENGTH_SHORT).show();
    }

    /**
     * Empties all four undone lists together, keeping them aligned; called on touch-down when
     * undone entries exist and after a committed fill.
     */
    public void clearRedo() {
        this.redoBtn.setEnabled(false);
        this.undoneRegionPoints.clear();
        this.undonePaths.clear();
        this.undoneWidths.clear();
        this.undoneModes.clear();
    }


    /**
     * Runs the target-area fill on this thread's looper after 100 ms, with the threshold bar
     * hidden and disabled and the progress bar showing, then restores the controls 100 ms after
     * the fill ends.
     */
    public final void scheduleFill() {
        this.thresholdContainer.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.thresholdSeekBar.setEnabled(false);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A re-fill first copies the previous fill's pixels back from maskBitmap and drops
                // its history entry, so the new tolerance replaces that fill rather than adding to
                // it. Only a mode 6 entry at the end of history is reverted.
                if (CutOut.this.fillPending) {
                    int s = CutOut.this.paths.size() - 1;
                    if((Integer)CutOut.this.modes.get(s) == 6) {
                        Vector<Point> rp = CutOut.this.regionPoints.get(s);

                        for(int j = 0; j < rp.size(); ++j) {
                            Point pp = rp.get(j);
                            CutOut.this.workBitmap.setPixel(pp.x, pp.y, CutOut.this.maskBitmap.getPixel(pp.x, pp.y));
                        }

                        CutOut.this.regionPoints.remove(s);
                        CutOut.this.paths.remove(s);
                        CutOut.this.modes.remove(s);
                        CutOut.this.widths.remove(s);
                    }
                }

                try {
                    // The target colour is read from the current image at the seed. Any exception
                    // from the fill is caught so the progress bar is still hidden below.
                    CutOut.floodFill(CutOut.this, CutOut.this.workBitmap, new Point(CutOut.this.seedX, CutOut.this.seedY), CutOut.this.workBitmap.getPixel(CutOut.this.seedX, CutOut.this.seedY), 0);
                } catch (Exception error) {
                    error.printStackTrace();
                }

                // currentPoints now holds the filled pixels; committing records them as a mode 6
                // entry and, as a new edit, discards redo.
                if (CutOut.this.commitPending) {
                    CutOut.commitStroke(CutOut.this);
                    CutOut.this.clearRedo();
                    CutOut.this.undoBtn.setEnabled(true);
                    CutOut.this.redoBtn.setEnabled(false);
                }

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CutOut.this.progressBar.setVisibility(View.INVISIBLE);
                        // The threshold bar comes back only if target mode is still active.
                        if (CutOut.this.mode == 4) {
                            CutOut.this.thresholdContainer.setVisibility(View.VISIBLE);
                        }

                        CutOut.this.thresholdSeekBar.setEnabled(true);
                    }
                }, 100L);
            }
        }, 100L);
    }

    /**
     * Appends the current stroke or fill to history. When it already holds maxHistory entries, the
     * oldest is first drawn permanently into baseBitmap with the paint redrawCanvas uses and
     * removed from all four lists, so with the default of 10 the count stays at 10. Tool mode 4 is
     * stored as 6.
     */
    public static void commitStroke(CutOut theClass) {
        int i;
        if (theClass.paths.size() >= theClass.maxHistory) {
            // Only index 0, the oldest entry, is folded in per call.
            for(i = 0; i < 1; ++i) {
                int w = (Integer)theClass.widths.get(i);
                int m = (Integer)theClass.modes.get(i);
                Paint p = new Paint();
                Canvas c;
                Vector<Point> cp;
                if (theClass.baseBitmap != null) {
                    if (m == 1) {
                        c = new Canvas(theClass.baseBitmap);
                        p.setColor(0);
                        p.setStyle(Paint.Style.STROKE);
                        p.setAntiAlias(true);
                        p.setStrokeJoin(Paint.Join.ROUND);
                        p.setStrokeCap(Paint.Cap.ROUND);
                        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        p.setStrokeWidth((float)w);
                    } else {
                        // A fill entry is folded by clearing its recorded pixels in baseBitmap; no
                        // path is drawn for it.
                        if (m != 2) {
                            if (m == 6) {
                                cp = theClass.regionPoints.get(i);

                                for(int j = 0; j < cp.size(); ++j) {
                                    Point pp = cp.get(j);
                                    theClass.baseBitmap.setPixel(pp.x, pp.y, 0);
                                }
                            }
                            // continue ends only this iteration, so the entry is still removed
                            // from the lists after the loop.
                            continue;
                        }

                        c = new Canvas(theClass.baseBitmap);
                        p.setStrokeWidth((float)w);
                        p.setStyle(Paint.Style.STROKE);
                        p.setAntiAlias(true);
                        p.setStrokeJoin(Paint.Join.ROUND);
                        p.setStrokeCap(Paint.Cap.ROUND);
                        // The shader repeats maskBitmap from the canvas origin; as it has the
                        // canvas size, each stroke pixel takes the original's pixel at the same
                        // position.
                        BitmapShader shader = new BitmapShader(theClass.maskBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        p.setColor(-1);
                        p.setShader(shader);
                    }

                    c.drawPath(theClass.paths.get(i), p);
                }
            }

            theClass.regionPoints.remove(0);
            theClass.paths.remove(0);
            theClass.modes.remove(0);
            theClass.widths.remove(0);
        }

        // When history was empty, this first commit enables undo and disables redo.
        if (theClass.paths.size() == 0) {
            theClass.undoBtn.setEnabled(true);
            theClass.redoBtn.setEnabled(false);
        }

        // Tool modes 1 and 2 are stored as they are; target mode 4 becomes history mode 6, which
        // redrawCanvas replays from region points.
        if (theClass.mode == 1) {
            theClass.modes.add(1);
        } else if (theClass.mode == 2) {
            theClass.modes.add(2);
        } else if (theClass.mode == 4) {
            theClass.modes.add(6);
        }

        theClass.widths.add(theClass.strokeSize);
        theClass.paths.add(theClass.currentPath);
        // Fresh objects replace the committed ones, which the history lists now hold.
        theClass.currentPath = new Path();
        theClass.regionPoints.add(theClass.currentPoints);
        theClass.currentPoints = new Vector();
    }

    public float currentZoom() {
        return this.drawingImageView.getCurrentZoom();
    }

    public PointF getTranslation() {
        return this.drawingImageView.getTransForm();
    }

    /**
     * Starts background segmentation of srcImage off the UI thread and, on success, replaces
     * baseBitmap's contents with the returned foreground and shows it.
     */
    public final void removeBackground(Bitmap srcImage) {
        VisionContext.init(this.getApplicationContext());
        AppState.showProgress(this);
        VisionContext visionContext = VisionContext.getInstance();
        new SegmenterClient(visionContext);
        SegmentOptions options = new SegmentOptions(0, true, 2, null);
        SegmentEngine engine;
        // Engines are cached in INSTANCES by context name and options; the class lock lets
        // concurrent callers share one engine instead of each creating its own.
        synchronized (SegmentEngine.class) {
            String name = visionContext.getName();
            InstanceKey<SegmentOptions> key = new InstanceKey<>(name, options);
            engine = SegmentEngine.INSTANCES.get(key);
            if (engine == null) {
                engine = new SegmentEngine(visionContext, options);
                SegmentEngine.INSTANCES.put(key, engine);
            }
            ModelRegistry registry = ModelRegistry.Holder.INSTANCE;
            Context context = visionContext.context;
            // The store gets the application context when there is one, else the given context.
            synchronized (registry) {
                ContextStore store = ContextProvider.Holder.INSTANCE;
                if (context == null) {
                    throw new IllegalArgumentException("applicationContext can't be null");
                }
                Context applicationContext = context.getApplicationContext();
                store.context = applicationContext == null ? context : applicationContext;
                registry.attach(context);
            }
            // Logs an event carrying the same option values as the engine key.
            registry.record(new LogEvent(0, true, 2, visionContext.getDescriptor(), 1));
        }

        ImageFrame frame = new ImageFrame();
        int width = srcImage.getWidth();
        int height = srcImage.getHeight();
        frame.bitmap = srcImage;
        ImageFrame.Metadata metadata = frame.metadata;
        metadata.width = width;
        metadata.height = height;
        ByteBuffer frameBuffer = frame.byteBuffer;
        // An existing byte buffer is replaced by a copy, and the source is rewound after copying
        // so its position is left at 0.
        if (frameBuffer != null) {
            ByteBuffer copy = ByteBuffer.allocate(frameBuffer.capacity());
            ((Buffer) frameBuffer).rewind();
            copy.put(frameBuffer);
            ((Buffer) frameBuffer).rewind();
            ((Buffer) copy).flip();
            frame.byteBuffer = copy;
        }
        // Preparation runs once per frame. A frame with no buffer is converted through toBitmap
        // and given metadata matching that bitmap. A buffered YV12 frame is converted to NV21, and
        // any buffered frame not already NV21 gets NV21 metadata with its old size and rotation.
        synchronized (frame) {
            if (!frame.prepared) {
                ByteBuffer currentBuffer = frame.byteBuffer;
                if (currentBuffer == null) {
                    if (frame.bytes == null && currentBuffer == null && frame.bitmap == null) {
                        throw new IllegalStateException("At least one of bytes, byteBuffer or bitmap should be not null");
                    }
                    Bitmap bitmap = frame.toBitmap();
                    frame.bitmap = bitmap;
                    ImageFrame.Metadata bitmapMetadata = new ImageFrame.Metadata();
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    bitmapMetadata.width = bitmapWidth;
                    bitmapMetadata.height = bitmapHeight;
                    frame.metadata = bitmapMetadata;
                } else {
                    int format = frame.metadata.format;
                    if (format != ImageFormat.NV21) {
                        if (format == ImageFormat.YV12) {
                            ((Buffer) currentBuffer).rewind();
                            int limit = currentBuffer.limit();
                            byte[] bytes = new byte[limit];
                            currentBuffer.get(bytes, 0, limit);
                            frame.byteBuffer = ByteBuffer.wrap(FrameConverter.toNv21(bytes));
                        }
                        ImageFrame.Metadata oldMetadata = frame.metadata;
                        int oldWidth = oldMetadata.width;
                        int oldHeight = oldMetadata.height;
                        int rotation = oldMetadata.rotation;
                        frame.metadata = new ImageFrame.Metadata(oldWidth, oldHeight, rotation, ImageFormat.NV21, 0, 0L, null, (byte) 0);
                    }
                }
                frame.prepared = Boolean.TRUE;
            }
        }

        SegmentOptions engineOptions;
        // The event is built from the options and descriptor of the engine actually used.
        LogEvent event = new LogEvent((engineOptions = engine.options).mode, engineOptions.enabled, engineOptions.level, engine.visionContext.getDescriptor(), 1);
        SegmentCall segmentCall = new SegmentCall(engine, frame, event);
        Executor worker = TaskExecutor.instance.executorService;
        // If the executor refuses the task, the error goes to the task, so the listener still
        // runs.
        TaskImpl<SegmentResult> task = TaskHelper.helper.callInBackground(worker, segmentCall);
        Executor callback = TaskExecutor.instance.executor;
        task.addOnCompleteListener(callback, new OnCompleteListener<SegmentResult>() {
            @Override
            public void onComplete(TaskImpl result) {
                if (!result.isSuccessful()) {
                    CutOut.this.onCutOutFailed();
                    return;
                }
                // If onDestroy has released baseBitmap, the result is not drawn.
                if (CutOut.this.baseBitmap == null) {
                    return;
                }
                // The cut is baked into baseBitmap, which every redraw starts from; maskBitmap
                // stays the original, so one undo still shows it.
                Canvas c = new Canvas(CutOut.this.baseBitmap);
                c.drawColor(0, PorterDuff.Mode.CLEAR);
                c.drawBitmap(((SegmentResult) result.getResult()).getForeground(), 0.0F, 0.0F, null);
                // From here undo can step back to the original, since showBitmap sets
                // undoFromBase.
                CutOut.this.isPristine = true;
                CutOut.this.showBitmap(CutOut.this.baseBitmap, true);
                AppState.hideProgress();
            }
        });
    }

    /**
     * Scanline flood fill from node: each dequeued point fills its row left and right while pixels
     * stay similar to targetColor, writing replacementColor, recording each pixel in currentPoints
     * and queuing similar pixels directly above and below. A targetColor of 0 ends at once and
     * cancels the pending commit, as isSimilarColor rejects 0.
     */
    public static void floodFill(CutOut theClass, Bitmap image, Point node, int targetColor, int replacementColor) {
        if (targetColor == 0) {
            theClass.commitPending = false;
            return;
        }

        LinkedList<Point> q = new LinkedList<>();
        q.add(node);

        while(q.size() > 0) {
            Point n = q.poll();
            // With the replacement of 0 that scheduleFill passes, a point queued twice is skipped
            // here once its pixel is filled, because 0 never counts as similar.
            if (n != null && theClass.isSimilarColor(image.getPixel(n.x, n.y), targetColor)) {
                // e starts one pixel right of the node, so the node itself is filled only by the
                // left walk.
                Point e = new Point(n.x + 1, n.y);

                // walk left from the node, then right from the point next to it
                while(n.x >= 0 && theClass.isSimilarColor(image.getPixel(n.x, n.y), targetColor)) {
                    try {
                        image.setPixel(n.x, n.y, replacementColor);
                        theClass.currentPoints.add(new Point(n.x, n.y));
                        if (n.y > 0 && theClass.isSimilarColor(image.getPixel(n.x, n.y - 1), targetColor)) {
                            q.add(new Point(n.x, n.y - 1));
                        }

                        if (n.y < image.getHeight() - 1 && theClass.isSimilarColor(image.getPixel(n.x, n.y + 1), targetColor)) {
                            q.add(new Point(n.x, n.y + 1));
                        }
                        // n is moved in place; e keeps its own starting copy.
                        --n.x;
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }

                // The right walk stops at the bitmap's width or at the first dissimilar pixel.
                while(e.x < image.getWidth() && theClass.isSimilarColor(image.getPixel(e.x, e.y), targetColor)) {
                    try {
                        image.setPixel(e.x, e.y, replacementColor);
                        theClass.currentPoints.add(new Point(e.x, e.y));
                        if (e.y > 0 && theClass.isSimilarColor(image.getPixel(e.x, e.y - 1), targetColor)) {
                            q.add(new Point(e.x, e.y - 1));
                        }

                        if (e.y < image.getHeight() - 1 && theClass.isSimilarColor(image.getPixel(e.x, e.y + 1), targetColor)) {
                            q.add(new Point(e.x, e.y + 1));
                        }
                        ++e.x;
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Alpha is ignored, and the value 0 never matches. Example with tolerance 25: red channels 200
     * and 180 differ by 20 and pass, but a blue difference of 30 makes the pixel fail.
     */
    public boolean isSimilarColor(int baseColor, int targetColor) {
        if (baseColor != 0 && targetColor != 0) {
            if (baseColor == targetColor) {
                return true;
            } else {
                int rDiff = Math.abs(Color.red(baseColor) - Color.red(targetColor));
                int gDiff = Math.abs(Color.green(baseColor) - Color.green(targetColor));
                int bDiff = Math.abs(Color.blue(baseColor) - Color.blue(targetColor));
                return rDiff <= this.colorTolerance && gDiff <= this.colorTolerance && bDiff <= this.colorTolerance;
            }
        } else {
            return false;
        }
    }

    /**
     * Rebuilds workBitmap from baseBitmap by replaying each history entry with its own paint: mode
     * 1 strokes clear pixels with SRC and colour 0, mode 2 strokes repaint the original through
     * the maskBitmap shader, and mode 6 entries clear their recorded pixels. skipInvalidate true
     * leaves out both the restore tint and the view refresh, as sharing needs.
     */
    public void redrawCanvas(boolean skipInvalidate) {
        this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.canvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, (Paint)null);

        for(int i = 0; i < this.paths.size(); ++i) {
            int w = (Integer)this.widths.get(i);
            int m = (Integer)this.modes.get(i);
            Paint p = new Paint();
            if (m == 1) {
                p.setColor(0);
                p.setStyle(Paint.Style.STROKE);
                p.setAntiAlias(true);
                p.setStrokeJoin(Paint.Join.ROUND);
                p.setStrokeCap(Paint.Cap.ROUND);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                p.setStrokeWidth((float)w);
            } else if (m != 2) {
                if (m == 6) {
                    Vector<Point> pointsVec = this.regionPoints.get(i);

                    for(int j = 0; j < pointsVec.size(); ++j) {
                        Point pt = pointsVec.get(j);
                        this.workBitmap.setPixel(pt.x, pt.y, 0);
                    }
                } else if (m == 7) {
                    Bitmap ob = this.workBitmap.copy(this.workBitmap.getConfig(), true);
                    Canvas oc = new Canvas(ob);
                    oc.drawBitmap(this.workBitmap, 0.0F, 0.0F, (Paint)null);
                    Canvas mc = new Canvas(this.workBitmap);
                    mc.drawColor(0, PorterDuff.Mode.CLEAR);
                    Paint maskPaint = new Paint();
                    mc.drawPath(this.paths.get(i), maskPaint);
                    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    mc.drawBitmap(ob, 0.0F, 0.0F, maskPaint);
                    continue;
                }
                // Mode 6 entries were applied pixel by pixel above, so the path drawing below is
                // skipped.
                continue;
            } else {
                p.setStrokeWidth((float)w);
                p.setStyle(Paint.Style.STROKE);
                p.setAntiAlias(true);
                p.setStrokeJoin(Paint.Join.ROUND);
                p.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader shader = new BitmapShader(this.maskBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                p.setColor(-1);
                p.setShader(shader);
            }

            this.canvas.drawPath(this.paths.get(i), p);
        }

        if (!skipInvalidate) {
            // In restore mode the replayed image is laid over the tinted original, as in
            // enterRestoreMode.
            if (this.mode == 2) {
                Bitmap tmpBitmap = this.workBitmap.copy(this.workBitmap.getConfig(), false);
                this.canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, (Paint)null);
                this.canvas.drawColor(Color.argb(91, 253, 2, 2));
                this.canvas.drawBitmap(tmpBitmap, 0.0F, 0.0F, (Paint)null);
            }

            this.drawingImageView.invalidate();
        }

    }

    /**
     * Relays the loader's result to the UI thread; returning false in both callbacks leaves
     * Glide's normal handling of the target in place.
     */
    public class ImageLoadListener implements RequestListener {
        public final CutOut activity;

        public ImageLoadListener(CutOut act) {
            this.activity = act;
        }

        @Override
        public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
            // The loader calls back off the UI thread, where a toast can't be made.
            this.activity.runOnUiThread(() -> Toast.makeText(this.activity.getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show());
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable drawable = (Drawable) resource;
            // BitmapLoadTask receives this listener and the loaded drawable.
            this.activity.runOnUiThread(new BitmapLoadTask(this, drawable));
            return false;
        }
    }

    /**
     * Turns touches on the image into strokes, zoom gestures or fill taps, depending on mode and
     * pointer count.
     */
    public class DrawTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View touch, MotionEvent motionEvent) {
            int act = motionEvent.getAction();
            Log.d("Eneter Touch", "Eneter Touch...motionEvent..00");
            // A second finger before the stroke reaches moveThreshold moves cancels it: the
            // partial drawing is wiped by a replay, the path is reset, and the event goes to the
            // image view for zoom and pan. touchState 5 then keeps later moves from drawing and
            // the up from committing.
            if (motionEvent.getPointerCount() != 1 && !CutOut.this.strokeReady) {
                if (CutOut.this.moveCount > 0) {
                    if (CutOut.this.mode == 1 || CutOut.this.mode == 2) {
                        CutOut.this.redrawCanvas(false);
                        CutOut.this.currentPath.reset();
                    }

                    CutOut.this.moveCount = 0;
                }

                CutOut.this.drawingImageView.onTouchEvent(motionEvent);
                CutOut.this.touchState = 5;
            } else if (act == MotionEvent.ACTION_DOWN) {
                Log.d("Eneter Touch", "Eneter Touch...motionEvent..0");
                Log.v("CutOutActivity", "MotionEvent.ACTION_DOWN=" + act);
                CutOut.this.insideImage = false;
                CutOut.this.drawingImageView.onTouchEvent(motionEvent);
                CutOut.this.touchState = 1;
                CutOut.this.moveCount = 0;
                CutOut.this.strokeReady = false;
                if (CutOut.this.mode == 1 || CutOut.this.mode == 2) {
                    Log.v("CutOutActivity", "DRAWING_MODE 1,2");
                    TouchImageView tiv = (TouchImageView)touch;
                    CutOut theClass = CutOut.this;
                    Bitmap image = theClass.workBitmap;
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    float zoom = theClass.currentZoom();
                    // Touch point to bitmap pixel: subtract the brush offset and the image
                    // translation, then divide by zoom. Example: x 500, translation 100, zoom 2
                    // gives 200; y 800 with offset 200, translation 0 and zoom 2 gives 300.
                    y -= (float)theClass.verticalOffset;
                    // Starting a new stroke discards any undone entries, so redo can't replay them
                    // after it.
                    if (theClass.undonePaths.size() > 0) {
                        theClass.clearRedo();
                    }

                    PointF trans = theClass.getTranslation();
                    double dx = (double)(x - trans.x);
                    double dZoom = (double)zoom;
                    dx /= dZoom;
                    double dy = (double)(y - trans.y);
                    dy /= dZoom;
                    theClass.currentPath.moveTo((int)(float)dx, (int)(float)dy);
                    // Keeps the stroke's on-screen width equal to the brush: brush 60 at zoom 2
                    // gives 30 bitmap pixels.
                    theClass.strokeSize = (int)(theClass.brushSize / zoom);
                }

                CutOut.this.updateBrush(motionEvent.getX(), motionEvent.getY());
            } else if (act == MotionEvent.ACTION_MOVE) {
                Log.d("Eneter Touch", "Eneter Touch...motionEvent..2");
                if (CutOut.this.touchState == 1) {
                    Log.v("CutOutActivity", " MotionEvent.ACTION_MOVE " + act);
                    float xx = motionEvent.getX();
                    float yy = motionEvent.getY();
                    CutOut.this.updateBrush(xx, yy);
                    if (CutOut.this.mode == 1 || CutOut.this.mode == 2) {
                        TouchImageView tiv = (TouchImageView)touch;
                        CutOut theClass = CutOut.this;
                        Bitmap image = CutOut.this.workBitmap;
                        float x = xx;
                        float y = yy;
                        // Moves are counted only up to the threshold, where strokeReady is set
                        // once.
                        if (theClass.moveCount < theClass.moveThreshold) {
                            ++theClass.moveCount;
                            if (theClass.moveCount == theClass.moveThreshold) {
                                theClass.strokeReady = true;
                            }
                        }

                        float zoom = theClass.currentZoom();
                        y -= (float)theClass.verticalOffset;
                        PointF trans = theClass.getTranslation();
                        double dx = (double)(x - trans.x);
                        double dZoom = (double)zoom;
                        int pathX = (int)(float)(dx / dZoom);
                        double dy = (double)(y - trans.y);
                        int pathY = (int)(float)(dy / dZoom);
                        if (image != null) {

                            try {
                                // The stroke counts as inside once one point lies strictly within
                                // the bitmap; points on the zero row or column don't count.
                                if (!theClass.insideImage && pathX > 0 && pathX < image.getWidth() && pathY > 0 && pathY < image.getHeight()) {
                                    theClass.insideImage = true;
                                }
                            } catch (Exception error) {
                                Toast.makeText(theClass.getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(theClass.getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
                        }

                        // The whole path so far is drawn on each move, with the same paint the
                        // replay uses for this mode.
                        theClass.currentPath.lineTo(pathX, pathY);
                        Paint paint = new Paint();
                        if (CutOut.this.mode == 1) {
                            paint.setStrokeWidth((float)CutOut.this.strokeSize);
                            paint.setColor(0);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setAntiAlias(true);
                            paint.setStrokeJoin(Paint.Join.ROUND);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        } else if (CutOut.this.mode == 2) {
                            paint.setStrokeWidth((float)CutOut.this.strokeSize);
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setAntiAlias(true);
                            paint.setStrokeJoin(Paint.Join.ROUND);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            BitmapShader shader = new BitmapShader(CutOut.this.maskBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            paint.setColor(-1);
                            paint.setShader(shader);
                        }
                        if (CutOut.this.canvas != null) {
                            CutOut.this.canvas.drawPath(CutOut.this.currentPath, paint);
                            CutOut.this.drawingImageView.invalidate();
                        }
                    }
                }
            } else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_POINTER_UP) {
                if (CutOut.this.touchState == 1) {
                    // In target mode a tap seeds a fill. Tolerance resets to 25; setting the bar's
                    // progress reaches only onProgressChanged, which does nothing, so no refill
                    // starts from it. The tap is mapped with toolbarOffset, and only a point
                    // inside the bitmap arms commitPending and starts a fresh fill.
                    if (CutOut.this.mode == 4) {
                        CutOut.this.colorTolerance = 25;
                        CutOut.this.thresholdSeekBar.setProgress(25);
                        float xx = motionEvent.getX();
                        float yy = motionEvent.getY();
                        CutOut.this.commitPending = false;
                        float zoom = CutOut.this.currentZoom();
                        yy -= CutOut.this.toolbarOffset;
                        PointF trans = CutOut.this.getTranslation();
                        double dx = (double)(xx - trans.x);
                        double dZoom = (double)zoom;
                        int tX = (int)(float)(dx / dZoom);
                        double dy = (double)(yy - trans.y);
                        int tY = (int)(float)(dy / dZoom);
                        if (CutOut.this.workBitmap != null && tX >= 0 && tX < CutOut.this.workBitmap.getWidth() && tY >= 0 && tY < CutOut.this.workBitmap.getHeight()) {
                            CutOut.this.commitPending = true;
                            CutOut.this.seedX = tX;
                            CutOut.this.seedY = tY;
                            CutOut.this.fillPending = false;
                            CutOut.this.scheduleFill();
                        }
                    } else if ((CutOut.this.mode == 1 || CutOut.this.mode == 2) && CutOut.this.moveCount > 0 && CutOut.this.insideImage) {
                        CutOut.commitStroke(CutOut.this);
                    }
                }

                CutOut.this.strokeReady = false;
                CutOut.this.moveCount = 0;
                CutOut.this.touchState = 0;
            }

            if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_POINTER_UP) {
                CutOut.this.touchState = 0;
            }

            return true;
        }
    }

    public class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean b) {
            // Brush size is progress plus 20, so the bar's 0–150 range gives 20–170 px.
            CutOut.this.brushSize = (float)progress + 20.0F;
            CutOut.this.brushView.radius = CutOut.this.brushSize / 2.0F;
            CutOut.this.brushView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean b) {
            CutOut.this.verticalOffset = progress;
            float progressFloat = progress;
            BrushView brush = CutOut.this.brushView;
            // The preview moves by the change in offset; going from 200 to 250 moves it 50 px
            // down.
            brush.centerY = progressFloat - brush.offset + brush.centerY;
            brush.offset = progressFloat;
            brush.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean b) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Tolerance changes only when the bar is released. A refill happens only while the
            // last tap's fill is pending or committed with commitPending still set; fillPending
            // makes scheduleFill revert that fill first.
            if (CutOut.this.mode == 4) {
                CutOut.this.colorTolerance = seekBar.getProgress();
                if (CutOut.this.commitPending && CutOut.this.mode == 4) {
                    CutOut.this.fillPending = true;
                    CutOut.this.scheduleFill();
                }
            }
        }
    }

    /**
     * Builds the working bitmaps off the UI thread, then resets history and wires up the editing
     * controls on it.
     */
    public final class LoadImageTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Bitmaps from an earlier load are released first.
            if (CutOut.this.maskBitmap != null) {
                CutOut.this.maskBitmap.recycle();
                CutOut.this.maskBitmap = null;
            }

            if (CutOut.this.workBitmap != null) {
                CutOut.this.workBitmap.recycle();
                CutOut.this.workBitmap = null;
            }

            CutOut.this.canvas = null;
            CutOut.this.maskBitmap = CutOut.this.fitSourceBitmap();
            // baseBitmap is a mutable ARGB_8888 copy, so segmentation results and folded history
            // can be drawn into it.
            CutOut.this.baseBitmap = CutOut.this.maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // workBitmap starts blank and receives baseBitmap; canvas draws only into it.
            CutOut.this.workBitmap = Bitmap.createBitmap(CutOut.this.baseBitmap.getWidth(), CutOut.this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            CutOut.this.canvas = new Canvas(CutOut.this.workBitmap);
            CutOut.this.canvas.drawBitmap(CutOut.this.baseBitmap, 0.0F, 0.0F, (Paint)null);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            CutOut.this.progressBar.setVisibility(View.INVISIBLE);
            CutOut.this.drawingImageView.setImageBitmap(CutOut.this.workBitmap);
            CutOut.this.undoBtn.setEnabled(false);
            CutOut.this.redoBtn.setEnabled(false);
            CutOut.this.regionPoints.clear();
            CutOut.this.undoneRegionPoints.clear();
            CutOut.this.paths.clear();
            CutOut.this.widths.clear();
            CutOut.this.modes.clear();
            CutOut.this.undonePaths.clear();
            CutOut.this.undoneWidths.clear();
            CutOut.this.undoneModes.clear();
            // With history empty, setEraseMode at most redraws baseBitmap before selecting the
            // erase tab.
            CutOut.this.setEraseMode();
            CutOut.this.updateBrush((float)(CutOut.this.screenSize.x / 2), (float)(CutOut.this.screenSize.y / 2));
            CutOut.this.drawingImageView.setOnTouchListener(CutOut.this.new DrawTouchListener());
            CutOut.this.widthSeekBar.setMax(150);
            // 40 on the bar for the default 60 px brush.
            CutOut.this.widthSeekBar.setProgress((int)(CutOut.this.brushSize - 20.0F));
            CutOut.this.widthSeekBar.setOnSeekBarChangeListener(CutOut.this.new WidthSeekListener());
            CutOut.this.offsetSeekBar.setMax(350);
            // Attached first, so the stroke offset and the brush follow the bar's start value.
            CutOut.this.offsetSeekBar.setOnSeekBarChangeListener(CutOut.this.new OffsetSeekListener());
            CutOut.this.offsetSeekBar.setProgress(CutOut.this.verticalOffset);
            CutOut.this.offsetSeekBar.setProgress(200);
            // Tolerance range 0–50, starting at 25.
            CutOut.this.thresholdSeekBar.setMax(50);
            CutOut.this.thresholdSeekBar.setProgress(25);
            CutOut.this.thresholdSeekBar.setOnSeekBarChangeListener(CutOut.this.new ThresholdSeekListener());
            // With isCutCutImage set, segmentation is skipped and the fitted image is edited as it
            // is.
            if (CutOut.this.maskBitmap != null && !CutOut.this.fromCutCut) {
                CutOut.this.removeBackground(CutOut.this.maskBitmap);
            }

        }
    }

    /**
     * Writes savedBitmap as a full-quality PNG named cutcutimage.png in app-private storage, then
     * returns that name with flags to the caller and finishes; any failure yields false and a
     * toast.
     */
    public class SaveImageTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            AppState.showProgress(CutOut.this);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                CutOut.this.savedImageName = "cutcutimage.png";
                FileOutputStream fos = CutOut.this.openFileOutput(CutOut.this.savedImageName, Context.MODE_PRIVATE);
                try {
                    // fos is closed whether compress returns or throws.
                    return CutOut.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } finally {
                    fos.close();
                }
            } catch (Exception error) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!CutOut.this.fromCutCut && CutOut.this.isPristine) {
            }

            AppState.hideProgress();
            if (!result) {
                Toast.makeText(CutOut.this.getApplicationContext(), "Image not saved, Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // The result names the saved file, passes isFromEdit through, and sets isFromCutCut to
            // true.
            Intent intent = new Intent(CutOut.this, CutPastePhoto.class);
            intent.putExtra("imageUri", CutOut.this.savedImageName);
            intent.putExtra("isFromEdit", CutOut.this.fromEdit);
            intent.putExtra("isFromCutCut", true);
            CutOut.this.setResult(RESULT_OK, intent);
            CutOut.this.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Releases every bitmap, including the static savedBitmap, then the shared progress and
        // app state.
        if (this.baseBitmap != null) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }

        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }

        if (this.maskBitmap != null) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }

        if (this.workBitmap != null) {
            this.workBitmap.recycle();
            this.workBitmap = null;
        }

        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }

        AppState.hideProgress();
        AppState.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result.
        this.finish();
    }
}
