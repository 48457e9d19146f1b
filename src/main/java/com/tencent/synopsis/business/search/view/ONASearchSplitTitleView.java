/*
 * Shows a section title in search results. The view inflates its own layout, binds one text view
 * and sets it from an ONASearchSplitTitle, ignoring any other object.
 */
package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchSplitTitle;
import com.tencent.synopsis.onaview.callback.ViewCallback;

public class ONASearchSplitTitleView extends FrameLayout implements ViewCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public ONASearchSplitTitleView(@NonNull Context context) {
        super(context);

        // attachToRoot true makes the layout's views children of this frame, which the bind on the
        // next line needs to find tv_title.
        LayoutInflater.from(context).inflate(R.layout.view_ona_search_split_title_layout, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * This view has no clickable parts, so the module context is not kept.
     */
    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionListener) {

    }

    @Override
    public void onObjectEvent(Object object) {
        // A null or any other object type leaves the title unchanged.
        if (object != null && object instanceof ONASearchSplitTitle) {
            ONASearchSplitTitle obj = (ONASearchSplitTitle) object;
            tvTitle.setText(obj.title);
        }
    }
}
