/*
 * Renders a recommendation module as a bold title with a leading icon, above a horizontal list of
 * poster cards. onObjectEvent takes an ONARecommendModule, sets the title and its click listener,
 * hands the module's list to ThemeAdapter and reports the module's show event. Other objects leave
 * the view as it was. ThemeAdapter binds each RecommendItem into a ThemeItemHolder and reports
 * each poster's show event as it binds, while ThemeSpacingDecoration spaces the cards. Title
 * clicks reach the static onTitleClicked, which runs moduleAction with the context saved in
 * initView.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.CollectionUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONARecommendModule;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecommendItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.HorizontalRecyclerView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class ONARecThemeView extends ConstraintLayout implements ViewCallback {

    @Override
    public void onObjectEvent(Object obj_) {
        if (obj_ instanceof ONARecommendModule) {
            tvRecModule.setText(((ONARecommendModule) obj_).title);
            // The listener captures this module, and onTitleClicked later casts it back to
            // ONARecommendModule.
            tvRecModule.setOnClickListener(RecThemeClickListener.create(this, obj_));
            // A null or empty recommendModule list clears the old items.
            adapter.setItems(((ONARecommendModule) obj_).recommendModule);
            ReportManager.report(((ONARecommendModule) obj_).showReport);
        }
    }

    private ThemeAdapter adapter;
    Context context;
    @BindView(R.id.tv_rec_module)
    TextView tvRecModule;
    @BindView(R.id.rlv_rec_module)
    HorizontalRecyclerView rlvRecModule;

    /**
     * The null check keeps a repeat initView call from inflating the layout a second time.
     */
    private View contentView;

    public ONARecThemeView(Context context) {
        super(context);
        initView(context);
    }

    public ONARecThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx) {
        context = ctx;
        if (contentView == null) {
            contentView = LayoutInflater.from(ctx)
                    .inflate(R.layout.view_rec_theme, this);
        }
        // inflate with a root attaches to that root and returns it, so contentView is this view,
        // and binding searches its inflated children.
        ButterKnife.bind(this, contentView);
        Drawable topDrawable = getResources().getDrawable(R.drawable.rec_theme_icon);
        // setCompoundDrawables draws nothing without bounds, so the icon's size must be set first.
        topDrawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(25.0F),
                DisplayUtils.dpToPxDefault(25.0F));
        tvRecModule.setCompoundDrawables(topDrawable, null, null, null);
        tvRecModule.getPaint().setFakeBoldText(true);
        adapter = new ThemeAdapter();
        rlvRecModule.setAdapter(adapter);
        // Edge cards get the full spacing, and inner gaps are split in half per side, so
        // neighbouring cards also end up one full spacing apart.
        rlvRecModule.addItemDecoration(new ThemeSpacingDecoration(DisplayUtils.dpToPxDefault(16.0F)));
    }

    // Target of RecThemeClickListener
    static void onTitleClicked(ONARecThemeView view, Object o, View v) {
        ActionManager.doAction2(((ONARecommendModule) o).moduleAction, view.context);
    }

    private class ThemeSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int halfSpacing;

        ThemeSpacingDecoration(int spacing) {
            super();
            this.spacing = spacing;
            // Integer division rounds down. For example, a spacing of 33 px gives 16 px halves, so
            // inner gaps are 32 px.
            this.halfSpacing = spacing / 2;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example with a spacing of 40 px and three cards: card 0 gets 40 left and 20 right,
            // card 1 gets 20 and 20, card 2 gets 20 and 40. Every gap is then 40 px. With one
            // card, the pos 0 branch wins and its right edge gets only the half. A view with no
            // adapter position (-1) falls into the middle branch.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.left = spacing;
                outRect.right = halfSpacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (pos == adapter.getItemCount() - 1) {
                outRect.left = halfSpacing;
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = halfSpacing;
                outRect.right = halfSpacing;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Raw adapter type. onBindViewHolder casts each holder to ThemeItemHolder, which holds because
     * createItemHolder is the only place holders are made.
     */
    class ThemeAdapter extends RecyclerView.Adapter {

        ArrayList<RecommendItem> items = new ArrayList<>();

        private ThemeAdapter() {
        }

        /**
         * Keeps a reference to the caller's list rather than a copy. Null or empty lists clear
         * the items.
         */
        private void setItems(ArrayList<RecommendItem> items) {
            this.items = CollectionUtil.isEmpty(items) ? new ArrayList<RecommendItem>() : items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindItemHolder((ThemeItemHolder) viewHolder, position);
        }


        @NonNull
        public ThemeItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent supplies layout params, but attachToRoot is false because RecyclerView
            // attaches item views itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_rec_theme, parent, false);
            return new ThemeItemHolder(itemView);
        }

        public void bindItemHolder(@NonNull ThemeItemHolder holder, int position) {

            // Clearing first means an item without a poster, or a position past the list, shows a
            // blank card with no click target instead of a recycled card's old content.
            holder.clearViews();
            if (items.size() <= position || items.get(position).poster == null) {
                return;
            }
            holder.poster.loadImage(items.get(position).poster.imageUrl, R.drawable.square_color_bg);
            holder.subtitle.setText(items.get(position).poster.subTitle);
            holder.title.setText(items.get(position).poster.title);
            holder.bindTag(items.get(position).type);
            // Each bind attaches a new listener tied to this adapter and position.
            holder.root.setOnClickListener(RecThemeItemClickListener.create(this, position));
            // Reports fire on each bind, so a card that is bound again after scrolling can report
            // again.
            ReportManager.report(items.get(position).poster.showReport);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Caches the card's child views once per inflated item, so binding does no lookups.
     */
    private class ThemeItemHolder extends RecyclerView.ViewHolder {
        TXImageView poster;
        TextView title;
        TextView subtitle;
        ConstraintLayout root;
        ImageView tag;


        private ThemeItemHolder(View itemView) {
            super(itemView);
            poster = (TXImageView) itemView.findViewById(R.id.tiv_rec_item);
            title = (TextView) itemView.findViewById(R.id.tv_rec_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_rec_script);
            root = (ConstraintLayout) itemView.findViewById(R.id.ctl_rec_item);
            tag = (ImageView) itemView.findViewById(R.id.iv_rec_tag);
            title.getPaint().setFakeBoldText(true);
        }

        private void clearViews() {
            poster.loadImage("", R.drawable.square_color_bg);
            subtitle.setText("");
            title.setText("");
            // Resource id 0 leaves the tag image empty.
            tag.setImageResource(0);
            root.setOnClickListener(null);
        }

        /**
         * Type 2 picks the video tag and type 3 the star tag. Any other value, including 0 or 1,
         * falls back to the topic tag.
         */
        private void bindTag(int type) {
            int resId;
            switch (type) {
                case 2:
                    resId = R.drawable.immersion_tag_video;
                    break;
                case 3:
                    resId = R.drawable.immersion_tag_star;
                    break;
                default:
                    resId = R.drawable.immersion_tag_topic;
            }
            tag.setImageResource(resId);
        }


    }

    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
    }
}
