/*
 * Shows an episode's stills as a horizontal list, with a header and with a count label and an icon
 * that share one click listener. The constructor inflates the layout, binds the fields, and
 * attaches a single StillInfoListAdapter with a horizontal layout manager. onObjectEvent then
 * replaces the header, count text, stills list and click listeners from an ONADetailEPStills,
 * ignoring other objects.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.adapter.StillInfoListAdapter;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPStills;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.onaview.callback.ViewCallback;

public class ONAEPStillINfoView extends RelativeLayout implements ViewCallback{
    @BindView(R.id.tv_header_title) TextView tvHeaderTitle;
    @BindView(R.id.iv_still_more) ImageView ivStillMore;
    @BindView(R.id.tv_still_num) TextView tvStillMore;
    @BindView(R.id.recyclerview_still) RecyclerView recyclerViewStill;
    private StillInfoListAdapter adapter;

    public ONAEPStillINfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_ona_ep_still_info_view, this);
        ButterKnife.bind(this);
        // The adapter is created once here and reused; each onObjectEvent only swaps its data
        // through setStills.
        adapter = new StillInfoListAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewStill.setLayoutManager(manager);
        recyclerViewStill.setAdapter(adapter);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object object) {
        if (object instanceof ONADetailEPStills) {
            ONADetailEPStills stills = (ONADetailEPStills) object;
            tvHeaderTitle.setText(stills.headerTag);
            // The count is inserted as the argument of the ep_info_stills_num format string.
            tvStillMore.setText(getResources().getString(R.string.ep_info_stills_num, stills.count));
            adapter.setStills(stills.stills);
            final ReportEvent report = stills.waterReport;
            // One listener object serves both the icon and the count text, so both react the same
            // way and both are replaced on the next data event.
            StillsClickListener clickListener = new StillsClickListener(this, stills, report);
            ivStillMore.setOnClickListener(clickListener);
            tvStillMore.setOnClickListener(clickListener);
        }
    }
}
