/*
 * Shows a provider's profile header: name, intro, works, following and fan counts, gender, age,
 * location, and an avatar over a blurred background. It also drives the follow buttons.
 * bindProviderInfo fills the views and installs click listeners that call back into this view;
 * whether the signed-in user owns the profile decides between an edit button and the follow pair.
 * A follow click first ensures login, then sends a like-option request through AttentionModel. The
 * result arrives in onLoadFinish, which updates the bound attention item and dispatches its state,
 * while changes from elsewhere arrive through onDetailEvent.
 */
package com.tencent.synopsis.business.provider.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.BitmapUtils;
import com.tencent.synopsis.util.DateTextUtils;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

/**
 * Acts as its own login, detail-event and request-load listener, so callbacks from all three
 * sources land on the fields below.
 */
public class ProviderHeadView extends RelativeLayout implements LoginManager.LoginStateListener, DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener {

    /**
     * Kept from construction for the dp-to-px margin conversion in bindProviderInfo.
     */
    private Context context;
    @BindView(R.id.tximage_avatar)
    TXImageView tximageAvatar;
    @BindView(R.id.tv_provider_attendnum)
    TextView tvProviderAttendnum;
    @BindView(R.id.ll_provider_attendnum)
    LinearLayout llProviderAttendnum;
    @BindView(R.id.tv_provider_fans)
    TextView tvProviderFans;
    @BindView(R.id.ll_provider_fans)
    LinearLayout llProviderFans;
    @BindView(R.id.tv_attend)
    TextView tvAttend;
    @BindView(R.id.tv_have_attend)
    TextView tvHaveAttend;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_attend)
    RelativeLayout rlAttend;
    @BindView(R.id.tv_provider_name)
    TextView tvProviderName;
    @BindView(R.id.tv_provider_intro)
    TextView tvProviderIntro;
    @BindView(R.id.tv_num_value)
    TextView tvNumValue;
    @BindView(R.id.rl_head_space)
    LinearLayout rlHeadSpace;
    @BindView(R.id.rl_head)
    public FrameLayout rlHead;
    @BindView(R.id.ll_head_provider_info)
    LinearLayout llHeadProviderInfo;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.ll_num)
    RelativeLayout llNum;
    @BindView(R.id.iv_provider_gender)
    ImageView ivProviderGender;
    @BindView(R.id.tv_provider_date)
    TextView tvProviderDate;
    @BindView(R.id.tv_provider_address)
    TextView tvProviderAddress;
    @BindView(R.id.ll_provider_info_detail)
    LinearLayout layoutProviderDetailInfo;
    @BindView(R.id.tv_provider_attendnum_name)
    TextView tvProviderAttendnumName;
    @BindView(R.id.tv_provider_fans_name)
    TextView tvProviderFansNumName;

    /**
     * Starts as an empty ProviderInfo so handlers can read it before the first bind.
     * bindProviderInfo replaces it with the caller's instance, whose attention item is later
     * changed in place.
     */
    ProviderInfo providerInfo = new ProviderInfo();
    /**
     * Read by ListenerNotifyRunnable when a posted edit action runs; assigned only through
     * setListener.
     */
    HeadActionListener listener;

    /**
     * True when the signed-in inner user id equals the provider account's vuid; recomputed on
     * every bind.
     */
    private boolean isHost = false;
    /**
     * Subscribes this view, by like key, to detail events that arrive in onDetailEvent.
     */
    private DetailEventSubscriber likeManager;
    /**
     * Sends the follow and unfollow requests; initView registers this view on it so that results
     * reach onLoadFinish.
     */
    private AttentionModel attentionManager;

    public ProviderHeadView(Context context) {
        super(context);
        initView(context);
    }

    public ProviderHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, and binding before any field use, because every
     * annotated field stays null until bind assigns it.
     */
    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_provider_head_v2, this);
        ButterKnife.bind(this);
        llNum.setClickable(true);
        this.likeManager = new DetailEventSubscriber();
        this.attentionManager = new AttentionModel();
        // Without this registration, onLoadFinish would never see attention request results.
        this.attentionManager.register(this);
        // Moves the content block to the top of this RelativeLayout's child drawing order, so it
        // draws over the head background.
        rlContent.bringToFront();
    }

    public void setListener(HeadActionListener listener) {
        this.listener = listener;
    }

    /**
     * Uses INVISIBLE rather than GONE, so both blocks keep their space in the layout while hidden.
     */
    public void setInfoVisible(Boolean isVisible) {
        if (isVisible) {
            rlHeadSpace.setVisibility(VISIBLE);
            llHeadProviderInfo.setVisibility(VISIBLE);
        } else {
            rlHeadSpace.setVisibility(INVISIBLE);
            llHeadProviderInfo.setVisibility(INVISIBLE);
        }
    }

    /**
     * A null input is logged and ignored, leaving the previous binding on screen. Each call
     * resubscribes, reinstalls the click listeners, resets visibility and restarts the avatar
     * load. isFansAvailable alone decides whether the fans block is shown and clickable.
     */
    public void bindProviderInfo(ProviderInfo providerInfo, boolean isFansAvailable) {
        if (providerInfo == null) {
            Logger.error("ProviderHeadView", "providerInfo == null");
            return;
        }

        this.providerInfo = providerInfo;
        if (providerInfo.attentionItem != null) {
            // Routes detail events for this provider's attention item to onDetailEvent; without an
            // attention item, no subscription is made.
            likeManager.subscribe(providerInfo.attentionItem.likeKey, this);
        }
        tvProviderName.setText(AppUtils.wrapLtr(providerInfo.name));
        tvProviderIntro.setText(providerInfo.description);
        // A null, empty or "0" works count displays as 0; any other string is shown exactly as
        // given, for example "12".
        if (TextUtils.isEmpty(providerInfo.worksCount) || providerInfo.worksCount.equals("0")) {
            tvNumValue.setText("0");
        } else {
            tvNumValue.setText(providerInfo.worksCount);
        }

        tvProviderAttendnum.setText(providerInfo.followingCount);
        // This listener keeps the providerInfo passed here, while the fans listener reads the
        // field at click time.
        llProviderAttendnum.setOnClickListener(FollowingClickListener.create(this, providerInfo));

        // Host view shows only the edit button. Guest view shows both follow buttons, and
        // updateAttendButton narrows them to one when an attention item exists; without an item,
        // both stay visible.
        isHost = isHost(providerInfo);
        if (!isHost) {
            tvEdit.setVisibility(View.GONE);
            tvAttend.setVisibility(View.VISIBLE);
            tvHaveAttend.setVisibility(View.VISIBLE);
            if (providerInfo.attentionItem != null) {
                updateAttendButton(providerInfo.attentionItem);
            }
            // 访客页
            tvAttend.setOnClickListener(AttendClickListener.create(this));
            // Both buttons take the same login-then-toggle path, because requestAttention picks
            // the option from the item's current likeState.
            tvHaveAttend.setOnClickListener(HaveAttendClickListener.create(this));
            tvProviderAttendnumName.setText(R.string.provider_attend_guest);
            tvProviderFansNumName.setText(R.string.provider_fans_guest);
        } else {
            tvAttend.setVisibility(View.GONE);
            tvHaveAttend.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            // The edit click is posted and reaches listener.onAction through
            // ListenerNotifyRunnable.
            tvEdit.setOnClickListener(EditClickListener.create(this));
            tvProviderAttendnumName.setText(R.string.provider_attend_host);
            tvProviderFansNumName.setText(R.string.provider_fans_host);
        }

        tvProviderFans.setText(providerInfo.fansCount);
        // When fans are not available, the block is hidden and no new click listener is set.
        if (isFansAvailable) {
            llProviderFans.setVisibility(View.VISIBLE);
            llProviderFans.setOnClickListener(FansClickListener.create(this));
        } else {
            llProviderFans.setVisibility(View.GONE);
        }

        // Gender 0 hides the icon. Gender 1 picks the male drawable, and any other non-zero value
        // picks the female one; for example, 3 shows the female drawable without the selected
        // state.
        if (providerInfo.gender != 0) {
            //男性为1，女性为2
            ivProviderGender.setImageResource(providerInfo.gender == 1 ? R.drawable.provider_male
                    : R.drawable.provider_female);
            // Selected state is set only for exactly 2.
            ivProviderGender.setSelected(providerInfo.gender == 2);
            ivProviderGender.setVisibility(VISIBLE);
        } else {
            ivProviderGender.setVisibility(View.GONE);
        }

        // The age text is built by DateTextUtils.formatZodiacAge from the raw birthday string; an
        // empty birthday hides the view.
        if (!TextUtils.isEmpty(providerInfo.birthday)) {
            tvProviderDate.setText(DateTextUtils.formatZodiacAge(providerInfo.birthday));
            tvProviderDate.setVisibility(VISIBLE);
        } else {
            tvProviderDate.setVisibility(GONE);
        }

        // With province A and city B the text is "A·B". With only one of them, that one alone is
        // shown, and with neither the view is hidden.
        if (!TextUtils.isEmpty(providerInfo.province) || !TextUtils.isEmpty(providerInfo.city)) {
            if (TextUtils.isEmpty(providerInfo.province)) {
                tvProviderAddress.setText(providerInfo.city);
            } else if (TextUtils.isEmpty(providerInfo.city)) {
                tvProviderAddress.setText(providerInfo.province);
            } else {
                tvProviderAddress.setText(providerInfo.province + "\u00b7" + providerInfo.city);
            }
            tvProviderAddress.setVisibility(VISIBLE);
        } else {
            tvProviderAddress.setVisibility(GONE);
        }

        // 如果都没有显示, 则详情栏都不显示, ProviderName的marginTop也调整一下
        LinearLayout.LayoutParams providerNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // All four values must be absent to hide the row; for example, gender 0 with only a city
        // set keeps the row visible and the name margin at zero.
        if (providerInfo.gender == 0 && TextUtils.isEmpty(providerInfo.birthday)
                && TextUtils.isEmpty(providerInfo.province) && TextUtils.isEmpty(providerInfo.city)) {
            layoutProviderDetailInfo.setVisibility(GONE);
            providerNameParams.setMargins(0, AppUtils.dpToPx(context, 15.0F), 0, 0);
        }
        else {
            layoutProviderDetailInfo.setVisibility(VISIBLE);
            providerNameParams.setMargins(0, 0, 0, 0);
        }
        // Fresh wrap-content LayoutParams replace the name's params from the layout file on every
        // bind, carrying only the margin chosen above.
        tvProviderName.setLayoutParams(providerNameParams);
        // The avatar load starts last, after all text and visibility are set.
        loadFaceImage(providerInfo.faceImageURL);
    }

    private void loadFaceImage(String url) {
        // The result arrives in AvatarLoadCallback, which either sets the bitmap and blurred
        // background or falls back to loading the URL in the avatar view.
        BitmapUtils.loadBitmap(url, new AvatarLoadCallback(this));
    }

    /**
     * A null info, a null account, or no signed-in id all count as a guest.
     */
    private boolean isHost(ProviderInfo info) {
        if (info != null && info.account != null) {
            String myVuid = LoginManager.getInstance().getInnerUserId();
            // vuid is converted with String.valueOf before comparing, so a numeric vuid 123
            // matches an inner id "123".
            if (!TextUtils.isEmpty(myVuid) && myVuid.equals(String.valueOf(info.account.vuid))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Package-private so the two attend click listeners can call it. When logged in, it toggles
     * right away; otherwise it opens the login screen and waits for onLoginFinish.
     */
    final void checkLoginThenAttend() {
        if (!LoginManager.getInstance().isLogined2()) {
            // With no top activity, the click is dropped without opening login or registering a
            // listener.
            Activity activity = SYNApplication.getTopActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, LoginFloatActivity.class));
                // Registered only after the login screen is started; each of the three login
                // callbacks below removes it again.
                LoginManager.getInstance().addLoginListener(this);
            }
        } else {
            requestAttention();
        }
    }

    /**
     * Sends a single-item list holding the bound attention item; with no attention item, nothing
     * is sent.
     */
    private void requestAttention() {
        if (providerInfo.attentionItem != null) {
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(providerInfo.attentionItem);
            // likeState 0, which is the state that shows the follow button, sends option 1; any
            // other state sends option 2.
            if (providerInfo.attentionItem.likeState == 0) {
                attentionManager.updateLikeOption(likeItems, (byte) 1);
            } else {
                attentionManager.updateLikeOption(likeItems, (byte) 2);
            }
        }
    }

    /**
     * Only results from the AttentionModel request with a non-empty likeItems list are handled. On
     * errCode 0, the first item whose key matches this provider's item updates the button, copies
     * its count and state, dispatches the new state, and stops the loop. A non-zero errCode leaves
     * the UI and the bound item unchanged.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isReload, boolean isComplete) {
        // 可能是关注或者取消关注请求返回, 更新
        if (request instanceof AttentionModel && attentionManager != null && attentionManager.likeItems != null
                && !attentionManager.likeItems.isEmpty()) {
            for (LikeItem likeItem : attentionManager.likeItems) {
                // 只维护自己的likeItem
                if (errCode == 0 && likeItem.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                    updateAttendButton(likeItem);
                    // Fields are copied into the existing item instead of replacing it, so every
                    // holder of that same object sees the new count and state.
                    providerInfo.attentionItem.number = likeItem.number;
                    providerInfo.attentionItem.likeState = likeItem.likeState;
                    // Dispatches a LikeItemState built from the updated bound item under its like
                    // key through AttentionManager.
                    AttentionManager.getInstance().dispatch(providerInfo.attentionItem.likeKey,
                            new LikeItemState(providerInfo.attentionItem));
                    break;
                }
            }
        }
    }

    /**
     * Exactly one of the two buttons ends up visible: likeState 0 shows follow, and any other
     * value shows followed.
     */
    private void updateAttendButton(LikeItem item) {
        if (item.likeState == 0) {
            tvAttend.setVisibility(View.VISIBLE);
            tvHaveAttend.setVisibility(View.GONE);
        } else {
            tvAttend.setVisibility(View.GONE);
            tvHaveAttend.setVisibility(View.VISIBLE);
        }
    }

    // ---------------- 用户信息回调 ----------------
    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        // Runs after the login screen opened by checkLoginThenAttend finishes. Only errCode 0
        // retries the attention request, and the listener is removed in either case.
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        if (errCode == 0) {
            requestAttention();
        }
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // Logout also unregisters, ending the wait started in checkLoginThenAttend.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int fromFlag) {
        Logger.verboseMessage("onLoginCancel, type=" + fromFlag);
        // A cancelled login unregisters without sending any request.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int vipIdentity) {
    }

    /**
     * The passed state is not read. The view asks AttentionManager for the current version of the
     * bound item, stores it, refreshes the button, and posts an attention event carrying the whole
     * provider info.
     */
    @Override
    public void onDetailEvent(LikeItemState state) {
        if (this.providerInfo == null || providerInfo.attentionItem == null) {
            return;
        }

        // The field is replaced with whatever updateLikeItem returns, so later toggles start from
        // that item's likeState.
        this.providerInfo.attentionItem = AttentionManager.getInstance().updateLikeItem(providerInfo.attentionItem);
        updateAttendButton(providerInfo.attentionItem);
        // Posts the whole providerInfo, not just the attention item, through
        // ONAAttentionPlaceholderView.
        ONAAttentionPlaceholderView.postAttentionEvent(providerInfo);
    }

    /**
     * 编辑点击回调接口
     */
    public interface HeadActionListener {
        /**
         * Reached from a posted ListenerNotifyRunnable after the edit button is clicked, not
         * directly within the click.
         */
        void onAction();
    }

}
