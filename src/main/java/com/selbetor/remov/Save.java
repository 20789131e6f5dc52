/*
 * Final screen that previews the image whose path arrives in the finalpath extra and shares it,
 * either to one app named by package or through a system chooser. onCreate stores the path in
 * filePath and wires the share, back, home and rating buttons. Each share tap builds shareUri from
 * filePath at that moment: a FileProvider content URI on API 23 and above, a file URI below. A
 * missing extra leaves filePath null, and a share tap then throws when the File is built.
 */
package com.selbetor.remov;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;

import ads.BannerAdLoader;

public class Save extends AppCompatActivity implements OnClickListener {
    public String filePath;
    public ImageView previewImage;
    /**
     * Rebuilt on every share tap from filePath and used by both shareToApp and the chooser branch
     * in onClick.
     */
    public Uri shareUri;
    public ImageView homeButton;

    public Save() {
    }

    /**
     * Shares the image with the app of the given package; applicationName appears only in the
     * toast shown when that package is not installed.
     */
    public void shareToApp(String packageName, String applicationName) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            File file = new File(this.filePath);
            // The authority is the package name plus .provider; FileProvider throws
            // IllegalArgumentException unless a provider with that authority covers the file's
            // folder.
            Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", file);
            this.shareUri = uri;
        } else {
            Uri uri = Uri.fromFile(new File(this.filePath));
            this.shareUri = uri;
        }

        shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
        shareIntent.setType("image/*");
        boolean isAppInstalled = false;

        try {
            PackageManager packageManager = this.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only install test used here.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }

        if (isAppInstalled) {
            // setPackage limits the chooser to that one app. If the app is missing, a short toast
            // names it instead.
            shareIntent.setPackage(packageName);
            this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } else {
            Toast.makeText(this.getApplicationContext(), "Please Install " + applicationName, Toast.LENGTH_SHORT).show();
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    public void onClick(View v) {
        switch(v.getId()) {
            // Three buttons pass a fixed package id to shareToApp, while the other button opens a
            // chooser over every app that takes images.
            case R.id.fb:
                this.shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.insta:
                this.shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.other:
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    this.shareUri = Uri.fromFile(new File(this.filePath));
                } else {
                    this.shareUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", new File(this.filePath));
                }

                shareIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
                String appName = this.getResources().getString(R.string.app_name);
                StringBuilder textBuilder = new StringBuilder();
                // The text is the app name, then the store link with this package id appended,
                // such as details?id=com.selbetor.remov.
                textBuilder.append(appName).append(" Create By : https://play.google.com/store/apps/details?id=");
                String packageName = this.getPackageName();
                String shareText = textBuilder.append(packageName).toString();
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                this.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                return;
            case R.id.wp:
                this.shareToApp("com.whatsapp", "Whatsapp");
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.save);
        RelativeLayout adMobView = (RelativeLayout)this.findViewById(R.id.adMobView11);
        (new BannerAdLoader(this, adMobView)).load();
        ImageView backButton = (ImageView)this.findViewById(R.id.back);
        // The back button shows the edit icon but runs onBackPressed, which closes this screen and
        // returns to the one below it.
        Drawable editIcon = this.getResources().getDrawable(R.drawable.ic_edit);
        backButton.setImageDrawable(editIcon);
        this.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Save.this.onBackPressed();
            }
        });
        this.homeButton = (ImageView)this.findViewById(R.id.iv_right);
        this.homeButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_home));
        this.homeButton.setVisibility(View.VISIBLE);
        this.homeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // With FLAG_ACTIVITY_CLEAR_TOP an existing Main is reused and the
                // activities above it are cleared.
                Save.this.startActivity((new Intent(Save.this, Main.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                Save.this.finish();
            }
        });
        this.previewImage = (ImageView)this.findViewById(R.id.previewimg);
        String finalPath = this.getIntent().getStringExtra("finalpath");
        this.filePath = finalPath;
        String logMessage = new StringBuilder().append("pathhhhhhhhhhhh").append(this.filePath).toString();
        Log.e("TAG", logMessage);
        // The path is logged, then Glide loads the file into the preview in the background and
        // sets it once decoded.
        Glide.with(this.getApplicationContext()).load(this.filePath).into(this.previewImage);
        this.findViewById(R.id.wp).setOnClickListener(this);
        this.findViewById(R.id.fb).setOnClickListener(this);
        this.findViewById(R.id.insta).setOnClickListener(this);
        this.findViewById(R.id.other).setOnClickListener(this);
        ((ImageView)this.findViewById(R.id.rl_rating)).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Save.this.getPackageName()));
                    Save.this.startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" +
                            Save.this.getPackageName()));
                    Save.this.startActivity(webIntent);
                }

            }
        });
    }
}
