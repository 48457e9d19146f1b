/*
 * Shows a header title and an expandable introduction text for an episode, filled from an
 * ONAIntrodution passed to onObjectEvent; other objects are ignored. The constructor inflates the
 * layout into this RelativeLayout and binds both fields, so they exist before any data arrives.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.view.ExpandableTextView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAIntrodution;
import com.tencent.synopsis.onaview.callback.ViewCallback;

/**
 * 剧集导读
 */
public class ONAEPIntrodutionView extends RelativeLayout implements ViewCallback{

    @BindView(R.id.tv_header_title) TextView tvHeaderTitle;
    @BindView(R.id.info_text) ExpandableTextView tvIntroducation;

    public ONAEPIntrodutionView(Context context) {
        super(context);
        // The inflate must come before ButterKnife.bind, which looks up tv_header_title and
        // info_text among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_ona_ep_introduction_view,  this);
        ButterKnife.bind(this);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object object) {
        if (object instanceof ONAIntrodution) {
            ONAIntrodution introdution = (ONAIntrodution) object;
            tvHeaderTitle.setText(introdution.headerTag);
            tvIntroducation.setFullText(introdution.intro);
        }
    }
}
