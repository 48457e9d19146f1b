/*
 * A strip that shows last-watched text. When its click area is tapped, it sends a ViewEvent to the
 * listener set through setViewEventListener. Each constructor writes its context into the static
 * ScreenConfig.context before calling init, which inflates and measures from that field, so that
 * order matters. The side padding is 4% of the screen width; for example, a 1080 px screen gives
 * 43 px, because 43.2 is truncated.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.app.ScreenConfig;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.event.ViewEvent;
import com.tencent.synopsis.component.event.ViewEventListener;
import com.tencent.synopsis.component.event.ViewEventSource;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALastWatchNotify;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DisplayUtils;

public class ONALastWatchNotifyView extends RelativeLayout implements View.OnClickListener, ViewEventSource, ONAView {
    //上次观看文字
    @BindView(R.id.last_watch_text)
    TextView tvLastWatch;
    //上次观看点击区域
    @BindView(R.id.last_click_layout)
    LinearLayout llLastClick;


    /**
     * This is null until setViewEventListener is called, and clicks are ignored while it is null.
     */
    ViewEventListener lastWatchListener;

    public ONALastWatchNotifyView(Context context) {
        super(context);
        ScreenConfig.context = context;
        init();
    }

    public ONALastWatchNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenConfig.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(ScreenConfig.context).inflate(R.layout.view_ona_last_watch, this);
        ButterKnife.bind(this);
        int padding = (int) (DisplayUtil.getScreenWidth(ScreenConfig.context) * 0.04);
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(getResources().getColor(R.color.theme_color));
        // The listener is attached only if binding found the click area.
        if (llLastClick != null) {
            llLastClick.setOnClickListener(this);
        }
    }

    @Override
    public final void setActionEvent(ActionEvent actionEvent) {

    }

    @Override
    public final void setData(Object obj) {
        if (obj instanceof ONALastWatchNotify) {
            ONALastWatchNotify lastWatch = (ONALastWatchNotify) obj;
            // An empty title leaves the previous text in place instead of clearing it.
            if (!DisplayUtils.isEmpty(lastWatch.title)) {
                tvLastWatch.setText(lastWatch.title);
            }
        }
    }

    @Override
    public final void setViewEventListener(ViewEventListener listener) {
        this.lastWatchListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (lastWatchListener != null) {
            // The event is sent without any fields set here; the listener only learns that a click
            // happened.
            ViewEvent routeParam = ViewEvent.obtain();

            lastWatchListener.onViewEvent(routeParam);
        }
    }
}
