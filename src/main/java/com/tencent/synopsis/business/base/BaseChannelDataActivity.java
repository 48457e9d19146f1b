/*
 * Base screen for channel list pages. Subclasses supply a title, channel id and data URL, and
 * onCreate uses them to fill the title bar and to place a BaseChannelDataFragment built from the
 * id and URL into the container. The intent's actionUrl extra is read before the title is set.
 * Back clicks go through BackClickListener.
 */
package com.tencent.synopsis.business.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;

/**
 * 频道页面列表数据类型页面基类
 */
public abstract class BaseChannelDataActivity extends BaseActivity {

    private static final String TAG = "BaseChannelDataActivity";

    protected BaseChannelDataFragment baseChannelDataFragment;

    @BindView(R.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_channel_data);
        ButterKnife.bind(this);
        handleIntent(getIntent());
        // The title colour is parsed from a hex string, so an invalid string would throw here.
        mCommonTitleBar.setTitleColor(Color.parseColor("#1A1A1A"));
        mCommonTitleBar.setTitle(getPageTitle());
        mCommonTitleBar.setBackClickListener(BackClickListener.create(this));
        baseChannelDataFragment = new BaseChannelDataFragment();
        baseChannelDataFragment = BaseChannelDataFragment.newInstance(getChannelId(), getDataUrl());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment the container already holds for the newly built one.
        fragmentTransaction.replace(R.id.container, baseChannelDataFragment);
        fragmentTransaction.commit();
    }

    /**
     * The three getters are called from onCreate right after setContentView, so implementations
     * must answer correctly before any subclass code that runs after super.onCreate.
     */
    protected abstract String getPageTitle();

    protected abstract int getChannelId();

    protected abstract String getDataUrl();

    private void handleIntent(Intent intent) {
        String actionUrl = intent.getStringExtra("actionUrl");
        setActionUrl(actionUrl);
    }

    private void setActionUrl(String actionUrl) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
