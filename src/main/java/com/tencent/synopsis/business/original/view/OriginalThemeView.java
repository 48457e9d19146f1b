/*
 * Shows a titled horizontal list of recommended themes. initView inflates the layout, binds the
 * two views and attaches ThemeAdapter and ThemeItemDecoration. bindTheme then supplies the title
 * and the list of ThemeProfile items. Each bound item shows a poster, text, a title and a type
 * tag. Binding an item sends its report to ReportManager.reportEventBean, and clicking it passes
 * the same report to enqueueEvent. The decoration reads the adapter's item count to give the first
 * and last items a full edge gap.
 */
package com.tencent.synopsis.business.original.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecommendTheme;
import com.tencent.synopsis.component.protocol.bean.synopsis.ThemeProfile;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.view.HorizontalRecyclerView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class OriginalThemeView extends ConstraintLayout {
    private View rootView;
    @BindView(R.id.tv_rec_module)
    TextView tvRecModule;
    @BindView(R.id.rlv_rec_module)
    HorizontalRecyclerView rlvRecModule;

    private ThemeAdapter themeAdapter;

    private Context context;

    public OriginalThemeView(Context context) {
        super(context);
        initView(context);
    }

    public OriginalThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // rootView is the layout root returned by inflate with this as parent, so the inflated
        // views are always attached to this view.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_rec_theme, this);
        }
        ButterKnife.bind(this, rootView);
        // Default title and text size, shown until bindTheme sets the title from the data.
        tvRecModule.setText("相关主题");
        tvRecModule.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        themeAdapter = new ThemeAdapter();
        rlvRecModule.setAdapter(themeAdapter);
        // 16 dp is converted to pixels once here; the decoration halves it for inner gaps.
        rlvRecModule.addItemDecoration(new ThemeItemDecoration(DisplayUtils.dpToPxDefault(16.0F)));
    }

    /**
     * A null recommendTheme is ignored and leaves the earlier title and items showing; the title's
     * click listener is cleared on every non-null bind.
     */
    public void bindTheme(RecommendTheme recommendTheme) {
        if (recommendTheme != null) {
            tvRecModule.setText(recommendTheme.title);
            tvRecModule.setOnClickListener(null);
            themeAdapter.setThemes(recommendTheme.themeLst);
        }
    }

    class ThemeAdapter extends RecyclerView.Adapter {

        ArrayList<ThemeProfile> themes = new ArrayList<>();

        private ThemeAdapter() {}

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ThemeItemHolder) holder, position);
        }

        /**
         * Null or empty lists are ignored, so the items already shown remain; a non-empty list
         * replaces the field with the same list object that was passed in.
         */
        private void setThemes(ArrayList<ThemeProfile> themeProfiles) {
            if (!StringUtil.isEmptyCollection(themeProfiles)) {
                this.themes = themeProfiles;
                notifyDataSetChanged();
            }
        }

        @NonNull
        public ThemeItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThemeItemHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_theme, parent, false));
        }

        /**
         * The holder is reset before the checks below, so a recycled holder that is skipped shows
         * blank fields rather than another item's content.
         */
        public void bindItemHolder(@NonNull ThemeItemHolder holder, int position) {
            holder.resetItem();
            // Skips positions beyond the list and items whose imgh is null; in both cases nothing
            // is set and no report is sent.
            if (themes.size() <= position || themes.get(position).imgh == null) {
                return;
            }
            holder.posterImage.loadImage(themes.get(position).imgv, R.drawable.square_color_bg);
            holder.scriptText.setText(themes.get(position).feedItem.analyzeText);
            holder.titleText.setText(themes.get(position).title);
            holder.setTagType(themes.get(position).themeType);
            // The lambda keeps the bind-time position and looks the item up again on click, so it
            // reads whatever list is current at that moment.
            holder.itemLayout.setOnClickListener(view -> {
                ReportManager.enqueueEvent(themes.get(position).report);
            });
            // Runs on every bind, so an item scrolled back into view reports again.
            ReportManager.reportEventBean(themes.get(position).report);
        }
    }

    /**
     * Gives the list a full spacing at both outer edges and half spacing on each side of inner
     * items, so adjacent items end up one full spacing apart.
     */
    private class ThemeItemDecoration extends RecyclerView.ItemDecoration {
        private int halfSpacing;
        private int edgeSpacing;

        ThemeItemDecoration(int spacing) {
            this.edgeSpacing = spacing;
            // Integer division: a spacing of 48 px gives 24, and 45 px gives 22.
            this.halfSpacing = spacing / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With 3 items and 48 px spacing, the insets are left 48 and right 24, then 24 and 24,
            // then 24 and 48. A single item gets 48 on both sides.
            if (position == 0) {
                outRect.left = edgeSpacing;
                outRect.right = themeAdapter.getItemCount() == 1 ? edgeSpacing : halfSpacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (position == themeAdapter.getItemCount() - 1) {
                outRect.left = halfSpacing;
                outRect.right = edgeSpacing;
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

    private class ThemeItemHolder extends RecyclerView.ViewHolder {
        TXImageView posterImage;
        TextView titleText;
        TextView scriptText;
        ConstraintLayout itemLayout;
        ImageView tagImage;

        private ThemeItemHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.tiv_rec_item);
            titleText = itemView.findViewById(R.id.tv_rec_title);
            scriptText = itemView.findViewById(R.id.tv_rec_script);
            itemLayout = itemView.findViewById(R.id.ctl_rec_item);
            tagImage = itemView.findViewById(R.id.iv_rec_tag);
            titleText.getPaint().setFakeBoldText(true);
        }

        private void resetItem() {
            // Clears each field with an empty URL and the placeholder colour, and with resource 0,
            // so an item skipped during bind shows nothing from earlier use.
            posterImage.loadImage("", R.drawable.square_color_bg);
            scriptText.setText("");
            titleText.setText("");
            tagImage.setImageResource(0);
        }

        /**
         * Type 2 picks the video tag and type 3 the star tag; any other value, including 0, falls
         * back to the topic tag.
         */
        private void setTagType(int type) {
            int resId = R.drawable.immersion_tag_topic;
            switch (type) {
                case 2:
                    resId = R.drawable.immersion_tag_video;
                    break;
                case 3:
                    resId = R.drawable.immersion_tag_star;
                    break;
                default:
                    break;
            }
            tagImage.setImageResource(resId);
        }
    }
}
