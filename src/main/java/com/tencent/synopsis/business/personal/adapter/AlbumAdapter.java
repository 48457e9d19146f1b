/*
 * RecyclerView adapter for album rows. onCreateViewHolder delegates to createHolder, which
 * inflates personal_album_item with the Context given to the constructor. onBindViewHolder casts
 * the holder and passes it to bindHolder, which fills the cover, count and title views.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class AlbumAdapter extends RecyclerView.Adapter {
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders come from here, and each
        // one it makes is an AlbumViewHolder.
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        bindHolder(albumViewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        TXImageView cover;
        TextView title;
        TextView count;

        /**
         * The three child views are looked up once per inflated row, so binding does not repeat
         * findViewById.
         */
        public AlbumViewHolder(View itemView) {
            super(itemView);

            cover = ((TXImageView) itemView.findViewById(R.id.iv_album));
            title = ((TextView) itemView.findViewById(R.id.tv_album));
            count = ((TextView) itemView.findViewById(R.id.tv_album_num));
        }
    }

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public AlbumViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself; parent is still passed so
        // the root's layout params are resolved against it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.personal_album_item, parent, false);
        return new AlbumViewHolder(contentView);
    }

    public void bindHolder(@NonNull AlbumViewHolder holder, int position) {
        holder.cover.loadImage("", R.drawable.horizontal_bg);
        holder.count.setText("");
        holder.title.setText("");
    }


}
