/*
 * Title bar that inflates its layout into itself and binds the back and more buttons. Back runs
 * the host activity's back handling, and callers set the more button's visibility and click
 * action.
 */
package com.tencent.synopsis.business.immersion.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;

/**
 * 沉浸视图标题栏
 */
public class ImmersionTitleView extends RelativeLayout {

    @BindView(R.id.btnBackOrDown)
    ImageView btnBack;

    @BindView(R.id.btnMore)
    ImageView btnMore;

    public ImmersionTitleView(Context context) {
        super(context);
        init(context, null);
    }

    public ImmersionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_immersion_title_view, this);
        ButterKnife.bind(this);

        // Casts the constructor's context to Activity, so the view must be created with an
        // activity context or the first back tap throws ClassCastException.
        btnBack.setOnClickListener(view -> ((Activity) context).onBackPressed());
    }

    public void setMoreButton(int visibility, View.OnClickListener listener) {
        btnMore.setVisibility(visibility);
        btnMore.setOnClickListener(listener);
    }



}
