/*
 * Placeholder on the attention page that shows either a recommended-follow guide or an empty state
 * with a strip of followed providers. onObjectEvent stores the item's type and switches the
 * visible parts: type 0 shows the title and empty image, or the provider strip if it already holds
 * providers, while any other type shows the guide. The view subscribes to the "AttentionOption"
 * event bus; item views post a ProviderEvent there through postAttentionEvent, and
 * onAttentionOption feeds it to the strip when type is 0 and swaps the empty state and the strip
 * by the strip's count.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.ProviderEvent;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionPlaceholder;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.onaview.callback.ViewCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注 模块：占位显示view。在未关注cp 和 关注cp列表为空时。显示引导页，否则显示cp列表
 */
public class ONAAttentionPlaceholderView extends RelativeLayout implements ViewCallback {

    private Context context;

    /**
     * Taken from the registry under "AttentionOption", the same key postAttentionEvent posts to,
     * so those posts reach this view.
     */
    private EventBus eventBus;

    //1:推荐关注引导页  0： 默认显示空页面/关注成功
    private int type;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;

    @BindView(R.id.attention_cp_list_view)
    AttentionCPListView attentionCPListView;

    public ONAAttentionPlaceholderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ONAAttentionPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_ona_attention_place_holder, this);
        ButterKnife.bind(this);
        eventBus = EventBusRegistry.get("AttentionOption");
        // Registers at construction as well; onAttachedToWindow checks isRegistered first, because
        // EventBus throws on a second register of the same subscriber.
        eventBus.register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach, so a view attached again receives events again.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach so the bus stops delivering to a view that is off screen.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }


    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object obj) {
        if (obj != null && obj instanceof ONAAttentionPlaceholder) {
            ONAAttentionPlaceholder onaAttentionPlaceholder = (ONAAttentionPlaceholder) obj;
            // Stored so onAttentionOption can ignore events while the guide is shown.
            type = onaAttentionPlaceholder.type;
            if (onaAttentionPlaceholder.type == 0) {
                rlRecommend.setVisibility(GONE);
                //绑定标题
                tvTitle.setText(onaAttentionPlaceholder.title);
                tvTitle.setVisibility(VISIBLE);
                ivEmpty.setVisibility(VISIBLE);
                attentionCPListView.setVisibility(GONE);
                // With type 0, a strip that already holds providers replaces the title and image.
                // Example: count 2 hides both and shows the strip; count 0 shows the empty state.
                if (attentionCPListView.getProviderCount() > 0) {
                    tvTitle.setVisibility(GONE);
                    ivEmpty.setVisibility(GONE);
                    attentionCPListView.setVisibility(VISIBLE);
                } else {
                    tvTitle.setVisibility(VISIBLE);
                    ivEmpty.setVisibility(VISIBLE);
                    attentionCPListView.setVisibility(GONE);
                }
            } else {
                // Guide mode hides both the empty state and the strip.
                rlRecommend.setVisibility(VISIBLE);
                tvRecommendTitle.setText(onaAttentionPlaceholder.title);
                tvTitle.setVisibility(GONE);
                ivEmpty.setVisibility(GONE);
                attentionCPListView.setVisibility(GONE);
            }
        }
    }


    /**
     * ThreadMode.MAIN delivers on the main thread, so the view can be updated even when the event
     * was posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionOption(ProviderEvent event) {
        if (event == null || event.getProviderInfo() == null) {
            return;
        }
        Logger.info("ONAAttentionPlaceholder", "attentionEvent tag" + event.getKey() + "providerinfo" + event.getProviderInfo().toString());
        // Events are dropped while type is non-zero; type starts at 0, so events before the first
        // onObjectEvent still reach the strip.
        if (attentionCPListView != null && type == 0) {
            attentionCPListView.updateProviders(event.getProviderInfo());

            if (attentionCPListView.getProviderCount() > 0) {
                // INVISIBLE here keeps the title and image space, unlike GONE in onObjectEvent.
                tvTitle.setVisibility(INVISIBLE);
                ivEmpty.setVisibility(INVISIBLE);
                attentionCPListView.setVisibility(VISIBLE);

            } else {
                tvTitle.setVisibility(VISIBLE);
                ivEmpty.setVisibility(VISIBLE);
                attentionCPListView.setVisibility(GONE);
            }
        }
    }

    /**
     * Posts under the tag "ONAAttentionPlaceholder"; every subscriber registered on that bus
     * receives the provider.
     */
    public static void postAttentionEvent(ProviderInfo providerInfo) {
        EventBus eventBus = EventBusRegistry.get("AttentionOption");
        eventBus.post(new ProviderEvent("ONAAttentionPlaceholder", providerInfo));
    }
}
