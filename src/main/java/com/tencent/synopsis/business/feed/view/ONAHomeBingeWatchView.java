/*
 * Shows a horizontal list of binge-watch posters with a clickable footer, inside a drag layout
 * that supports skipping. The whole drag layout is hidden when the item has another type or has no
 * posters. Setup happens once in initView. Each bindData rewires the footer click and moreAction,
 * passes the posters and moreAction to BingeWatchAdapter, reports the show when a report exists,
 * and makes the layout visible again.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.adapter.BingeWatchAdapter;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONABingeWatch;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionRouter;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

/**
 * 追剧专区ONA，展示并处理
 */
public class ONAHomeBingeWatchView extends RelativeLayout implements ONAView {
	@BindView(R.id.rlv_bing_watch)
	RecyclerView rlvBingWatch;
	@BindView(R.id.drag_layout)
	DragAllowSkipLayout dragLayout;
	BingeWatchAdapter adapter;
	Context context;
	Action moreAction;
	private View footerView;

	public ONAHomeBingeWatchView(Context context) {
		super(context);
		initView(context);
	}

	public ONAHomeBingeWatchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_ona_bing_watch, this, true);
		// Must follow inflate so the bound ids exist. The steps below depend on rlvBingWatch and
		// dragLayout already being set.
		ButterKnife.bind(this);
		this.context = context;
		adapter = new BingeWatchAdapter(context);
		rlvBingWatch.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		// Kept in a field because bindData changes its click listener for each item.
		footerView = LayoutInflater.from(context).inflate(R.layout.view_ona_binge_item_footer, rlvBingWatch, false);
		adapter.setFooterView(footerView);
		// The spacing is passed in pixels, converted from a 10 dp value.
		rlvBingWatch.addItemDecoration(new BingeItemDecoration(this,DensityUtil.dip2px(context, 10.0F)));
		rlvBingWatch.setAdapter(adapter);
		dragLayout.enableSkip();
		dragLayout.setOnSkipListener(new BingeDragListener(this,context));
	}

	@Override
	public final void setReporter(ActionEvent reporter) {

	}

	@Override
	public final void bindData(Object itemData) {
		if (itemData instanceof ONABingeWatch) {
			ONABingeWatch bingeWatch = (ONABingeWatch) itemData;
			// A null or empty list hides the layout and returns before the footer, adapter and
			// report are touched, so the adapter keeps its old data while hidden.
			if (bingeWatch.posterList == null || bingeWatch.posterList.size() <= 0) {
				dragLayout.setVisibility(GONE);
				return;
			} else if (bingeWatch.moreAction != null && bingeWatch.moreAction.action != null) {
				// The lambda captures this bind's bingeWatch, so a click routes that item's
				// action. When no action exists, the footer listener is cleared so a recycled view
				// cannot run a stale action.
				footerView.setOnClickListener(v -> ActionRouter.doAction(bingeWatch.moreAction.action, context));
				moreAction = bingeWatch.moreAction.action;
			} else {
				footerView.setOnClickListener(null);
				moreAction = null;
			}
			// Passes the wrapper object, which may be null or may lack an action. Only the branch
			// above checks for that.
			adapter.setMoreAction(bingeWatch.moreAction);
			adapter.setData(bingeWatch.posterList);
			if (bingeWatch.showReport != null) {
				ReportApi.reportShow(bingeWatch.showReport);
			}
			// Set explicitly because an earlier bind may have hidden the layout.
			dragLayout.setVisibility(VISIBLE);
		} else {
			dragLayout.setVisibility(GONE);
		}
	}
}
