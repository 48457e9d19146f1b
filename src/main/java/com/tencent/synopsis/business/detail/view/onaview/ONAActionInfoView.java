/*
 * Shows a header title and a horizontal list of actors from an ONADetailEPActor pushed in through
 * onObjectEvent. The adapter and spacing are set up once in the constructor; each data push
 * updates the title and hands the actor list to the adapter. The spacing decoration reads the last
 * pushed actor list to pick out the final item.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.adapter.ActorInfoAdapter;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPActor;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;

public class ONAActionInfoView extends RelativeLayout implements ViewCallback {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    @BindView(R.id.ep_actor_list)
    RecyclerView actorListView;

    private Context context;
    private ONADetailEPActor actorInfo;
    private ActorInfoAdapter adapter;

    public ONAActionInfoView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ona_actor_info_view, this);
        // Binding must follow the inflate, since the @BindView fields are looked up among the
        // inflated children.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        actorListView.setLayoutManager(layoutManager);
        adapter = new ActorInfoAdapter(context);
        actorListView.setAdapter(adapter);
        // 7 dp is the normal gap on each side of an item; the outer edges get 14 dp in
        // SpacingDecoration.
        actorListView.addItemDecoration(new SpacingDecoration(AppUtils.dpToPx(context, 7)));
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener clickAction) {
    }

    @Override
    public void onObjectEvent(Object object) {
        // Any other object type is ignored, leaving the previous content in place.
        if (object instanceof ONADetailEPActor) {
            actorInfo = (ONADetailEPActor) object;
            tvHeaderTitle.setText(actorInfo.headerTag);
            adapter.setActors(actorInfo.Actors);
        }
    }

    /**
     * For example, with 3 actors and spacing 7 dp: position 0 gets left 14 and right 7, position 1
     * gets 7 and 7, and position 2 gets left 7 and right 14. With a single actor, position 0 takes
     * the first branch, so its right edge is 7 dp, not 14. When actorInfo is null or its list is
     * empty, every later item gets 7 dp on both sides.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = 0;
            outRect.top = 0;

            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                // 第一个左边margin为14dp，其他为7dp
                outRect.left = AppUtils.dpToPx(context, 14);
                outRect.right = spacing;
            } else if (actorInfo != null && !ListUtil.isEmpty(actorInfo.Actors)
                    && position == actorInfo.Actors.size() - 1) {
                // 最后一个右边margin为14dp
                outRect.right = AppUtils.dpToPx(context, 14);
                outRect.left = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }
}
