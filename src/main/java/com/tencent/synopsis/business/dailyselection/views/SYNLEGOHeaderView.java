/*
 * Header card that sizes itself to full width and content height, then inflates and binds its
 * layout. When given an ONALEGOHeaderView it shows a background image, a title, an author avatar
 * and an author name. The content scroll listener treats an instance of this class as the first
 * visible child to measure how far the list has scrolled.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONALEGOHeaderView;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.TXImageView;

public class SYNLEGOHeaderView extends FrameLayout implements ViewCallback {

    @BindView(R.id.tiv_header_bg)
    TXImageView mTivHeaderBg;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tiv_cp_header)
    TXImageView mTivCpHeader;
    @BindView(R.id.tv_cp_name)
    TextView mTvCpName;

    public SYNLEGOHeaderView(@NonNull Context context) {
        super(context);
        // These params give match-parent width and wrap-content height, and a parent that adds the
        // view with its own params can replace them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_syn_lego_header_layout, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener callback) {

    }

    @Override
    public void onObjectEvent(Object obj) {
        // Null or any other type returns here, leaving the previous content on screen.
        if(obj == null || !(obj instanceof ONALEGOHeaderView)){
            return;
        }
        ONALEGOHeaderView headerView = (ONALEGOHeaderView) obj;
        mTivHeaderBg.loadImage(headerView.header.backgroundImage, R.drawable.bg_lego_header_default);
        mTvHeaderTitle.setText(headerView.header.title);
        // A null or empty avatar hides the avatar image with GONE so it takes no space; otherwise
        // the image is shown again and loaded with a square placeholder.
        if (TextUtils.isEmpty(headerView.header.avatar)) {
            mTivCpHeader.setVisibility(GONE);
        } else {
            mTivCpHeader.setVisibility(VISIBLE);
            mTivCpHeader.loadImage(headerView.header.avatar, R.drawable.square_bg);
        }
        // The author name is set even when the avatar is hidden.
        mTvCpName.setText(headerView.header.authorName);
    }
}
