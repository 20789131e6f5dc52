/*
 * Android activity that lets the user pick one of a set of filters for the bitmap stored in the
 * application cache under "BlendFinal", preview it over the original at an adjustable opacity, and
 * write the result back. onCreate loads the source, builds a square thumbnail and starts
 * PreviewTask, which fills each filter button with a labelled, filtered copy of that thumbnail.
 * Tapping a button sets selectedFilter and runs ApplyTask, which filters the full-size source in
 * the background and hands the overlay to the ImgView. The seek bar drives that view's opacity,
 * and the confirm button composites resultBitmap over a copy of the source at that alpha before
 * SaveTask stores it. selectedFilter, sourceBitmap, resultBitmap and hasChanges are shared between
 * UI callbacks and background tasks.
 */
package com.selbetor.remov.Filters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.selbetor.remov.BlendMeApplication;
import com.selbetor.remov.Editor;
import com.selbetor.remov.R;

import java.util.ArrayList;

import blur.BlurUtil;

import filters.BlendHelper;
import filters.FilterSet;

import filterthumbnails.FilterConfig;

public class Filters_Act extends Activity {

	/**
	 * Passed every square thumbnail through encode before it is shown on a filter button.
	 */
	public BlendHelper encoder;
	public FilterSet filters = null;
	
	/**
	 * Index into the config arrays and into applyFilter's switch, where 0 means the unfiltered
	 * original; the click listener writes it on the UI thread and ApplyTask reads it in the
	 * background.
	 */
	public int selectedFilter = 0;
	
	/**
	 * Its viewIds, colors and labels arrays are read in parallel by filter position.
	 */
	public FilterConfig config = new FilterConfig(2);
	public AppCompatSeekBar opacitySeek;

	/**
	 * Filled in order by PreviewTask in the background, read by index in onProgressUpdate, and
	 * emptied when the task ends.
	 */
	public ArrayList<Bitmap> filterPreviewBitmaps = new ArrayList<>();
	public ImageView BgImageView;
	public ImgView imageV;
	/**
	 * bitmap50View is the centred square of the source scaled to the thumbnail size, and is the
	 * input for every preview filter.
	 */
	public Bitmap sourceBitmap, bitmap50View;
	/**
	 * Null until a filter is applied, and reset to null when filter 0 is applied; the confirm
	 * button then closes without saving.
	 */
	public Bitmap resultBitmap;
	/**
	 * True once any filter other than 0 is chosen, which makes onBackPressed ask for confirmation.
	 */
	public boolean hasChanges = false;
	public ProgressBar progressbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filters);

		((ImageView) findViewById(R.id.back)).setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		 ((TextView)findViewById(R.id.txt)).setText("Filter");
		((ImageView) findViewById(R.id.iv_right)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.iv_right)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Nothing applied, so close without touching the cache or setting a result.
				if (resultBitmap == null) {
					finish();
					return;
				}
				SaveTask saveTask = new SaveTask();
				// Saved as the preview shows it: the filter at the slider's strength over the source.
				Bitmap out = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
				Paint paint = new Paint();
				paint.setAlpha(imageV.getOpacity());
				// resultBitmap is built at the source's size, so drawing it at the origin covers
				// the whole copy.
				new Canvas(out).drawBitmap(resultBitmap, 0, 0, paint);
				saveTask.execute(out);
			}
		});
		

		imageV = (ImgView) findViewById(R.id.Filters_imageV);
		BgImageView = (ImageView) findViewById(R.id.Filters_BGImgv);
		opacitySeek = (AppCompatSeekBar) Filters_Act.this.findViewById(R.id.Filter_Opacity_Seek);
		progressbar=(ProgressBar)findViewById(R.id.progressbar);
		progressbar.setVisibility(View.INVISIBLE);

		int roundPix = (int) getResources().getInteger(R.integer.Filters_View_Icon_Round_Size);
		int strokePix = (int) getResources().getInteger(R.integer.Filters_View_Icon_Stroke_Size);
		
		filters = new FilterSet(Filters_Act.this);
		encoder = new BlendHelper();
		
		// filterViews is declared below config, and field initializers run in textual order, so
		// config already exists when that array is sized.
		for (int i = 0; i < config.viewIds.length; i++) {
			filterViews[i] = (ImageView) findViewById(config.viewIds[i]);
		}

		Bitmap bitmap = BlendMeApplication.instance.getBitmap("BlendFinal");
		sourceBitmap = bitmap;
		// Returning early leaves the filter buttons and seek bar without listeners, but the close
		// and confirm buttons were wired above and still finish the activity.
		if (bitmap == null) {
			Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
			return;
		}
		// Cropping to the centred square before scaling keeps thumbnails from being stretched; a
		// 1200x800 source becomes the 800x800 region starting at x=200, then is scaled to
		// thumbSize on each side.
		bitmap50View = cropSquare(bitmap);
		int thumbSize = getResources().getInteger(R.integer.Filters_View_Icon_Size);
		
		bitmap50View = Bitmap.createScaledBitmap(bitmap50View, thumbSize, thumbSize, false);

		BgImageView.setImageDrawable(new BitmapDrawable(Resources.getSystem(), sourceBitmap));
		// imageV cannot be sized until BgImageView has measured itself, so this waits for its
		// first draw.
		BgImageView.getViewTreeObserver().addOnPreDrawListener(new LayoutListener());

		for (int i = 0; i < filterViews.length; i++) {
			final int j = i;
			filterViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// selectedFilter is set before ApplyTask starts so the background work reads
					// the new index.
					int i = j;
					selectedFilter = i;
					hasChanges = i != 0;
					// Clearing every foreground leaves only the tapped button carrying the
					// selection marker.
					for (int k = 0; k < filterViews.length; k++) {
						filterViews[k].setImageBitmap(null);
					}
					ImageView iv = filterViews[i];
					// The background is always a BitmapDrawable, set either by the loop below or
					// by PreviewTask, which this cast relies on.
					Bitmap bmp = ((BitmapDrawable) filterViews[i].getBackground()).getBitmap();
					int color = config.colors[i];
					String label = config.labels[i];
					// mark the selected preview with a filled circle and its centred label
					Bitmap labeledBitmap = bmp.copy(bmp.getConfig(), true);
					Canvas canvas = new Canvas(labeledBitmap);
					Paint paint = new Paint();
					paint.setColor(color);
					// A radius equal to the full width from the centre reaches past every corner
					// of a square bitmap, so the circle fills the whole thumbnail with the
					// filter's colour.
					canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth(), paint);
					paint.setColor(Color.WHITE);
					paint.setTextAlign(Align.CENTER);
					paint.setTextSize(fitTextSize(label, (float) (bmp.getWidth() * 0.5)));
					// Baseline sits a sixth of the height below the centre; with a height of 120
					// it lands at 60 + 20 = 80.
					canvas.drawText(label, bmp.getWidth() / 2, bmp.getHeight() / 2 + bmp.getHeight() / 6, paint);
					iv.setImageBitmap(encoder.encode(cropSquare(labeledBitmap)));
					ApplyTask applyTask = new ApplyTask();
					applyTask.execute();
					// Default strength is 75%, with 50% for filters 5 and 14 and 100% for 31 and
					// 33; a changed value reaches OpacityListener and updates the view's alpha.
					opacitySeek.setProgress(75);
					if(selectedFilter==33){
						opacitySeek.setProgress(100);
					}
					if(selectedFilter==14){
						opacitySeek.setProgress(50);
					}
					if(selectedFilter==31){
						opacitySeek.setProgress(100);
					}
					if(selectedFilter==5){
						opacitySeek.setProgress(50);
					}
					
				}
			});
		}
		opacitySeek.setOnSeekBarChangeListener(new OpacityListener());

		// Every button starts with the same encoded square of the source, replaced one by one as
		// PreviewTask publishes; the thumbnail is already square, so this crop keeps all of it.
		Bitmap s = cropSquare(bitmap50View);
		s = encoder.encode(s);
		for (int i = 0; i < config.viewIds.length; i++) {
			filterViews[i].setBackground(new BitmapDrawable(getResources(), s));
		}

		PreviewTask previewTask = new PreviewTask();
		previewTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Sizes the effect view to the measured background once it has been laid out
	public class LayoutListener implements OnPreDrawListener {
		@SuppressWarnings("deprecation")
		@Override public boolean onPreDraw() {
		
			// Removed first so the sizing runs once; returning true lets this draw proceed.
			BgImageView.getViewTreeObserver().removeOnPreDrawListener(this);
			int finalHeight = BgImageView.getMeasuredHeight();
			int finalWidth = BgImageView.getMeasuredWidth();
			// Only when both dimensions are negative are they reset to zero.
			if (finalWidth < 0 && finalHeight < 0) {
				finalHeight = 0;
				finalWidth = 0;
			}

			imageV.setLayoutParams(new FrameLayout.LayoutParams(finalWidth, finalHeight, Gravity.CENTER));

			imageV.setImage(sourceBitmap);
			imageV.setAvailability(true);
			return true;
		}
	}

	// Maps the 0-100 seek progress to a 0-255 alpha for the effect layer
	public class OpacityListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Scales 0-100 to 0-255; progress 75 gives 191.25, truncated to 191, and 100 gives
			// 255.
			double d = progress * 2.55;
			int alpha = (int) d;
			
			imageV.setOpacity(alpha);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	public ImageView[] filterViews = new ImageView[config.viewIds.length];

	/**
	 * Filters the full-size source off the UI thread while the progress bar shows, stores the
	 * overlay in resultBitmap, and gives it to the effect view on completion; any exception falls
	 * back to the untouched source.
	 */
	public class ApplyTask extends AsyncTask<Void, Void, Bitmap> {
		@Override
		public void onPreExecute() {
			progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		public Bitmap doInBackground(Void... voids) {
			try {
				Bitmap bitmap = applyFilter(sourceBitmap, selectedFilter);
				try {
					// Redraws the filtered image fully opaque into a fresh bitmap of the same
					// config; if this throws, the filtered bitmap is used as it was.
					Bitmap redrawn = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
					Canvas canvas = new Canvas(redrawn);
					Paint paint = new Paint();
					paint.setAlpha(255);
					canvas.drawBitmap(bitmap, 0,0, paint);
					bitmap = redrawn;
				} catch (Exception e) {
				}
				// The filtered bitmap normally has the source's size, so overlayTexture uses all
				// of it.
				resultBitmap = overlayTexture(sourceBitmap, bitmap);
				return resultBitmap;
			} catch (Exception e) {
				return sourceBitmap;
			}
		}
		@Override
		public void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if (bitmap != null) {
				imageV.setEffectedImage(bitmap);
				// Filter 0 shows the source itself, so there is nothing to save.
				if (selectedFilter == 0) {
					resultBitmap = null;
				}
			}
			progressbar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs applyFilter on the thumbnail for each button index, labels the result and publishes the
	 * index so that button's background updates on the UI thread as soon as its preview is ready.
	 */
	public class PreviewTask extends AsyncTask<Bitmap, Integer, Void> {
		@Override
		public void onPreExecute() {
		}
		@Override
		public Void doInBackground(Bitmap... args) {
			for (int i = 0; i < filterViews.length; i++) {
				Bitmap sample = bitmap50View;
				// Index 0 keeps the thumbnail as is, because applyFilter's case 0 would return the
				// full-size source instead.
				if (i == 0) {
					filterPreviewBitmaps.add(addLabel(sample, config.colors[i], config.labels[i]));
				} else {
					sample = applyFilter(sample, i);
					filterPreviewBitmaps.add(addLabel(sample, config.colors[i], config.labels[i]));
				}
				publishProgress(i);
			}
			return null;
		}
		@Override
		public void onProgressUpdate(Integer... values) {
			// List position equals the button index because previews are appended in index order
			// from 0.
			filterViews[values[0]].setBackground(new BitmapDrawable(getResources(), filterPreviewBitmaps.get(values[0])));
		}
		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Each button's drawable keeps its own reference to its bitmap, so the list is no
			// longer needed.
			filterPreviewBitmaps.clear();
		}
	}
	
	/**
	 * Each case chains FilterSet, BlendHelper and BlurUtil operations on b and assigns b only in
	 * its final statement; the parameter hides the field of the same name, so previews can pass
	 * their own index.
	 */
	public Bitmap applyFilter(Bitmap b, int selectedFilter) {
		try {
			switch (selectedFilter) {

				// Ignores b and returns the full-size source.
				case 0:
					b = sourceBitmap;
					break;

				case 1:
					b = filters.render(filters.adjustColors(b, -43.0f, 1.34f, 114, 1.06f, 1.01f, 1.04f, 0.82f));
					break;
				case 2:
					b = filters.render(filters.adjustColors(b, -64.0f, 1.74f, 114, 1.1f, 1.06f, 1.06f, 0.75f));
					break;
				case 3:
					b = filters.bnw(b);
					break;
				case 4:
					b = filters.render(filters.adjustColors(b, -57.0f, 1.12f, 114, 1.1f, 1.06f, 1.11f, 0.76f));
					break;
				case 5:
					b = filters.warm(b);
					break;
				case 6:
					b = filters.cool(b);
					break;
				case 7:
					b = filters.render(filters.adjustColors(b, 7.0f, 1.0f, 0, 1.1f, 1.06f, 1.13f, 1.09f));
					break;
				case 8:
					b = filters.render(filters.adjustColors(b, -125.0f, 2.02f, 0, 1.1f, 1.06f, 1.13f, 0.83f));
					break;
				case 9:
					b = filters.render(filters.adjustColors(b, -34.0f, 1.9f, 0, 1.1f, 1.06f, 1.13f, 0.83f));
					break;
				case 10:
					// Cases 10, 20, 21, 22 and 24 decode a resource from filters.lutIds and scale
					// it to b's exact size so both inputs of the blend match pixel for pixel.
					b = filters.blendHelper.blend(
							filters.render(filters.adjustColors(b, 30.0f, 1.0f, 0, 1.1f, 1.06f, 1.13f, 0.73f)),
							Bitmap.createScaledBitmap(BitmapFactory.decodeResource(filters.context.getResources(), filters.lutIds[4]),
									b.getWidth(), b.getHeight(), false), 3);
					break;
				case 11:
					b = filters.render(filters.adjustColors(b, -3.0f, 1.0f, 108, 1.49f, 1.26f, 1.13f, 0.83f));
					break;
				case 12:
					Bitmap mask = filters.blendHelper.getBlurredMask(b, 10, filters.context);
					b = filters.tint(filters.blendHelper.blend(b, mask, 6), "#493c28", 7);
					break;
				case 13:
					b = filters.tint(filters.cool(b), "#ffffeb", 2);
					break;
				case 14:
					b = filters.combine(b, filters.tint(filters.tint(filters.tint(filters.warm(b), "#725546", 6), "#054e61", 5), 148));
					break;
				case 15:
					b = filters.render(filters.adjustColors(b, 7.0f, 1.0f, 140, 1.57f, 1.16f, 0.84f, 0.77f));
					break;
				case 16:
					b = filters.render(filters.adjustColors(b, -80.0f, 1.6f, 46, 1.49f, 1.16f, 0.84f, 0.77f));
					break;
				case 17:
					b = filters.render(filters.adjustColors(b, -74.0f, 1.0f, 46, 1.48f, 1.16f, 0.84f, 0.77f));
					break;
				case 18:
					// A solid colour layer the size of b, blended over it.
					Bitmap colorLayer = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_4444);
					colorLayer.eraseColor(Color.parseColor("#6c2133"));
					b = filters.blendHelper.blend(b, colorLayer, 5);
					break;
				case 19:
					b = filters.render(filters.adjustColors(b, -16.0f, 1.0f, 170, 1.17f, 0.97f, 1.27f, 0.85f));
					break;
				case 20:
					b = filters.blendHelper.blend(b,
							Bitmap.createScaledBitmap(BitmapFactory.decodeResource(filters.context.getResources(), filters.lutIds[3]),
									b.getWidth(), b.getHeight(), false), 6);
					break;
				case 21:
					Bitmap lut = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(filters.context.getResources(),
							filters.lutIds[2]), b.getWidth(), b.getHeight(), false);
					// The same scaled resource is blended onto the image twice.
					b = filters.blendHelper.blend(filters.blendHelper.blend(b, lut, 6), lut, 6);
					break;
				case 22:
					b = filters.blendHelper.blend(b,
							Bitmap.createScaledBitmap(BitmapFactory.decodeResource(filters.context.getResources(), filters.lutIds[1]),
									b.getWidth(), b.getHeight(), false), 6);
					break;
				case 23:
					b = filters.tint(filters.tint(filters.blendHelper.multiply(b, filters.tint(filters.bnw(b), 90)), "#3f0f40", 7), "#81ae80", 6);
					break;
				case 24:
					b = filters.blendHelper.blend(b,
							Bitmap.createScaledBitmap(BitmapFactory.decodeResource(filters.context.getResources(), filters.lutIds[0]),
									b.getWidth(), b.getHeight(), false), 6);
					break;
				case 25:
					b = filters.blendHelper.multiply(b, filters.tint(filters.render(filters.adjustColors(b, -37.0f, 1.83f, 71, 0.74f, 0.9f, 1.35f, 0.85f)), 128));
					break;
				case 26:
					b = filters.tint(b, "#3d107b", 7);
					break;
				case 27:
					b = filters.tint(filters.tint(filters.blendHelper.multiply(b, filters.tint(filters.contrast(b, 1.0f, 80.0f), 90)), "#724549", 5), "#834d69", 6);
					break;
				case 28:
					b = filters.tint(filters.tint(filters.blendHelper.multiply(b, filters.tint(filters.bnw(b), 90)), "#3f0f40", 7), "#80aeab", 6);
					break;
				case 29:
					b = filters.tint(b, "#205a85", 6);
					break;
				case 30:
					Bitmap w = filters.warm(b);
					// Two blurs of the warmed image, one with 9 and one with 17, are blended and
					// warmed again, then tinted before going over the original.
					Bitmap wb1 = BlurUtil.blur(w, 9);
					Bitmap wb2 = BlurUtil.blur(w, 17);
					w = filters.warm(filters.blendHelper.blend(wb2, wb1, 2));
					b = filters.blendHelper.blend(b, filters.tint(w, 128), 6);
					break;
				case 31:
					b = filters.vintage(b);
					break;
				case 32:
					Bitmap agray = filters.blendHelper.getBlurredMask(b, 10, filters.context);
					b = BlurUtil.blur(filters.blendHelper.blend(b, agray, 6), 11);
					break;
				case 33:
					b = BlurUtil.blur(b, 4);
					break;
				case 34:
					b = filters.fade(b);
					break;
				case 35:
					Bitmap parchment = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(filters.context.getResources(),
							R.drawable.old_paper), b.getWidth(), b.getHeight(), false);
					// A desaturated copy is blended with the old_paper drawable stretched to the
					// image size.
					b = filters.blendHelper.blend(filters.blendHelper.desaturate(b), parchment, 2);
					break;
				case 36:
					colorLayer = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_4444);
					colorLayer.eraseColor(Color.parseColor("#bd59d4"));
					colorLayer = filters.tint(colorLayer, 100);
					b = filters.blendHelper.blend(b, colorLayer, 5);
					break;
				default:
					// Any index outside 0 to 36 yields null rather than an image.
					return null;
			}
			return b;
		} catch (Exception e) {
			// b still holds the input at this point, because no case assigns it before its last
			// call succeeds.
			return b;
		}
	}

	/**
	 * Crops dest to the source's size around dest's centre and paints it over a copy of the
	 * source; for a 1000x800 dest and 900x800 source, dx is 50 and dy is 0, and any failure
	 * returns the source.
	 */
	public Bitmap overlayTexture(Bitmap source, Bitmap dest) {
		try {
			int dx = dest.getWidth() / 2 - source.getWidth() / 2;
			// Only the horizontal offset is clamped; a dest shorter than the source still gives a
			// negative dy.
			if (dx <= -1) {
				dx = 0;
			}
			int dy = dest.getHeight() / 2 - source.getHeight() / 2;
			dest = Bitmap.createBitmap(dest, dx, dy, source.getWidth(), source.getHeight());

			Bitmap bmOverlay = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());

			Canvas canvas = new Canvas(bmOverlay);
			// The source is drawn first so that transparent or partly transparent filtered pixels
			// let it show through under SRC_OVER.
			canvas.drawBitmap(source, 0, 0, null);
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			Shader shader = new BitmapShader(dest, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			canvas.drawRect(0, 0, dest.getWidth(), dest.getHeight(), paint);
			return bmOverlay;

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Image not found, Please try again", Toast.LENGTH_LONG).show();
			return source;
		}
	}

	/**
	 * Paints the bottom third of a copy in the filter's colour with the white label centred in
	 * that band, then crops and encodes it; with a height of 90 the band starts at 60 and the
	 * baseline is at 75.
	 */
	public Bitmap addLabel(Bitmap source, int color, String text) {
		Bitmap labeledBitmap = source.copy(source.getConfig(), true);
		Canvas canvas = new Canvas(labeledBitmap);
		Paint paint = new Paint();
		int y_plot = source.getHeight() - source.getHeight() / 3;
		paint.setColor(color);
		paint.setAlpha(255);
		canvas.drawRect(0, y_plot, source.getWidth(), source.getHeight(), paint);
		// now draw the white text
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.CENTER);
		// The text is sized to span about a quarter of the thumbnail's width.
		paint.setTextSize(fitTextSize(text, (float) (source.getWidth() * 0.25)));
		y_plot = source.getHeight() - source.getHeight() / 6;
		canvas.drawText(text, source.getWidth() / 2, y_plot, paint);
		return encoder.encode(cropSquare(labeledBitmap));
	}

	// Smallest text size whose measured width reaches widthToFit
	public final int fitTextSize(String s, float widthToFit) {
		Paint p = new Paint();
		int textSize = 0;
		// Starts at 1 and grows by one until the measured width reaches the target, so at least 1
		// is returned even when widthToFit is zero or less.
		do {
			textSize++;
			p.setTextSize(textSize);
		} while (p.measureText(s) < widthToFit);
		return textSize;
	}

	/**
	 * Returns the centred square whose side is the shorter dimension; a 600x900 bitmap gives the
	 * 600x600 region starting at y=150, and a failed crop returns the input.
	 */
	public Bitmap cropSquare(Bitmap bitmap) {
		try {
			if (bitmap.getWidth() >= bitmap.getHeight()) {
				bitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0,
						bitmap.getHeight(), bitmap.getHeight());
			} else {
				bitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(),
						bitmap.getWidth());
			}
			return bitmap;
		} catch (Exception e) {
			return bitmap;
		}
	}

	/**
	 * Puts the composite back in the cache under the key onCreate read it from, then on the UI
	 * thread sets RESULT_OK and finishes.
	 */
	public class SaveTask extends AsyncTask<Bitmap, Void, Void> {
		@Override
		public Void doInBackground(Bitmap... bitmaps) {
			BlendMeApplication.bitmapCache.put("BlendFinal", bitmaps[0]);
			return null;
		}
		@Override
		public void onPostExecute(Void aVoid) {
			progressbar.setVisibility(View.INVISIBLE);
			setResult(RESULT_OK, new Intent(Filters_Act.this, Editor.class));
			finish();
		}
		@Override
		public void onPreExecute() {
			progressbar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// With no unsaved filter the activity closes at once with a slide animation.
		if (!hasChanges) { 
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	 		finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to exit without save changes?");
			DialogInterface.OnClickListener buttonReset = new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.dismiss();
					// Clearing hasChanges before calling onBackPressed again makes that call take
					// the first branch and finish.
					hasChanges=false;
					onBackPressed();
				}
			};
			builder.setPositiveButton("YES", buttonReset);
			DialogInterface.OnClickListener buttonCancel = new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.dismiss();
				}
			};
			builder.setNegativeButton("NO", buttonCancel);
			// Dismissing with back or a tap outside keeps the activity open, like NO.
			builder.setCancelable(true);
			builder.show();
		}
	}
}
