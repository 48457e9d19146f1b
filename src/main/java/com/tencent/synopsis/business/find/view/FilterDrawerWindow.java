/*
 * A side popup lists filter options, shows a result count and has a confirm area, and it dims the
 * host activity while open. The constructor inflates and sizes the window, then wires the
 * RecyclerView to a FilterListAdapter that calls back through onSelected. Callers fill it with
 * setFilterData, open it with showAtLocation and read choices from getSelectedFilters. Every
 * dismiss restores the activity's alpha and scrolls the list back to the top, whether it comes
 * from the confirm area or from a touch outside.
 */
package com.tencent.synopsis.business.find.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.album.FilterListAdapter;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilter;
import com.tencent.synopsis.util.AppUtils;

import java.util.Map;

public class FilterDrawerWindow extends PopupWindow implements OptionSwitchView.SwitchSelectedCallback {
    private View contentView;
    RecyclerView listView;
    private FilterListAdapter adapter;
    private TextView countView;
    private RelativeLayout sureLayout;
    Activity activity;

    public FilterDrawerWindow(Activity activity) {
        this.activity = activity;
        // initViews must run first: it inflates contentView, which initListeners then searches for
        // its child views.
        initViews();
        initListeners();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_filter_dawer_view, null);
        setContentView(contentView);
        // The width is a fixed 286 dp converted to pixels, and the full height makes the drawer
        // span the screen.
        setWidth(AppUtils.dpToPx(activity, 286.0F));
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets a touch outside the window or the back key close
        // it through the overridden dismiss.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void initListeners() {
        listView = (RecyclerView) contentView.findViewById(R.id.rlv_drawer);
        countView = (TextView) contentView.findViewById(R.id.tv_drawer_count);
        sureLayout = (RelativeLayout) contentView.findViewById(R.id.rl_drawer_sure);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new FilterListAdapter(activity);
        listView.setAdapter(adapter);
        // The adapter calls onSelected on this window when an option switch is selected.
        adapter.setSwitchListener(this);
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden dismiss, so the dim is removed as well.
                dismiss();
            }
        });
    }

    /**
     * A null filter keeps the adapter's current items. A null or empty count hides the count line.
     * Any other count is inserted into the filter_num format string.
     */
    public void setFilterData(VideoFilter filter, String count) {
        if (filter != null) {
            adapter.setItems(filter.filterItemList);
        }
        if (!TextUtils.isEmpty(count)) {
            countView.setText(String.format(activity.getResources().getString(R.string.filter_num), count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setText("");
            countView.setVisibility(View.GONE);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // The confirm listener is attached to the adapter's item clicks, not to the sure area,
        // which only closes the window.
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void showAtLocation(final View parent, int gravity, int x, int y) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // On API 24 the window is placed right of the anchor, using its position in the window
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            // Gravity 0 with x at the anchor's right edge puts the window just past the anchor: an
            // anchor at x=0 that is 360 px wide gives a left of 360.
            super.showAtLocation(parent, 0, location[0] + parent.getWidth(), y);
        } else {
            // On other versions the caller's gravity and offsets are used unchanged.
            super.showAtLocation(parent, gravity, x, y);
        }
        // The dim is applied only after the window has been shown.
        applyDimBackground();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        removeDimBackground();
    }

    public Map<String, String> getSelectedFilters() {
        return adapter.getSelectedValues();
    }

    /**
     * Lowers the whole activity window to 40% alpha and sets FLAG_DIM_BEHIND. removeDimBackground
     * undoes both.
     */
    private void applyDimBackground() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private void removeDimBackground() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        // Resets the list so the next show starts at the first option.
        listView.scrollToPosition(0);
    }

    @Override
    public void onSelected() {
        if (listView != null) {
            // The scroll is posted so it runs after the list's pending layout. It moves the list
            // 20 dp further down.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollBy(0, AppUtils.dpToPx(activity, 20.0F));
                }
            });
        }
    }
}
