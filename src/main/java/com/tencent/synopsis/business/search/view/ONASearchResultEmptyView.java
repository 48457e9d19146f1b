/*
 * Shows up to two titles for an empty search result, taken from ONASearchResultEmpty.titles, and
 * hides each TextView whose title is absent.
 */
package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchResultEmpty;
import com.tencent.synopsis.onaview.callback.ViewCallback;

public class ONASearchResultEmptyView extends FrameLayout implements ViewCallback {
    @BindView(R.id.tv_empty_first_title)
    TextView tvFirstTitle;
    @BindView(R.id.tv_empty_second_title)
    TextView tvSecondTitle;

    public ONASearchResultEmptyView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_ona_search_result_empty_layout, this, true);
        // Uses the view itself as both the target and the source that the generated binding
        // searches.
        ButterKnife.bind(this, this);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object data) {
        if (data != null && data instanceof ONASearchResultEmpty) {
            ONASearchResultEmpty viewData = (ONASearchResultEmpty) data;
            // Example: with one title, the first TextView is shown and the second is hidden. With
            // no titles, both are hidden. Titles after index 1 are never shown.
            if (viewData.titles.size() > 1) {
                tvSecondTitle.setVisibility(VISIBLE);
                tvSecondTitle.setText(viewData.titles.get(1));
            } else {
                tvSecondTitle.setVisibility(GONE);
            }
            if (viewData.titles.size() > 0) {
                tvFirstTitle.setVisibility(VISIBLE);
                tvFirstTitle.setText(viewData.titles.get(0));
            } else {
                tvFirstTitle.setVisibility(GONE);
            }
        }
    }
}
