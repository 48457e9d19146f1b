/*
 * Shows a floating video player for a vid passed in the intent. Its close, publish and
 * cancel-publish buttons each finish the activity, and the two publish buttons first set result
 * code RES_CODE_CLICK_PUBLISH. The intent's type extra selects the button layout. Type 0 shows a
 * single publish button, while type 1 shows a select-theme button plus cancel. Lifecycle callbacks
 * pause, resume, stop and release the player view. Network events registered in onCreate are
 * forwarded to it until onDestroy unregisters the receiver.
 */
package com.tencent.synopsis.component.hippy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.business.player.view.HippyFloatingPlayerView;
import com.tencent.synopsis.util.NetworkStatusReceiver;

public class HippyFloatingPlayerActivity extends BaseActivity implements NetworkStatusReceiver.NetworkChangeListener {
    public static final String TAG = "HippyFloatingPlayerActivity";

    public static final String EXTRA_PAGE_DESC = "page_descriptor";
    public static final String EXTRA_PARAM_VID = "vid";
    public static final String EXTRA_PARAM_CONTEXT = "context";
    public static final String EXTRA_PARAM_TYPE = "type";
    public static final String EXTRA_RESULT_PARAM_ADDTOFEED = "add_to_feeds";

    public static final int RES_CODE_CLICK_PUBLISH = 100;

    @BindView(R.id.floating_player_view)
    HippyFloatingPlayerView hippyFloatingPlayerView;

    @BindView(R.id.btn_close)
    ImageButton btnClose;

    @BindView(R.id.layout_root)
    RelativeLayout rootLayout;

    @BindView(R.id.btn_publish)
    Button btnPublish;

    @BindView(R.id.btn_publish_cancel)
    Button btnPublishCancel;

    /**
     * Package-private so the click listeners can read it; set from the intent in initPlayer and 0
     * when the extra is missing.
     */
    int type = 0;
    private String vid = "";

    private NetworkStatusReceiver networkStatusReceiver;

    @Override
    public String getActivityName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hippy_floating_player);
        // Binding must come before the listeners are attached, since it fills the @BindView fields
        // read on the following lines.
        ButterKnife.bind(this);
        btnClose.setOnClickListener(CloseClickListener.create(this));
        rootLayout.setOnClickListener(DismissClickListener.create(this));
        btnPublish.setOnClickListener(PublishClickListener.create(this));
        btnPublishCancel.setOnClickListener(CancelPublishClickListener.create(this));

        networkStatusReceiver = new NetworkStatusReceiver(this);
        NetworkStatusReceiver.registerReceiver(this, networkStatusReceiver);

        // Must run before the type check below, because this is where type is read from the
        // intent.
        initPlayer(getIntent());

        // Any type other than 0 or 1 leaves the layout's default button appearance and cancel
        // visibility unchanged.
        if (type == 0) {
            btnPublish.setBackgroundResource(R.drawable.btn_hippy_player_publish);
            btnPublish.setText(R.string.hippy_floating_player_publish_button_text);
            btnPublishCancel.setVisibility(View.GONE);
        } else if (type == 1) {
            btnPublish.setBackgroundResource(R.drawable.btn_hippy_player_select_theme_publish);
            btnPublish.setText(R.string.hippy_floating_player_select_theme_button_text);
            btnPublishCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hippyFloatingPlayerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hippyFloatingPlayerView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hippyFloatingPlayerView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hippyFloatingPlayerView.release();
        NetworkStatusReceiver.unregisterReceiver(this, networkStatusReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance plays the new vid and updates type, while the buttons styled in
        // onCreate keep their earlier look.
        initPlayer(intent);
    }

    private void initPlayer(Intent intent) {
        // getStringExtra returns null when the vid extra is absent, and that value goes straight
        // to play.
        vid = intent.getStringExtra(EXTRA_PARAM_VID);
        type = intent.getIntExtra(EXTRA_PARAM_TYPE, 0);
        Logger.info(TAG, "init play vid:" + vid + " type=" + type);
        hippyFloatingPlayerView.play(vid);
    }

    @Override
    public void onNetworkChanged(String netWorkType) {
        hippyFloatingPlayerView.onNetworkChanged(netWorkType);
    }

    @Override
    public void onNetworkError() {
        hippyFloatingPlayerView.onNetworkError();
    }
}
