/*
 * Displays one history entry: a poster image, a title and a subtitle from an inflated layout,
 * filled in when data arrives through onObjectEvent. Binding also writes 14 into the left and
 * right padding of the data's padding object and applies that padding with PaddingUtils. It then
 * installs a HistoryClickListener that carries the bound data and queues the show report.
 * onComponentEvent does nothing.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAMediaHistoryView;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.TXImageView;

public class HistoryVideoView extends FrameLayout implements ViewCallback {

    public TXImageView poster;
    public TextView title;
    public TextView subTitle;

    public HistoryVideoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this view itself, so the three lookups below find children of
        // this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_lego_history_video_item_layout, this, true);
        poster = findViewById(R.id.tx_iv_poster_image);
        title = findViewById(R.id.tv_history_title);
        subTitle = findViewById(R.id.tv_time_sub_title);
    }

    @Override
    public void onObjectEvent(Object data) {
        // Null and any other object type are ignored, so the content from the previous bind stays
        // on screen.
        if (data != null && data instanceof ONAMediaHistoryView) {
            ONAMediaHistoryView view = (ONAMediaHistoryView) data;
            poster.loadImage(view.historyPoster.imageUrl, R.drawable.hengtu_large_default);
            title.setText(view.historyPoster.title);
            subTitle.setText(view.historyPoster.subTitle);
            // These writes change the bound bean itself before its padding is applied, so the 14
            // left and right values remain on that object afterwards.
            view.padding.left = 14;
            view.padding.right = 14;
            PaddingUtils.applyPadding(this, view.padding);
            // A new listener is made on each bind and replaces the earlier one, so clicks always
            // use the latest data.
            setOnClickListener(HistoryClickListener.create(this, view));
            // The show report is queued on every bind, not once per item.
            ReportManager.enqueueEvent(view.historyPoster.showReport);
        }
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }
}
