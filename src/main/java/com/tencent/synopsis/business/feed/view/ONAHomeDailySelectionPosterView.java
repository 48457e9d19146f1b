/*
 * Shows a horizontally scrolling row of daily-selection posters. Construction inflates the layout,
 * binds the RecyclerView, gives it a horizontal LinearLayoutManager and a spacing decoration, and
 * hands the adapter the posters list. Later setData calls refill that same list in place, tell the
 * adapter to redraw, and then send a show report.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.DailySelectionPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeDailySelectionPoster;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ONAHomeDailySelectionPosterView extends FrameLayout implements ONAView {
    /**
     * The list handed to the adapter in init. setData clears and refills this object rather than
     * assigning a new list, so the adapter keeps reading the list it was given.
     */
    List<DailySelectionPoster> posters;
    @BindView(R.id.rcyc_selection)
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private DailySelectionPosterAdapter adapter;

    public ONAHomeDailySelectionPosterView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ONAHomeDailySelectionPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ONAHomeDailySelectionPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_home_daily_selection_poster_view_layout, this, true);
        // Adds 19dp of bottom padding to separate this row from the next feed item.
        setPadding(0, 0, 0, DisplayUtil.dpToPx(19.0F));
        // Binding has to follow inflation, because the views it looks up only exist after inflate;
        // every later line in init uses mRecyclerView.
        ButterKnife.bind(this);
        posters = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Adds 10dp spacing between posters, converted with the view's own context.
        mRecyclerView.addItemDecoration(new DailySelectionItemDecoration(this, DensityUtil.dpToPx(getContext(), 10.0F)));
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DailySelectionPosterAdapter(this);
        adapter.setData(posters);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void setActionEvent(ActionEvent actionEvent) {
    }

    @Override
    public final void setData(Object obj) {
        // Data of any other type is ignored, and the row keeps whatever it showed before.
        if (obj == null || !(obj instanceof ONAHomeDailySelectionPoster)) {
            return;
        }
        ONAHomeDailySelectionPoster dailySelectionPoster = (ONAHomeDailySelectionPoster) obj;

        // Clearing first means a null posterList empties the row instead of keeping the previous
        // posters.
        posters.clear();
        if (dailySelectionPoster.posterList != null) {
            posters.addAll(dailySelectionPoster.posterList);
        }
        adapter.notifyDataSetChanged();

        // The show report is sent on every call, even when the poster list has not changed.
        ReportApi.reportShow(dailySelectionPoster.showReport);
    }
}
