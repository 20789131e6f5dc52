/*
 * Shows one image whose path arrives in the imagepath extra, and lets the user share or delete it.
 * onCreate starts a native ad load, schedules a delayed ad task, reads the path and loads the
 * image with Glide into the ImageView. onClick handles back, share and delete. A successful delete
 * asks the media scanner to rescan the path and then returns to MyAlbum. onDestroy removes the
 * pending delayed task.
 */
package com.selbetor.remov.MyCreation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selbetor.remov.R;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.IOException;

import ads.AdConfig;
import ads.AdHolder;
import ads.DelayedAdTask;
import ads.NativeAdLoadListener;

public class Preview extends AppCompatActivity implements View.OnClickListener {
    public ImageView previewImage;
    public Uri shareUri;
    public String imagePath;
    public Handler adHandler;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        NativeAd nativeAd = new NativeAd(this, AdConfig.nativeAdId);
        // The ad is kept in a static holder where other code can reach it; the listener is given
        // this activity.
        AdHolder.nativeAd = nativeAd;
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdLoadListener(this)).build());
        adHandler = new Handler(Looper.getMainLooper());
        // 900000 ms is 15 minutes; onDestroy removes the task if it has not run by then.
        adHandler.postDelayed(new DelayedAdTask(this),900000);
        ((TextView) findViewById(R.id.txt)).setText("Photo Viewer");
        previewImage = findViewById(R.id.share_image);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        // imagePath stays null when the activity is started without extras.
        if (getIntent().getExtras() != null) {
            imagePath = getIntent().getExtras().getString("imagepath");
        }
        if (getIntent().getExtras() != null) {
            // With extras the image is requested twice, here and again below, both times into the
            // same ImageView.
            RequestBuilder<Drawable> requestBuilder = Glide.with(Preview.this).load(getIntent().getExtras().getString("imagepath"));
            requestBuilder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    previewImage.setImageDrawable(drawable);
                }
            });
        }
        // This load runs whether or not extras were present, using imagePath.
        RequestBuilder<Drawable> requestBuilder = Glide.with(Preview.this).load(imagePath);
        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                previewImage.setImageDrawable(drawable);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // From Android M on, the file is shared as a content URI through the FileProvider
            // authority; older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shareUri = FileProvider.getUriForFile(Preview.this,
                        "com.selbetor.remov.provider",
                        new File(imagePath));
            } else {
                shareUri = Uri.fromFile(new File(imagePath));
            }
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            // The share text names the app and adds a store link built from the package name.
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By " + ":" +
                    " " + "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, "Share Image"));
        } else if (v.getId() == R.id.delete) {
            File file = new File(imagePath);
            boolean deleted = false;
            try {
                // Deletes the resolved path; if getCanonicalFile throws IOException, deleted stays
                // false and the failure message is shown.
                deleted = file.getCanonicalFile().delete();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (!deleted) {
                Toast.makeText(getApplicationContext(), "Image not deleted, Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Rescanning the deleted path lets the media store drop its entry, so the album query
            // no longer returns it.
            MediaScannerConnection.scanFile(Preview.this,
                    new String[]{file.toString()},
                    null, null);
            Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();
            finish();
            Intent intent = new Intent(Preview.this, MyAlbum.class);
            // CLEAR_TOP brings MyAlbum back by clearing any activities above it in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
