/*
 * Opens Preview for the album item at a fixed position, passing its path in the imagepath extra
 * that Preview reads. Even and odd positions take separate branches that build the same intent.
 */
package com.selbetor.remov.MyCreation;

import android.content.Intent;
import android.view.View;

public class ThumbnailClickListener implements View.OnClickListener {
    public final MyAlbum.AlbumAdapter adapter;
    /**
     * Captured at bind time and used as an index into the adapter's items.
     */
    public final int position;

    public ThumbnailClickListener(MyAlbum.AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (position % 2 == 0) {
            intent = new Intent(adapter.context, Preview.class);
            // Concatenating with an empty string turns a null path into the text null.
            intent.putExtra("imagepath", "" + adapter.items.get(position).path);
            adapter.context.startActivity(intent);
        } else {
            intent = new Intent(adapter.context, Preview.class);
            intent.putExtra("imagepath", "" + adapter.items.get(position).path);
            adapter.context.startActivity(intent);
        }
    }
}
