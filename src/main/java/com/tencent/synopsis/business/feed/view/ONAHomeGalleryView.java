/*
 * Shows the first poster of a gallery item as a large image with a title and an optional subtitle.
 * Each setData first resets the image, the texts and the click listener, so a reused view does not
 * keep the previous item's content when the new data has no usable poster. If the first
 * GalleryPoster has a poster, it fills the views, binds the image click through LikeTextFormatter
 * and sends a show report. setActionEvent has to run before setData for the stored event to reach
 * that binding.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.GalleryPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeGalleryPoster;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DisplayUtils;
import com.tencent.synopsis.util.LikeTextFormatter;
import com.tencent.synopsis.view.TXImageView;

public class ONAHomeGalleryView extends RelativeLayout implements ONAView {
    private ActionEvent actionEvent;
    /**
     * Each constructor sets this before calling init, because init inflates the layout from it.
     */
    private Context context;

    //图片
    private TXImageView posterImage;

    //标题
    private TextView titleView;

    //副标题
    private TextView sentimentView;

    //空白
    private TextView emptyView;


    public ONAHomeGalleryView(Context context) {
        super(context);
        this.context = context;
        init();

    }

    public ONAHomeGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.view_gallery_poster, this);
        posterImage = (TXImageView) findViewById(R.id.iv_gallery);
        titleView = (TextView) findViewById(R.id.tv_gallery_title);
        sentimentView = (TextView) findViewById(R.id.tv_gallery_sentiment);
        emptyView = (TextView)findViewById(R.id.tv_gallery_empty);
        posterImage.loadImage("", R.drawable.hengtu_large_default);
    }

    @Override
    public final void setActionEvent(ActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }

    @Override
    public final void setData(Object obj) {
        // The reset covers the image, the title, the subtitle text and the click listener. When
        // obj is not a gallery poster, has an empty list, or its first poster is null, these views
        // stay in this reset state.
        posterImage.loadImage("", R.drawable.hengtu_large_default);
        titleView.setText("");

        sentimentView.setText("");
        posterImage.setOnClickListener(null);
        if (obj instanceof ONAHomeGalleryPoster) {
            ONAHomeGalleryPoster galleryPoster = (ONAHomeGalleryPoster) obj;
            // Only the first entry is shown; any further posters in the list are ignored.
            if (!DisplayUtils.isEmpty(galleryPoster.posterList)) {
                GalleryPoster item = galleryPoster.posterList.get(0);
                if (item.poster != null) {
                    posterImage.loadImage(item.poster.imageUrl, R.drawable.horizontal_bg);
                    titleView.setText(item.poster.title);
                    // With a subtitle, emptyView becomes INVISIBLE and still holds its space.
                    // Without one, both views are GONE and the layout collapses.
                    if (!StringUtil.isEmptyString(item.poster.subTitle)) {
                        sentimentView.setText(item.poster.subTitle);
                        sentimentView.setVisibility(VISIBLE);
                        emptyView.setVisibility(INVISIBLE);
                    } else {
                        sentimentView.setVisibility(GONE);
                        emptyView.setVisibility(GONE);
                    }
                    // The stored actionEvent is passed as it is, so it is null if setActionEvent
                    // was never called.
                    LikeTextFormatter.bindAction(actionEvent, item.poster.action, posterImage, item.poster);

                    // One show report is sent for each successful bind of a poster.
                    ReportApi.report(item.poster.showReport);
                }
            }

        }
    }
}
