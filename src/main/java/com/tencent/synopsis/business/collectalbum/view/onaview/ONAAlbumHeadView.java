/*
 * Shows an album page header: a background image, title, collect count, and the provider's name
 * and face. Each onObjectEvent resets the images to placeholders and the texts to empty, then
 * fills them from an ONAAlbumHead when one is given. Construction passes null, so the view starts
 * in that reset state.
 */
package com.tencent.synopsis.business.collectalbum.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumHead;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

/**
 * 专辑详情页头部View
 * ONAAlbumHead
 */
public class ONAAlbumHeadView extends RelativeLayout implements ViewCallback {

    private OnViewActionClickListener actionListener;

    @BindView(R.id.iv_background)
    TXImageView ivBackground;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_provider)
    TXImageView ivProvider;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.tv_num)
    TextView tvNum;

    public ONAAlbumHeadView(Context context) {
        super(context);
        initView(context);
    }

    public ONAAlbumHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ona_album_head_view, this);
        ButterKnife.bind(this);
        onObjectEvent(null);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {
        actionListener = listener;
    }

    @Override
    public void onObjectEvent(Object object) {
        // The background falls back to the theme colour and the provider face to the head
        // placeholder. These resets run on every call, including for null and non-matching
        // objects.
        ivBackground.loadImage("", R.color.theme_color);
        ivProvider.loadImage("", R.drawable.head_place_holder);
        tvTitle.setText("");
        tvNum.setText("");
        tvProvider.setText("");

        if (object instanceof ONAAlbumHead) {
            ONAAlbumHead head = (ONAAlbumHead) object;
            //Image
            ONAViewUtil.setImage(ivBackground, head.bgUrl);

            ONAViewUtil.setTextOrHide(tvTitle, head.title);
            ONAViewUtil.setTextOrHide(tvNum, head.collectAmount);
            // Provider name and face are applied only when a provider is present; otherwise they
            // keep the cleared text and the placeholder.
            if (null != head.provider) {
                ONAViewUtil.setTextOrHide(tvProvider, head.provider.name);
                ivProvider.loadImage(head.provider.faceImageURL, R.drawable.head_place_holder);
            }
        }
    }
}
