/*
 * Shows one filter as a titled grid of options backed by FilterGridAdapter, limited to maxVisible
 * options until tvAll or ivExpand is tapped. bind passes the options and key to the adapter and
 * shows the expand controls only when more options exist than fit. It also expands the grid by
 * itself when the selected option lies beyond the limit. Value and click listeners given to this
 * view go straight to the adapter.
 */
package com.tencent.synopsis.business.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.album.FilterGridAdapter;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;

import java.util.ArrayList;

public class OptionGridView extends RelativeLayout implements FilterOptionListener.FilterOptionView {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_expand)
    ImageView ivExpand;
    @BindView(R.id.grid_list)
    GridView gridListView;

    private FilterGridAdapter adapter;
    /**
     * The limit defaults to 6 options. setMaxVisible replaces it with items times 3 and gives the
     * adapter the same number.
     */
    private int maxVisible = 6;
    /**
     * Once true it stays true: only collapse changes it, and only from false.
     */
    private boolean expanded;

    public OptionGridView(Context context) {
        super(context);
        init(context);
    }

    public OptionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_expand_grid_view, this);
        ButterKnife.bind(this);
        adapter = new FilterGridAdapter(context);
        gridListView.setAdapter(adapter);
        tvAll.setOnClickListener(v -> collapse());
        ivExpand.setOnClickListener(v -> collapse());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take as much height as its content needs
        int height = 536870911;
        // The bound fits within a MeasureSpec's 30 size bits. The parent's width spec is passed
        // through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    /**
     * Switches the grid to show all options. It hides tvAll and ivExpand, sets expanded and tells
     * the adapter, and does nothing after the first call.
     */
    public void collapse() {
        if (!expanded) {
            ivExpand.setVisibility(GONE);
            tvAll.setVisibility(GONE);
            expanded = !expanded;
            adapter.setExpanded(expanded);
        }
    }

    @Override
    public void bind(VideoFilterItem filterItem) {
        if (filterItem == null) {
            return;
        }

        tvType.setText(filterItem.fileterName);
        adapter.setOptions(filterItem.optionList);
        adapter.setFilterKey(filterItem.fileterItemKey);

        // Read as (list non-null and size within maxVisible) or expanded. With maxVisible 6, eight
        // options and expanded false, the controls show; a null list also shows them until the
        // grid is expanded.
        if (filterItem.optionList != null && filterItem.optionList.size() <= maxVisible || expanded) {
            tvAll.setVisibility(View.GONE);
            ivExpand.setVisibility(View.GONE);
        } else {
            tvAll.setVisibility(View.VISIBLE);
            ivExpand.setVisibility(View.VISIBLE);
        }

        // With maxVisible 6 and the selected option at index 7, the grid expands so the selection
        // is visible. No selection gives index 0, which never expands the grid unless maxVisible
        // is 0.
        if (indexOfSelected(filterItem.optionList) >= maxVisible && !expanded) {
            collapse();
        }
    }

    private int indexOfSelected(ArrayList<FilterOption> options) {
        if (StringUtil.isEmptyCollection(options)) {
            return 0;
        }

        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelected) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public void setValueListener(FilterOptionListener.FilterValueListener listener) {
        adapter.setListener(listener);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void setMaxVisible(int items) {
        maxVisible = items * 3;
        adapter.setMaxVisible(items * 3);
    }
}
