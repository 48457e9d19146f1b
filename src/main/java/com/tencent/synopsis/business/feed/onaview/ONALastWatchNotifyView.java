/*
 * Shows a last-watch notice line and turns a tap on its click area into an event for whoever
 * registered through onItemAction. onObjectEvent copies the title from an ONALastWatchNotify.
 * onItemAction stores the listener that onClick later calls. Each constructor also writes the
 * application context into the shared static AppContextHolder.appContext before building the view.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.AppContextHolder;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.events.EventMessage;
import com.tencent.synopsis.component.events.ItemActionListener;
import com.tencent.synopsis.component.events.ItemLongClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALastWatchNotify;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;

@Deprecated
public class ONALastWatchNotifyView extends RelativeLayout implements View.OnClickListener,
        ItemActionListener, ViewCallback {

    @BindView(R.id.last_watch_text)
    TextView tvLastWatch;
    @BindView(R.id.last_click_layout)
    LinearLayout llLastClick;

    ItemLongClickListener callback;

    public ONALastWatchNotifyView(Context context) {
        super(context);
        // Overwrites the shared static application context each time an instance is built.
        AppContextHolder.appContext = context.getApplicationContext();
        initView();
    }

    public ONALastWatchNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppContextHolder.appContext = context.getApplicationContext();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ona_last_watch, this);
        ButterKnife.bind(this);
        // Side padding is four percent of screen width, truncated to an int. For example, a 1080
        // px wide screen gives 43 px per side.
        int mPadding = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.04);
        setPadding(mPadding, 0, mPadding, 0);
        setBackgroundColor(getResources().getColor(R.color.theme_color));
        // The view registers itself as the click handler. A later setClickListener call replaces
        // it.
        setClickListener(this);
    }

    public void setClickListener(View.OnClickListener listener) {
        if (llLastClick != null) {
            llLastClick.setOnClickListener(listener);
        }
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {

    }

    @Override
    public void onObjectEvent(Object obj_) {
        if (obj_ instanceof ONALastWatchNotify) {
            ONALastWatchNotify data = (ONALastWatchNotify) obj_;
            // A title that fails ListUtil.isNotEmpty leaves the previous text showing.
            if (ListUtil.isNotEmpty(data.title)) {
                tvLastWatch.setText(data.title);
            }
        }
    }

    @Override
    public void onItemAction(ItemLongClickListener itemLongClickListener, int i) {
        // Keeps only the most recent listener.
        callback = itemLongClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no registered callback, the tap does nothing.
        if (callback != null) {
            // Code 10000 is sent with a null item and position 0.
            EventMessage eventMessage = EventMessage.of(10000);
            callback.onItemLongClick(eventMessage, null, 0);
        }
    }
}
