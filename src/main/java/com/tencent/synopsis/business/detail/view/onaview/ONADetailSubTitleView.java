/*
 * Shows a play count, a comment count and a follow (attention) icon with text. Data arrives
 * through onObjectEvent or a direct setData call. Views are located manually by id after the
 * inflate.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailSubTitle;
import com.tencent.synopsis.onaview.callback.ViewCallback;

/**
 * Still implements ViewCallback, so it is driven by onObjectEvent like the other ONA views.
 */
@Deprecated
public class ONADetailSubTitleView extends LinearLayout implements ViewCallback {

    private View rootView;
    private TextView playNumText;
    private TextView commentNumText;
    private TextView attentionText;
    private ImageView attentionIcon;
    private AttentItem attentItem;

    public ONADetailSubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ONADetailSubTitleView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Because inflate attaches to this view, the returned rootView is this view itself, and
        // the lookups below search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_ona_detai_share, this);
        ButterKnife.bind(this);
        playNumText = (TextView) rootView.findViewById(R.id.tv_playnum);
        commentNumText = (TextView) rootView.findViewById(R.id.tv_commentnum);
        attentionText = (TextView) rootView.findViewById(R.id.tv_attention);
        attentionIcon = (ImageView) rootView.findViewById(R.id.iv_attention);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener clickAction) {

    }

    @Override
    public void onObjectEvent(Object object) {
        if (object instanceof ONADetailSubTitle) {
            ONADetailSubTitle subTitle = (ONADetailSubTitle) object;
            // The same likeNum fills both counts, and the null item leaves the follow icon, the
            // text and the stored attentItem as they were.
            setData(subTitle.likeNum, subTitle.likeNum, null);
        }
    }

    /**
     * Counts are set as given. A null attentItem skips the follow section entirely; otherwise it
     * is stored and the icon and text are chosen from attentState.
     */
    public void setData(String watchCount, String commentCount, AttentItem attentItem) {
        playNumText.setText(watchCount);
        commentNumText.setText(commentCount);

        if (attentItem != null) {
            this.attentItem = attentItem;
            // State 0 shows the prompt to follow; any other value shows the followed icon and
            // text.
            if (attentItem.attentState == 0) { // 关注状态 0标识需要关注
                attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.video_detail_attention));
                attentionText.setText(getResources().getText(R.string.video_detail_attention));
            } else {
                attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.video_detail_attentioned));
                attentionText.setText(getResources().getText(R.string.video_detail_attentioned));
            }
        }
    }

}
