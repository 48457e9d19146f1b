/*
 * Shows a titled, horizontal strip of album posters with a trailing footer item, inside a drag
 * layout that can be pulled past its end. initView builds everything once: a horizontal
 * LinearLayoutManager, spacing decoration, a HomeAlbumAdapter holding the footer, and a skip
 * listener. bindData then refills the shared posters list, stores moreAction, refreshes the
 * adapter and sets up the title. The decoration, adapter and listener objects receive this view as
 * their owner.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActionBarInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.AlbumPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeAlbumPoster;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页精彩专题ONA视图
 */
public class ONAHomeAlbumPosterView extends FrameLayout implements ONAView {

	@BindView(R.id.rcyc_selection)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.drag_layout)
	DragAllowSkipLayout dragLayout;
	/**
	 * One list instance lasts for the view's lifetime. bindData clears and refills it instead of
	 * replacing it, and this is the list handed to the adapter.
	 */
	private List<AlbumPoster> posters;
	private Context context;
	private RecyclerView.LayoutManager layoutManager;
	HomeAlbumAdapter footerAdapter;
	ActionEvent reporter;
	ActionBarInfo moreAction;

	public ONAHomeAlbumPosterView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public ONAHomeAlbumPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	public ONAHomeAlbumPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_ona_home_album_poster, this, true);
		ButterKnife.bind(this);
		posters = new ArrayList<>();
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		// The spacing is passed in pixels, converted from a 4 dp value.
		mRecyclerView.addItemDecoration(new AlbumItemDecoration(this,DensityUtil.dip2px(getContext(), 4.0F)));
		mRecyclerView.setLayoutManager(layoutManager);
		footerAdapter = new HomeAlbumAdapter(this);
		//添加尾部
		View footerView = LayoutInflater.from(this.context).inflate(R.layout.view_ona_home_album_item_footer, mRecyclerView, false);
		footerAdapter.setFooterView(footerView);
		mRecyclerView.setAdapter(footerAdapter);
		dragLayout.enableSkip();
		dragLayout.setOnSkipListener(new AlbumDragListener(this));
	}

	@Override
	public final void setReporter(ActionEvent reporter) {
		this.reporter = reporter;
	}

	@Override
	public final void bindData(Object itemData) {
		// null already fails the instanceof check. An item of any other type leaves the previous
		// content on screen.
		if (itemData == null || !(itemData instanceof ONAHomeAlbumPoster)) {
			return;
		}

		ONAHomeAlbumPoster homeAlbumPoster = (ONAHomeAlbumPoster) itemData;
		Logger.error("ONAHomeAlbumPosterView", "SetData homeAlbumPoster =" + homeAlbumPoster);
		Logger.error("ONAHomeAlbumPosterView", "SetData homeAlbumPoster.albumAction =" + homeAlbumPoster.albumAction);
		Logger.error("ONAHomeAlbumPosterView", "SetData homeAlbumPoster.moreAction =" + homeAlbumPoster.moreAction);
		// ReportPoint
		ReportApi.reportShow(homeAlbumPoster.showReport);
		// Cleared before copying so old and new posters never mix. A null posterList leaves the
		// list empty.
		posters.clear();
		if (homeAlbumPoster.posterList != null) {
			posters.addAll(homeAlbumPoster.posterList);
		}
		//底部Action
		moreAction = homeAlbumPoster.moreAction;
		footerAdapter.setData(posters);
		// A full refresh is needed because the same list object was changed in place.
		footerAdapter.notifyDataSetChanged();
		tvTitle.setText(homeAlbumPoster.title);
		// Without albumAction, the old listener is removed and the title is made non-clickable, so
		// a recycled view cannot open the previous item's album.
		if (homeAlbumPoster.albumAction != null) {
			tvTitle.setOnClickListener(new AlbumTitleClickListener(this,homeAlbumPoster));
		} else {
			tvTitle.setOnClickListener(null);
			tvTitle.setClickable(false);
		}
	}
}
