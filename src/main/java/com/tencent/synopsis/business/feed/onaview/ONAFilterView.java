/*
 * Shows a filter label list as a flow of tags in which at most one can be selected. onObjectEvent
 * builds an adapter over the labels, using an empty list when there are none, installs it in the
 * flow layout, and registers a global layout listener that gets the same list and adapter.
 * FilterLabelView is the view for one label: bindLabel clears it, fills in the name, shows the
 * script as an image or as text depending on scriptType, and sets a click listener for that label.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFilterLabelList;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ONAFilterView extends RelativeLayout implements ViewCallback {

    TagFlowLayout tagFlowLayout;

    Context context;

    public ONAFilterView(Context context) {
        super(context);
        init(context);
    }

    public ONAFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ona_video_filter, this);
        // Looked up directly rather than through ButterKnife, so the layout must already be
        // inflated by the line above.
        tagFlowLayout = findViewById(R.id.tfl_filter_category);
        tagFlowLayout.setMaxSelectCount(1);
    }

    @Override
    public void onObjectEvent(Object object) {
        if (null != object && object instanceof ONAFilterLabelList) {
            ONAFilterLabelList filterList = (ONAFilterLabelList) object;
            ArrayList<FilterLabel> labelList;
            // The empty fallback list means the adapter and layout listener never receive null.
            if (!ListUtil.isEmpty(filterList.filterLabels)) {
                labelList = filterList.filterLabels;
            } else {
                labelList = new ArrayList<>();
            }
            FilterLabelAdapter filterLabelAdapter = new FilterLabelAdapter(this, labelList);
            tagFlowLayout.setAdapter(filterLabelAdapter);
            // Registered on each call with the list and adapter just installed.
            tagFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new FilterLayoutListener(this, labelList, filterLabelAdapter));
        }
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener actionListener) {
    }

    /**
     * An inner class, so each label view holds a reference to its enclosing ONAFilterView;
     * ButterKnife binds it only after its own layout is inflated.
     */
    public class FilterLabelView extends RelativeLayout {
        @BindView(R.id.tv_filter)
        TextView tvFilter;
        @BindView(R.id.tv_filter_tag)
        TextView tvFilterTag;
        @BindView(R.id.iv_filter_tag)
        TXImageView ivFilterTag;
        @BindView(R.id.rl_filter)
        RelativeLayout rlFilter;

        public FilterLabelView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(R.layout.view_find_filter_item, this);
            ButterKnife.bind(this);
        }

        /**
         * Clears both texts, sets the image to the transparent placeholder and removes the click
         * listener, so a null label leaves an empty item that does nothing when tapped.
         */
        private void resetLabel() {
            tvFilter.setText("");
            tvFilterTag.setText("");
            ivFilterTag.loadImage("", R.color.filter_transparent);
            rlFilter.setOnClickListener(null);
        }

        public void bindLabel(final FilterLabel label) {
            resetLabel();
            if (null != label) {
                tvFilter.setText(label.filterName);
                // scriptType 0 loads filterScript as an image and 1 shows it as text; if
                // isShowScript is false or the type is anything else, neither view's visibility is
                // changed.
                if (label.isShowScript && label.scriptType == 0) {
                    ivFilterTag.loadImage(label.filterScript, R.color.filter_transparent);
                    ivFilterTag.setVisibility(VISIBLE);
                    tvFilterTag.setVisibility(GONE);
                } else if (label.isShowScript && label.scriptType == 1) {
                    tvFilterTag.setText(label.filterScript);
                    ivFilterTag.setVisibility(GONE);
                    tvFilterTag.setVisibility(VISIBLE);
                }
                // Set only for a non-null label, after resetLabel has removed any earlier
                // listener.
                rlFilter.setOnClickListener(FilterLabelClickListener.create(this, label));
            }
        }

    }
}
