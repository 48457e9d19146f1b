/*
 * Shows one album video row: a horizontal poster, a title prefix, a movie name, and the poster
 * title laid out after the prefix. Taps on the row are sent as actions. onObjectEvent clears the
 * image, texts and click handler, then fills them from an ONAAlbumVideo; construction passes null,
 * so the row starts blank. Clicks reach the listener set by onComponentEvent, if there is one.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumVideo;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

/**
 * 专辑详情页View
 * ONAAlbumVideo
 */
public class ONAAlbumVideoView extends RelativeLayout implements ViewCallback {
    private OnViewActionClickListener actionListener;

    @BindView(R.id.iv_detail)
    TXImageView ivDetail;
    @BindView(R.id.tv_short_pre)
    TextView tvShortPre;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.tv_short_title)
    TextView tvShortTitle;
    @BindView(R.id.rl_short)
    RelativeLayout rlShort;

    public ONAAlbumVideoView(Context context) {
        super(context);
        initView(context);
    }

    public ONAAlbumVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ona_album_video, this);
        ButterKnife.bind(this);
        onObjectEvent(null);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {
        actionListener = listener;
    }

    @Override
    public void onObjectEvent(Object object) {
        // The large horizontal default image stands in until a poster URL is set.
        ivDetail.loadImage("", R.drawable.hengtu_large_default);

        tvShortName.setText("");
        tvShortPre.setText("");
        tvShortTitle.setText("");
        rlShort.setOnClickListener(null);

        if (object instanceof ONAAlbumVideo) {
            // The poster is read without a null check here and in onVideoClick, so an
            // ONAAlbumVideo must carry a non-null poster.
            ONAAlbumVideo video = (ONAAlbumVideo) object;
            //Image
            ONAViewUtil.setHorizontalImage(ivDetail, video.poster.imageUrl);
            //Text
            ONAViewUtil.setTextOrHide(tvShortPre, video.titlePrefix);
            ONAViewUtil.setTextOrHide(tvShortName, video.movieTitle);
            // The poster title goes to tvShortTitle, with tvShortPre passed alongside it.
            ONAViewUtil.setIndentAfterDraw(video.poster.title, tvShortPre, tvShortTitle);
            //Action
            rlShort.setOnClickListener(ONAAlbumVideoClickListener.create(this, video));
        }
    }

    static void onVideoClick(ONAAlbumVideoView view, ONAAlbumVideo video, View v) {
        // The row container rlShort is reported as the source view and the poster as the payload.
        view.dispatchAction(video.poster.action, view.rlShort, video.poster);
    }

    final void dispatchAction(Action action, View view, Object object) {
        if (null != actionListener) {
            actionListener.onViewActionClick(action, view, object);
        }
    }
}
