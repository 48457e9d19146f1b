/*
 * Hosts a vertically paged player list. onCreate wires the recycler view, its adapter and an
 * ImmersionControlManager to each other, then passes the launch Intent through handleIntent and
 * doAction into playImmersionFeed. Lifecycle callbacks are forwarded to the adapter and the
 * control manager. The comment dialog is dismissed in onPause and shown again in onResume, linked
 * by the isNeedShowCommentPanelAfterResume flag. Comment events arrive on the "PlayDetail"
 * EventBus, which is registered in onCreate and unregistered in onDestroy, and the enter
 * transition is held back until the recycler view's first pre-draw.
 */
package com.tencent.synopsis.business.immersion.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentPanelDialog;
import com.tencent.synopsis.business.comment.event.CommentActionEvent;
import com.tencent.synopsis.business.immersion.adapter.ImmersionPlayerRecyclerAdapter;
import com.tencent.synopsis.business.immersion.manager.ImmersionControlManager;
import com.tencent.synopsis.business.immersion.view.ImmersionPlayRecyclerView;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 沉浸式播放界面
 */
public class ImmersionPlayerActivity extends BaseActivity implements ImmersionControlManager.ControlListener {

    private static final String TAG = "ImmersionPlayerActivity";

    @BindView(R.id.player_recycler_view)
    ImmersionPlayRecyclerView playRecyclerView;
    /**
     * Set in onPause when the dialog is showing but isPanelShowing reports false, and read in
     * onResume to decide whether the panel is shown again.
     */
    private boolean                   isNeedShowCommentPanelAfterResume = false;
    private ImmersionPlayerRecyclerAdapter  mAdapter;
    private ImmersionControlManager control;
    /**
     * Main-looper handler, used here only to post the delayed CommentPanelShowTask.
     */
    private WeakHandler weakHandler  = new WeakHandler(Looper.getMainLooper());
    /**
     * Package-private so that CommentPanelShowTask can reach it.
     */
    CommentPanelDialog commentPanelManager;
    private EventBus eventBus;

    @Override
    public String getActivityName() {
        return "immersion_detail";
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_immersion_player_activity);
        ButterKnife.bind(this);
        // Holds back the enter transition; the StartTransitionPreDrawListener added at the end of
        // onCreate resumes it just before the first frame is drawn.
        supportPostponeEnterTransition();
        mAdapter = new ImmersionPlayerRecyclerAdapter(playRecyclerView);
        // The manager and the adapter need each other, so the manager is built with the adapter
        // and then handed back to it on the next line.
        control = new ImmersionControlManager(this,mAdapter,findViewById(R.id.layout_root), this);
        mAdapter.setControlManager(control);
        commentPanelManager = new CommentPanelDialog(this);
        playRecyclerView.bindAdapter(mAdapter);
        playRecyclerView.addPageListener(control);
        // Must follow the construction of control, because handleIntent gives the intent to
        // control first.
        handleIntent(getIntent());
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.register(this);
        playRecyclerView.getViewTreeObserver().addOnPreDrawListener(new StartTransitionPreDrawListener(ImmersionPlayerActivity.this));
    }

    private void handleIntent(Intent intent){
        // Runs before the null check, so control receives the intent even when it is null.
        control.handleActionUrl(intent);
        if(intent != null){
            String actionUrl = intent.getStringExtra("actionUrl");
            FeedsItem feedsItem = null;
            // A failed read or cast of "feedItem" is only logged, and playback goes on with a null
            // item.
            try{
                feedsItem = (FeedsItem)intent.getSerializableExtra("feedItem");
            }catch(Exception e){
                Logger.error(TAG,"get feeditem error");
            }
            // "isShareView" defaults to false when absent, and "playerInfo" is cast with no guard.
            doAction(actionUrl, feedsItem,
                     intent.getBooleanExtra("isShareView", false),
                     (PlayerInfo) intent.getSerializableExtra("playerInfo"));
        }
    }

    public void doAction(String actionUrl, FeedsItem feedsItem, boolean hasSharedView, PlayerInfo realPlayerInfo){
        // A null or empty actionUrl plays nothing.
        if(!TextUtils.isEmpty(actionUrl)){
            playRecyclerView.playImmersionFeed(actionUrl, feedsItem, hasSharedView, realPlayerInfo);
        }
    }


    @Override protected void onPause() {
        super.onPause();
        mAdapter.onPause();
        control.onPause();
        // Any other case clears the flag, so a value left over from an earlier pause cannot reopen
        // the panel.
        if(commentPanelManager != null && commentPanelManager.isShowing() && !commentPanelManager.isPanelShowing()){
            isNeedShowCommentPanelAfterResume = true;
            commentPanelManager.dismissPanel();
        }else{
            isNeedShowCommentPanelAfterResume = false;
        }
    }

    @Override public void onBackPressed() {
        // The adapter gets the first chance to consume Back, and the activity finishes only when
        // it returns false.
        if(!mAdapter.handleBackPress()){
            finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        mAdapter.onResume();
        control.onResume();
        // Shows the panel again, then posts CommentPanelShowTask, which calls release on the
        // dialog 100 ms later.
        if(isNeedShowCommentPanelAfterResume && commentPanelManager != null && !commentPanelManager.isPanelShowing()){
            commentPanelManager.showPanel();
            weakHandler.postDelayed(CommentPanelShowTask.create(this), 100L);
        }
    }

    @Override protected void onStop() {
        super.onStop();
        mAdapter.onStop();
    }

    @Override protected void onDestroy() {
        // Teardown order: adapter, dialog, event bus, control manager, and super last.
        mAdapter.onDestroy();
        if(commentPanelManager != null){
            commentPanelManager.hideAll();
        }
        if(eventBus != null){
            eventBus.unregister(this);
        }
        if(control != null){
            control.release();
        }
        super.onDestroy();
    }

    @Override public void onChangeScreenOrientation(int direction) {

    }

    @Override public void onReloadData() {
        mAdapter.reloadData();
    }

    @Subscribe
    public void onCommentShow(CommentActionEvent event){

        // The bus is fetched by a shared key, so events are dropped unless this instance is the
        // application's top activity.
        if(event == null || SYNApplication.getTopActivity() != this){
            return;
        }
        // Type 1 opens the reply panel for the event's comment data and is skipped when that data
        // is null. Any other type opens the input panel with the reply data. showPanel runs in
        // every case.
        if(event.getType() == 1) {
            if (event.getCommentData() != null) {
                commentPanelManager.showReplyPanel(event.getCommentData(), 6, null);
            }
        }else{
            commentPanelManager.showInputPanel(event.getReplyData(), 6, null);
        }
        commentPanelManager.showPanel();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new orientation constant to the adapter after the framework has handled the
        // change.
        mAdapter.onOrientationChanged(newConfig.orientation);
    }
}
