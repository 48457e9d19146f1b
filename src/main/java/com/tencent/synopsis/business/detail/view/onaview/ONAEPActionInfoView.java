/*
 * Shows a header title above a horizontally scrolling list of actors. The constructor inflates the
 * layout and binds the two child views, then attaches a single ActorAdapter to a horizontal
 * LinearLayoutManager. bindData only sets the title and passes the actor list to that same
 * adapter, so a rebind reuses the list and adapter instead of creating new ones.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.adapter.ActorAdapter;
import com.tencent.synopsis.component.action.FilterListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPActor;
import com.tencent.synopsis.onaview.base.BindableView;

public class ONAEPActionInfoView extends RelativeLayout implements BindableView {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.ep_actor_list)
    RecyclerView actorListView;

    private ActorAdapter adapter;

    public ONAEPActionInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_ona_ep_actor_info_view, this);
        // Binding has to follow inflate so the ids exist. It also has to come before the
        // RecyclerView setup below, which reads actorListView.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        actorListView.setLayoutManager(linearLayoutManager);
        adapter = new ActorAdapter();
        actorListView.setAdapter(adapter);
    }


    @Override
    public final void handleEvent(FilterListener filter) {

    }

    @Override
    public final void bindData(Object itemData) {
        // A null item, or any other type, is ignored, so the previous title and actors stay on
        // screen.
        if (itemData instanceof ONADetailEPActor) {
            ONADetailEPActor epActor = (ONADetailEPActor) itemData;
            tvHeaderTitle.setText(epActor.headerTag);
            adapter.setData(epActor.Actors);
        }
    }
}
