/*
 * Binds an ONAHomeTitle into a bold title, an optional subtitle and a right icon. The subtitle is
 * shown only when it is non-empty. The whole view becomes clickable through
 * ActionManager.doAction2, and the icon appears, only when the item has an action with a non-empty
 * url. Each bind resets both parts, so values from an earlier item never linger.
 */
package com.tencent.synopsis.business.feed.onaview;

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
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHomeTitle;
import com.tencent.synopsis.onaview.callback.ViewCallback;

/**
 * 首页title
 */
public class ONAHomeTitleView extends LinearLayout implements ViewCallback {

    @BindView(R.id.tv_title_content)
    TextView mTitleContent;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    Context context;

    public ONAHomeTitleView(Context context) {
        super(context);
        initView(context);
    }

    public ONAHomeTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ONAHomeTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_home_titile_layout, ONAHomeTitleView.this, true);
        ButterKnife.bind(this);
        this.context = context;
        // Bolds the text through the paint's fake-bold flag rather than a bold typeface.
        mTitleContent.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener clickListener) {

    }

    @Override
    public void onObjectEvent(Object itemObject) {
        if (itemObject == null || !(itemObject instanceof ONAHomeTitle)) {
            return;
        }
        ONAHomeTitle data = (ONAHomeTitle) itemObject;
        bindTitle(data);
        if (!TextUtils.isEmpty(data.subTitle)) {
            tvSubTitle.setText(data.subTitle);
            tvSubTitle.setVisibility(VISIBLE);
        } else {
            // The text is cleared as well as hidden.
            tvSubTitle.setText("");
            tvSubTitle.setVisibility(GONE);
        }
        if (data.action != null && !TextUtils.isEmpty(data.action.url)) {
            ivRight.setVisibility(VISIBLE);
            // The lambda captures this call's data; a later bind replaces it with a listener for
            // the new item.
            setOnClickListener(v -> ActionManager.doAction2(data.action, context));
        } else {
            // Removes any listener left by an earlier item, so a click on an item without an
            // action does nothing.
            setOnClickListener(null);
            ivRight.setVisibility(GONE);
        }
    }

    private void bindTitle(ONAHomeTitle data) {
        mTitleContent.setText(data.title);
    }

}
