/*
 * A vertical layout inflates one filter row and connects it to outside callers. setFilter feeds
 * data to the row. setFilterListener installs a FilterSelectionListener, which updates
 * currentIndex, currentFilterView and selectedFilters here before forwarding each click.
 * setSelectedFilters pushes a selection back into the current row. Clicks in the row reach no
 * outer listener until setFilterListener has been called.
 */
package com.tencent.synopsis.business.find.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoListFilterContainer extends LinearLayout {

    private Context context;

    /**
     * FilterSelectionListener reads this field directly. If it is null, the state is still updated
     * but clicks are not forwarded.
     */
    VideoListFilterView.FilterClickListener filterListener;
    private final int defaultFlag = 0;
    VideoListFilterView firstFilterView;
    VideoListFilterView currentFilterView;
    /**
     * Also serves as this view's id and is passed to the outer listener in place of the row
     * position.
     */
    int containerId;
    /**
     * Position of the row clicked most recently. It starts at 0, the first row.
     */
    int currentIndex;
    private VideoFilter filter;
    /**
     * After the first click this field holds the row's own selection map, so this empty map is
     * only seen before any click.
     */
    Map<String, String> selectedFilters = new LinkedHashMap<>();


    public VideoListFilterContainer(Context context, int id) {
        super(context);
        this.containerId = id;
        initView(context);
        setId(containerId);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        this.context = context;
        LayoutInflater view = LayoutInflater.from(context);
        View parentView = view.inflate(R.layout.ona_layout_video_list_filters, this);
        firstFilterView = ((VideoListFilterView) parentView.findViewById(R.id.first_filter));
        firstFilterView.setIndex(0);
        currentFilterView = firstFilterView;
        currentIndex = 0;
    }


    public void setFilter(VideoFilter filter, boolean preload) {
        // A null filter is ignored and leaves the previous filter and visibility in place.
        if (filter != null) {
            this.filter = filter;
            firstFilterView.setVisibility(View.VISIBLE);
            firstFilterView.setFilter(this.filter, VideoListFilterView.parseFilter(this.filter), preload);
        }

    }


    public void setSelectedFilters(Map<String, String> filters, boolean isEmptyData) {
        if (currentFilterView != null) {
            // Goes to the row currently marked as current, which is firstFilterView unless another
            // index has been clicked.
            currentFilterView.setSelectedTags(filters, isEmptyData);
        }
    }

    public void setFilterListener(VideoListFilterView.FilterClickListener filterListener) {
        this.filterListener = filterListener;
        FilterSelectionListener selectionListener = new FilterSelectionListener(this);
        firstFilterView.setFilterClickListener(selectionListener);
    }

    public void setConfirmListener(OnClickListener confirmListener) {
        // A null listener is ignored, and any listener set earlier is kept.
        if( confirmListener != null) {
            firstFilterView.setConfirmListener(confirmListener);
        }
    }

    public Map<String, String> getSelectedFilters() {
        return selectedFilters;
    }


}
