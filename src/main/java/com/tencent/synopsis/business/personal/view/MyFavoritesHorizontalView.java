/*
 * Deprecated favorites strip: it inflates personnal_hlist_view into itself, sets the favorites
 * title and icon on its header, and registers itself as the scroll listener of the horizontal
 * list. Scroll callbacks only record the first visible position, and scroll-state changes are
 * ignored.
 */
package com.tencent.synopsis.business.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.hlistview.widget.AbsHListView;
import com.tencent.synopsis.view.hlistview.widget.HListView;

@Deprecated
public class MyFavoritesHorizontalView extends LinearLayout implements AbsHListView.OnScrollListener {

    private Context context;
    private TextView titleView;
    private ImageView iconView;
    private HListView listView;
    private View rootView;
    /**
     * First visible index seen by the previous onScroll call, starting at 0; comparing against it
     * tells forward scrolling from backward, e.g. 2 followed by 3 means the list moved forward.
     */
    int lastScrollPosition = 0;

    public MyFavoritesHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors run the same initView, so the view is built the same way with or without a
     * default style.
     */
    public MyFavoritesHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With a non-null root the layout is attached to this view, so rootView is this view
        // itself and the lookups search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.personnal_hlist_view, this);
        listView = (HListView) rootView.findViewById(R.id.hlistview);
        iconView = (ImageView) rootView.findViewById(R.id.iv_title);
        titleView = (TextView) rootView.findViewById(R.id.common_bar_tv_title);
        titleView.setText(R.string.title_myFavorites);
        iconView.setImageDrawable(getResources().getDrawable(R.drawable.mine_ic_love));
        listView.setOnScrollListener((AbsHListView.OnScrollListener) this);
    }

    @Override
    public void onScroll(AbsHListView view,
                  int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The check has to run before the field is overwritten below, since it needs the old
        // value.
        if (firstVisibleItem > lastScrollPosition) {
        }
        lastScrollPosition = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int state) {

    }
}
