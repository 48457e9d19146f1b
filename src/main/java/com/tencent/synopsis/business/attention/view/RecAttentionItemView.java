/*
 * Recommendation card that lists providers in a vertical RecyclerView, with a follow-all text and
 * a change button. bindData sets the title, stores recKey and pageContext, passes the provider
 * list to the adapter and records each provider's like state in likeStates, which decides whether
 * follow-all is visible. onChangeClick starts a rotation and posts a delayed runnable;
 * loadRecommend asks the presenter, whose results come back to onLoadFinish, which rebinds the
 * card. onFollow and onUnfollow update likeStates per position, and follow-all either refreshes
 * the rows at once or goes through login first.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.adapter.AttentionProviderAdapter;
import com.tencent.synopsis.business.attention.callback.AttentionCallback;
import com.tencent.synopsis.business.attention.model.AttentionRecModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecAttentionItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ToastUtil;

import java.util.ArrayList;

public class RecAttentionItemView extends RelativeLayout
        implements LoginManager.LoginStateListener, AttentionCallback, ProtocolRequest.LoadListener {
    @BindView(R.id.tv_rec_all)
    TextView tvRecAll;
    @BindView(R.id.tv_rec_title)
    TextView tvRecTitle;
    @BindView(R.id.rlv_rec_cp)
    RecyclerView rlvRecCp;
    @BindView(R.id.tv_rec_change)
    TextView tvRecChange;
    @BindView(R.id.iv_rec_change)
    ImageView ivRecChange;
    @BindView(R.id.rl_rec_change)
    RelativeLayout rlRecChange;
    private AttentionProviderAdapter adapter;
    /**
     * Both pageContext and recKey are overwritten by bindRecommend and sent with the next
     * loadRecommend call.
     */
    String pageContext;
    AttentionRecModel presenter;
    private Context context;
    String recKey = "";

    public RecAttentionItemView(Context context) {
        super(context);
        init(context);
    }

    public RecAttentionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_rec_attention, this);
        ButterKnife.bind(this);
        presenter = new AttentionRecModel(64440);
        // Routes the presenter's load results to this view's onLoadFinish.
        presenter.setLoadListener(this);
        adapter = new AttentionProviderAdapter(context);
        rlvRecCp.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rlvRecCp.setAdapter(adapter);
        tvRecAll.getPaint().setFakeBoldText(true);
        tvRecTitle.getPaint().setFakeBoldText(true);
        // Rotates 0 to 360 degrees about the view's own centre; duration, interpolator and
        // listener are only set on the first change click.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler();

    public void bindData(RecAttentionItem recItem) {
        // A null item is ignored; otherwise the click listeners are reattached on every bind.
        if (recItem != null){
            tvRecTitle.setText(recItem.recTitle);
            bindRecommend(recItem);
            rlRecChange.setOnClickListener(RecAttentionItemClickListener.create(this));
            tvRecAll.setOnClickListener(RecAttentionItemRetryClickListener.create(this));
        }
    }

    /**
     * Since the animation is only set when none is attached, repeated taps do not restart it, but
     * each tap still posts another runnable 300 ms later.
     */
    static void onChangeClick(RecAttentionItemView view, View clickedView) {
        // start the rotation once, then reload the recommendation after a short delay
        if (view.ivRecChange.getAnimation() == null) {
            view.ivRecChange.setAnimation(view.rotateAnimation);
            view.rotateAnimation.setDuration(800L);
            view.rotateAnimation.setAnimationListener(view.rotateListener);
            view.rotateAnimation.setInterpolator(new LinearInterpolator());
            view.handler.post(view.stopRotateTask);
        }
        view.handler.postDelayed(RecAttentionItemRunnable.create(view), 300L);
    }

    static void loadRecommend(RecAttentionItemView view) {
        // Sends the recKey and pageContext from the last bind; the answer arrives in onLoadFinish.
        view.presenter.loadData(view.recKey, view.pageContext);
    }

    /**
     * When logged in, rows are refreshed at once. Otherwise this view registers as a login
     * listener and opens LoginFloatActivity from the top activity, and onLoginFinish refreshes on
     * success. With no top activity, nothing happens.
     */
    static void onFollowAllClick(RecAttentionItemView view, View clickedView) {
        if (LoginManager.getInstance().isLogined2()) {
            view.refreshItemStates();
        } else if (SYNApplication.getTopActivity() != null) {
            LoginManager.getInstance().addLoginListener(view);
            Intent intent = new Intent(SYNApplication.getTopActivity(), LoginFloatActivity.class);
            SYNApplication.getTopActivity().startActivityForResult(intent, 0);
        }
    }

    /**
     * likeStates is rebuilt from the new list before the adapter gets it, and recKey and
     * pageContext are replaced on every bind, including rebinds after a reload.
     */
    private void bindRecommend(RecAttentionItem recItem) {
        recKey = recItem.reckey;
        updateAllButtonState(recItem.providerList);
        adapter.setProviders(recItem.providerList);
        adapter.setListener(this);
        pageContext = recItem.pageContext;
    }

    /**
     * Counts adapter items but reads RecyclerView children by index, so only attached rows are
     * asked. With changeLike false, requestFollow follows rows in state 0 and leaves followed rows
     * untouched.
     */
    final void refreshItemStates(){
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View itemView = rlvRecCp.getChildAt(i);
            if (itemView instanceof RecItemView) {
                ((RecItemView)itemView).requestFollow(false);
            }
        }
    }

    /**
     * Maps adapter position to likeState: 0 means not followed, and onFollow stores 1.
     */
    private SparseIntArray likeStates = new SparseIntArray();

    /**
     * Index advances for every provider, keeping keys aligned with list positions even when
     * attentionItem is null. Example: states [1, no item, 0] give entries {0:1, 2:0}, so show is
     * true and follow-all becomes visible.
     */
    private void updateAllButtonState(ArrayList<ProviderInfo> providerList) {
        likeStates.clear();
        boolean show = false;
        int index = 0;
        for (ProviderInfo providerInfo : providerList) {
            if (providerInfo.attentionItem != null) {
                if (providerInfo.attentionItem.likeState == 0) {
                    show = true;
                }
                likeStates.put(index, providerInfo.attentionItem.likeState);
            }
            index++;
        }
        tvRecAll.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isCache, boolean finish) {
        // The listener and any pending stopRotateTask are removed on every result, success or not.
        rotateAnimation.setAnimationListener(null);
        handler.removeCallbacks(stopRotateTask);
        if (errCode == 0) {
            if (presenter.getRecItem() != null) {
                // Change animations are turned off before rebinding, so refreshed rows are not
                // animated as item changes.
                RecyclerView.ItemAnimator animator = rlvRecCp.getItemAnimator();
                ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
                bindRecommend(presenter.getRecItem());
            }
        } else {
            // Any non-zero errCode shows a load-error toast and keeps the current list.
            ToastUtil.showToast(context, getResources().getString(R.string.feeds_load_error));
        }
    }

    /**
     * Visible if any tracked position is still unfollowed (0). Only stored entries are read, so a
     * position without an entry is not counted.
     */
    private void updateAllButtonVisibility() {
        for (int i = 0; i < likeStates.size(); i++) {
            if (likeStates.valueAt(i) == 0) {
                tvRecAll.setVisibility(View.VISIBLE);
                return;
            }
        }
        tvRecAll.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFollow(int position) {
        // Marks this position as followed and re-checks whether any entry is still unfollowed.
        likeStates.put(position, 1);
        updateAllButtonVisibility();
    }

    @Override
    public void onUnfollow(int position) {
        likeStates.put(position, 0);
        updateAllButtonVisibility();
    }

    RotateAnimation rotateAnimation;

    /**
     * Created at field init holding this view, and posted through handler by onChangeClick.
     */
    Runnable stopRotateTask = new RecAttentionAnimationRunnable(this);

    Animation.AnimationListener rotateListener = new RecAttentionAnimationListener(this);

    /**
     * The listener is removed after any login result; only errcode 0 refreshes the rows.
     */
    @Override
    public void onLoginFinish(int errcode, String msg) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errcode + " errMsg=" + msg);
        if (errcode == 0) {
            refreshItemStates();
        }
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errcode, String msg) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errcode + " errMsg=" + msg);
        LoginManager.getInstance().removeLoginListener(this);
    }


    @Override
    public void onGetVipInfo(int vipType) {
    }

    @Override
    public void onLoginCancel(int platid) {
        Logger.verboseMessage("onLoginCancel, type=" + platid);
        LoginManager.getInstance().removeLoginListener(this);
    }
}
