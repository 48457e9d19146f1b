/*
 * Builds a layout holding a horizontally scrolling album list. The constructor inflates
 * personal_album_view into this view and binds its child widgets. It then gives the list a
 * horizontal linear layout manager, an AlbumAdapter, and a spacing decoration that is handed the
 * same adapter.
 */
package com.tencent.synopsis.business.collectalbum.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.personal.adapter.AlbumAdapter;
import com.tencent.synopsis.business.personal.adapter.SpacingItemDecoration;

public class MyAlbumHorizontalView extends RelativeLayout {
    @BindView(R.id.rlv_my_album)
    RecyclerView rlvMyAlbum;
    @BindView(R.id.rl_album)
    RelativeLayout rlAlbum;
    private Context context;
    private AlbumAdapter adapter;

    public MyAlbumHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.personal_album_view, this);
        // Binding must come before setupRecyclerView, since rlvMyAlbum is only assigned here.
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        rlvMyAlbum.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is kept in a field and shared with the decoration added below.
        adapter = new AlbumAdapter(context);
        rlvMyAlbum.setAdapter(adapter);
        rlvMyAlbum.addItemDecoration(new SpacingItemDecoration(context, adapter));
    }
}
