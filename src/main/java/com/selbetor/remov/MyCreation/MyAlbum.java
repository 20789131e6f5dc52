/*
 * Lists the images stored under the app's folder in a two-column grid and opens one in Preview
 * when it is tapped. onCreate sets up the banner and the back button. LoadImagesTask then queries
 * the media store off the main thread into albumItems. Back on the main thread, it either attaches
 * AlbumAdapter or shows the empty-state layout. queryImages is static and needs only a Context, so
 * it has no tie to the activity's state.
 */
package com.selbetor.remov.MyCreation;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selbetor.remov.Main;
import com.selbetor.remov.R;

import java.util.ArrayList;

import ads.BannerAdLoader;
import album.ImageItem;
import album.SpacingItemDecoration;

public class MyAlbum extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ArrayList<ImageItem> albumItems;
    /**
     * Static, so it is shared across instances; it is assigned in onCreate before the task is
     * started.
     */
    public static RelativeLayout noDataLayout;
    /**
     * whereClause arrives as a folder path and is made into a LIKE prefix before the variable is
     * reused for the SQL selection, so that order must stay.
     */
    public static ArrayList<ImageItem> queryImages(Context context, String whereClause) {
        Cursor cursor = null;
        ArrayList<ImageItem> arrayList = null;
        // matches images whose path starts with the given folder
        String[] selectionArgs = new String[]{whereClause + "%"};
        // The literal tested here is never empty, so the path-prefix selection is always used and
        // the bound argument always has its placeholder.
        if (!TextUtils.isEmpty("_data LIKE ?")) {
            whereClause = "_display_name != '' AND title != '' AND _data LIKE ?";
        } else {
            whereClause = "_display_name != '' AND title != ''";
        }
        System.gc();
        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                , new String[]{"_id", "_data", "title"}, whereClause, selectionArgs, "title DESC");
        arrayList = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                arrayList.add(new ImageItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            } while (cursor.moveToNext());
            cursor.close();
            return arrayList;
        } else if (cursor == null) {
            return arrayList;
        } else {
            cursor.close();
            return arrayList;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_album);
        new BannerAdLoader(MyAlbum.this,(RelativeLayout) findViewById(R.id.adMobView11)).load();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.song_recycler);
        noDataLayout = findViewById(R.id.no_data_relative);
        // The string argument is ignored by the task.
        new LoadImagesTask().execute("");
    }

    public class LoadImagesTask extends AsyncTask {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // Runs off the main thread; if the query throws SecurityException, albumItems
                // stays null.
                albumItems = queryImages(MyAlbum.this, Main.appPath);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        public void onPostExecute(Object o) {
            // Null means the query failed; only the grid is hidden, and the empty-state layout is
            // not made visible on this path.
            if (albumItems == null) {
                recyclerView.setVisibility(View.GONE);
            } else {
                if (albumItems.size() != 0) {
                    recyclerView.setHasFixedSize(true);
                    // Two columns, with the spacing dimension applied between items by the
                    // decoration below.
                    recyclerView.setLayoutManager(new GridLayoutManager(MyAlbum.this, 2));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
                    recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
                    recyclerView.setAdapter(new AlbumAdapter(MyAlbum.this, albumItems));
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public class AlbumAdapter extends RecyclerView.Adapter {
        public ArrayList<ImageItem> items;
        public Context context;

        public class PhotoHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public PhotoHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_creationimage);
            }
        }

        public AlbumAdapter(Context mContext, ArrayList<ImageItem> items) {
            this.items = items;
            this.context = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.myphoto_row_adapter, parent, false);
            return new PhotoHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            // A new listener carrying this position is attached on every bind, replacing the one
            // left from the view's previous row.
            PhotoHolder holder = (PhotoHolder) holder1;
            Glide.with(context).load(items.get(position).path).into(((PhotoHolder) holder).thumbnail);
            ((PhotoHolder) holder).thumbnail.setOnClickListener(new ThumbnailClickListener(this, position));

        }


        @Override
        public int getItemCount() {
            // items is never null here, since the adapter is only built in onPostExecute with a
            // non-empty list.
            return items.size();
        }
    }
}
