/*
 * Lists every album from a set of album groups as one flat run of rows, each showing poster image
 * and title plus the provider's face and name. The groups are copied into the adapter's own list.
 * The flattened album list is rebuilt from them each time the count or a row is needed, so
 * positions follow group order, then album order within a group. A tap on a row starts
 * AlbumDetailActivity with the album's key as the "albumKey" extra.
 */
package com.tencent.synopsis.business.collectalbum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.collectalbum.viewmodel.AlbumDetailActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyAlbumGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyAlbumInfo;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;

public class MyAlbumAdapter extends HeaderFooterAdapter {
    private Context context;
    private ArrayList<MyAlbumGroup> albumGroups = new ArrayList<>();

    public MyAlbumAdapter(Context context, ONARecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
    }

    /** Shows the groups' albums, one row each, in the groups' order. */
    public void setAlbumGroups(ArrayList<MyAlbumGroup> groups) {
        // Clearing and refilling the owned list drops the old groups while keeping the same list
        // object. groups must not be null, as addAll throws on null.
        albumGroups.clear();
        albumGroups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Concatenates the non-null album lists in order. For groups holding 2 albums, a null list,
     * and 3 albums, rows 0-1 come from the first group and rows 2-4 from the third; a group with a
     * null list adds nothing.
     */
    private ArrayList<MyAlbumInfo> albums() {
        ArrayList<MyAlbumInfo> albums = new ArrayList<>();
        for (MyAlbumGroup group : albumGroups) {
            if (group.albumList != null) {
                albums.addAll(group.albumList);
            }
        }
        return albums;
    }

    @Override
    public int getDataCount() {
        return albums().size();
    }

    @Override
    public int getDataItemType(int position) {
        // Every row reports type 0, so createDataViewHolder inflates my_album_item for each of
        // them.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int type) {
        View itemView;
        if (type == 0) {
            itemView = LayoutInflater.from(context).inflate(R.layout.my_album_item, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.album_separation_item, parent, false);
        }
        return new AlbumViewHolder(itemView, type);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder album = (AlbumViewHolder) holder;
        // The position indexes a freshly flattened list, so it must be below getDataCount.
        MyAlbumInfo info = albums().get(position);
        // Poster and provider fields are each applied only when that part of the album is
        // non-null.
        if (info.poster != null) {
            album.albumImage.loadImage(info.poster.imageUrl, R.drawable.horizontal_bg);
            album.albumTitle.setText(info.poster.title);
        }
        if (info.provider != null) {
            album.providerImage.loadImage(info.provider.faceImageURL, R.drawable.horizontal_bg);
            album.providerName.setText(info.provider.name);
        }
        // Tapping an album opens its detail page for that album.
        album.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, AlbumDetailActivity.class).putExtra("albumKey", info.albumKey)));
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem item) {
        return null;
    }

    /**
     * Holds the widgets for one row. Which widgets are looked up depends on type: type 0 finds the
     * album-row widgets, and any other type finds only the collect count, leaving the rest null.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TXImageView albumImage;
        TextView albumTitle;
        TXImageView providerImage;
        TextView providerName;
        TextView albumNum;
        RelativeLayout albumLayout;
        ImageView arrowImage;
        LinearLayout providerLayout;
        View divider;
        TextView collectNum;

        public AlbumViewHolder(View view, int type) {
            super(view);
            if (type == 0) {
                albumImage = (TXImageView) itemView.findViewById(R.id.iv_album);
                albumTitle = (TextView) itemView.findViewById(R.id.tv_album);
                providerImage = (TXImageView) itemView.findViewById(R.id.iv_provider);
                providerName = (TextView) itemView.findViewById(R.id.tv_provider);
                albumNum = (TextView) itemView.findViewById(R.id.tv_num);
                albumLayout = (RelativeLayout) itemView.findViewById(R.id.rl_album);
                arrowImage = (ImageView) itemView.findViewById(R.id.iv_right);
                providerLayout = (LinearLayout) itemView.findViewById(R.id.ll_provider);
                divider = itemView.findViewById(R.id.v_line);

            } else {
                collectNum = (TextView) itemView.findViewById(R.id.tv_collect_num);
            }
        }
    }
}
