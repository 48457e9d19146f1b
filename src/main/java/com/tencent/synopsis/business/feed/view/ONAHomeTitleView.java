/*
 * A feed section header with a title, an optional subtitle and a right-hand icon. The icon is
 * visible and clickable only when the data carries an action with a non-empty URL. Each branch
 * sets both the visibility and the content or listener, so a view reused from another item is
 * fully overwritten.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionRouter;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeTitle;
import com.tencent.synopsis.onaview.base.ONAView;

public class ONAHomeTitleView extends LinearLayout implements ONAView {
    @BindView(R.id.tv_title_content)
    TextView mTitleContent;

    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    Context context;


    public ONAHomeTitleView(Context context) {
        super(context);
        init(context);
    }

    public ONAHomeTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ONAHomeTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_home_titile_layout, this, true);
        ButterKnife.bind(this);
        // The context is stored for the click lambda, which passes it to ActionRouter.
        this.context = context;
    }

    @Override
    public final void setActionEvent(ActionEvent actionEvent) {

    }

    @Override
    public final void setData(Object obj) {
        if (obj == null || !(obj instanceof ONAHomeTitle)) {
            return;
        }

        ONAHomeTitle title = (ONAHomeTitle) obj;
        // The title is set without a check; a null title shows as empty text.
        mTitleContent.setText(title.title);

        if (!TextUtils.isEmpty(title.subTitle)) {
            tvSubTitle.setText(title.subTitle);
            tvSubTitle.setVisibility(VISIBLE);
        } else {
            // The text is cleared as well as hidden, so an old subtitle cannot reappear if
            // visibility is changed elsewhere.
            tvSubTitle.setText("");
            tvSubTitle.setVisibility(GONE);
        }

        if (title.action != null && !TextUtils.isEmpty(title.action.url)) {
            ivRight.setVisibility(VISIBLE);
            // The lambda captures this ONAHomeTitle, so a click runs the action of the most recent
            // data set.
            ivRight.setOnClickListener(view -> ActionRouter.doAction(title.action, context));
        } else {
            // The listener is removed so that a reused view does not keep running the previous
            // item's action.
            ivRight.setOnClickListener(null);
            ivRight.setVisibility(GONE);
        }
    }
}
