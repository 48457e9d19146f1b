/*
 * Shows an actor's productions as a horizontal RecyclerView, with a header "more" text and icon, a
 * trailing more view handed to the adapter, and a drag-to-skip container. initView builds the list
 * once. setData fills the list from an ActorDetailInfo and picks up the title action that the
 * text, icon and more view open. ItemSpacingDecoration reads the same actorDetailInfo to find the
 * last item, so its edge spacing depends on setData having run.
 */
package com.tencent.synopsis.business.detail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.adapter.ActorProductionsAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorDetailInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;

public class ActorProductionsListView extends RelativeLayout implements View.OnClickListener {
    /**
     * 剧照分区容器
     */
    @BindView(R.id.drag_layout)
    DragAllowSkipLayout dragLayout;
    @BindView(R.id.recyclerview_still)
    RecyclerView recyclerViewStill;
    @BindView(R.id.tv_still_num)
    TextView tvStillMore;
    @BindView(R.id.iv_still_more)
    ImageView ivStillMore;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    //剧照
    private ActorProductionsAdapter adapter;
    private Context context;
    private Action action;
    private ActorDetailInfo actorDetailInfo;
    private View moreView;

    public ActorProductionsListView(Context context) {
        super(context);
        initView(context, null);
    }

    public ActorProductionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_ona_ep_still_info_view, this);
        // ButterKnife fills the @BindView fields through ActorProductionsListView_ViewBinding, so
        // nothing may touch those fields before this call. The call needs the inflate above to
        // have added the views first.
        ButterKnife.bind(this);
        this.context = context;

        adapter = new ActorProductionsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewStill.setLayoutManager(layoutManager);
        recyclerViewStill.setAdapter(adapter);
        // Gives a 7 dp gap on each side between items; the outer edges are handled in
        // getItemOffsets.
        recyclerViewStill.addItemDecoration(new ItemSpacingDecoration(AppUtils.dpToPx(context, 7.0F)));
        ivStillMore.setOnClickListener(this);
        tvStillMore.setOnClickListener(this);
        // Inflated with the RecyclerView as parent but not attached, so its layout params suit the
        // list before the adapter receives it.
        moreView = LayoutInflater.from(context).inflate(R.layout.layout_actor_productions_more, recyclerViewStill, false);
        adapter.setMoreView(moreView);
        // The threshold and listener are set once here; what a completed drag does is decided by
        // ActorProductionsDragListener.
        dragLayout.setSkipThreshold(100);
        dragLayout.setSkipListener(new ActorProductionsDragListener(this));
    }

    public void setData(ActorDetailInfo actorDetailInfo) {
        // A null info is ignored and leaves the previous data on screen.
        if (actorDetailInfo == null) {
            return;
        }
        this.actorDetailInfo = actorDetailInfo;
        // Without a title action, the header text, action and more view listener keep whatever an
        // earlier call set.
        if (actorDetailInfo.titleAction != null) {
            tvStillMore.setText(actorDetailInfo.titleAction.title);
            action = actorDetailInfo.titleAction.action;
            if (actorDetailInfo.titleAction.showReport != null) {
                ReportManager.reportExpose(actorDetailInfo.titleAction.showReport);
            }
            moreView.setOnClickListener(ActorProductionsListClickListener.create(ActorProductionsListView.this));//替换内容点击事件
        }
        adapter.setItems(actorDetailInfo.actorProductionItems);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_still_more:
            case R.id.tv_still_num:
                openAction();
                break;
        }
    }

    final void openMoreUrl() {
        // Opens the URL only when there are at least 10 production items and the action has a
        // non-empty url; with fewer items a tap does nothing.
        if (actorDetailInfo != null && actorDetailInfo.actorProductionItems != null
                && actorDetailInfo.actorProductionItems.size() >= 10) {
            if (action == null) {
                return;
            }
            if (!TextUtils.isEmpty(action.url)) {
                ActionManager.openUrl(action.url, context);
            }
        }
    }

    final void openAction() {
        // The action runs against the top activity rather than this view's context; with no
        // activity or no action, the tap is dropped.
        Activity currentActivity = SYNApplication.getTopActivity();
        if (currentActivity == null) {
            return;
        }
        if (action == null) {
            return;
        }
        ActionManager.doAction(action, currentActivity);
    }

    /**
     * Non-static so it can read the outer context and actorDetailInfo while measuring.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //不要上下的间隔
            outRect.bottom = 0;
            outRect.top = 0;
            // Example with 3 items: position 0 gets 14 dp on the left and spacing on the right,
            // position 1 gets spacing on both sides, and position 2 gets spacing on the left and
            // 14 dp on the right. A single item only gets the first-item offsets, since that check
            // runs first.
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == 0) {//第一个
                outRect.left = AppUtils.dpToPx(context, 14.0F);
                outRect.right = spacing;
            } else if (actorDetailInfo != null && !ListUtil.isEmpty(actorDetailInfo.actorProductionItems) && adapterPosition == actorDetailInfo.actorProductionItems.size() - 1) {//最后一个
                outRect.right = AppUtils.dpToPx(context, 14.0F);
                outRect.left = spacing;//设置左右间隔
            } else { // 两边
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }
}
