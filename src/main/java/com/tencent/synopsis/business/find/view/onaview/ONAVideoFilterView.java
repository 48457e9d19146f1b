/*
 * Shows a video filter list as tags in a flow layout. Both constructors inflate the layout, find
 * the TagFlowLayout, clear it and set horizontal padding. setData wraps the filters in a
 * FilterTagAdapter, which also gets this view, and hands it to the layout. setFilterListener only
 * stores the listener.
 */
package com.tencent.synopsis.business.find.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.config.ScreenConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAVideoFilterList;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DensityUtil;
import com.tencent.synopsis.util.DisplayUtils;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 视频筛选条件
 */

public class ONAVideoFilterView extends RelativeLayout implements ONAView {

    Context context;
    TagFlowLayout tagFlowLayout;
    ActionEvent filterListener;

    public ONAVideoFilterView(Context context) {
        super(context);
        initView(context);
    }

    public ONAVideoFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ona_video_filter, this);
        tagFlowLayout = (TagFlowLayout)findViewById(R.id.tfl_filter_category);
        tagFlowLayout.clearAll();
        // The margin is 4% of the width from DisplayUtil, truncated to int. For example, 1080
        // gives 43. The left side is 10dp less than the right, so at 3x density the padding is 13
        // on the left and 43 on the right.
        int width = (int)(DisplayUtil.getWidth(ScreenConfig.screenWidth) * 0.04);
        setPadding(width - DensityUtil.dip2px(context, 10), 0, width, 0);
    }

    @Override
    public final void setFilterListener(ActionEvent listener) {
        filterListener = listener;
    }

    @Override
    public final void setData(Object data) {
        // Null or any other type is ignored, and the current adapter stays.
        if (data != null && data instanceof ONAVideoFilterList) {
            ArrayList tagList;
            ONAVideoFilterList videoFilterList = (ONAVideoFilterList)data;
            // Empty or null filters become a new empty list, so the adapter never receives null.
            if (!DisplayUtils.isEmpty(videoFilterList.filters)) {
                tagList = videoFilterList.filters;
            } else {
                tagList = new ArrayList<>();
            }
            FilterTagAdapter adapter = new FilterTagAdapter(this, tagList);
            tagFlowLayout.setAdapter(adapter);
        }
    }
}
