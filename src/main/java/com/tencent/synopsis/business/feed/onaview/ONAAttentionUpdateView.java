/*
 * Renders a module of followed-item updates: a title link above a horizontal list fed by
 * AttentionUpdateAdapter. init inflates and binds the layout, then wires the list's adapter and
 * spacing once. onObjectEvent later pushes an ONAAttentionUpdateModule's title, action and items
 * into those views and sends its show report. UpdateItemDecoration reads the adapter's count so it
 * pads only the two ends of the row.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.feed.adapter.AttentionUpdateAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionUpdateModule;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.HorizontalRecyclerView;

public class ONAAttentionUpdateView extends RelativeLayout implements ViewCallback {

    @BindView(R.id.tv_update_more)
    TextView tvUpdateMore;

    @BindView(R.id.rlv_update)
    HorizontalRecyclerView rlvUpdate;

    Context context;

    /**
     * Created once in init and reused; each new module replaces its items through setItems.
     */
    private AttentionUpdateAdapter feedAdapter;

    public ONAAttentionUpdateView(Context context) {
        super(context);
        init(context);
    }

    public ONAAttentionUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_attention_update, this);
        // The bound fields are null until this call, so every use of rlvUpdate and tvUpdateMore
        // must come after it.
        ButterKnife.bind(this);

        feedAdapter = new AttentionUpdateAdapter(context);
        rlvUpdate.setParentView(this);
        rlvUpdate.addItemDecoration(new UpdateItemDecoration(AppUtils.dpToPx(context, 4)));
        rlvUpdate.setAdapter(feedAdapter);
        tvUpdateMore.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener l) {

    }

    @Override
    public void onObjectEvent(Object object) {
        // Any other object type leaves the previous title, listener and items in place.
        if (object instanceof ONAAttentionUpdateModule) {
            tvUpdateMore.setText("");
            tvUpdateMore.setOnClickListener(null);
            if (!TextUtils.isEmpty(((ONAAttentionUpdateModule) object).moduleTitle)) {
                tvUpdateMore.setText(((ONAAttentionUpdateModule) object).moduleTitle);
                tvUpdateMore.setOnClickListener(v -> ActionManager.doAction(((ONAAttentionUpdateModule) object).moduleAction, context));
                tvUpdateMore.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space the title takes in the layout.
                tvUpdateMore.setVisibility(INVISIBLE);
            }
            feedAdapter.setItems(((ONAAttentionUpdateModule) object).attentItem);

            ReportManager.reportEventBean(((ONAAttentionUpdateModule) object).showReport);

        }
    }

    private class UpdateItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        UpdateItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // Only the ends get horizontal spacing. With 5 items, position 0 gets 4dp on the left,
            // position 4 gets 4dp on the right, and positions 1 to 3 get nothing. A single item
            // matches the first branch and gets only the left spacing.
            if (itemPosition == 0) {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (itemPosition == feedAdapter.getItemCount() - 1) {
                outRect.left = 0;
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }

    }
}
