/*
 * Shows one of two layouts, chosen by the placeholder type. Type 0 shows the followed-provider
 * section, which is either an empty state with a title and image or the AttentionCPListView when
 * that list reports at least one provider. Any other type shows a recommendation header instead.
 * The view subscribes to the "AttentionOption" event bus. The provider item views call
 * postAttention to put an AttentionEvent on that bus, and onAttentionOption passes the provider to
 * the list and makes the same visibility choice again.
 */
package com.tencent.synopsis.business.personal.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.AttentionEvent;
import com.tencent.synopsis.business.detail.event.EventBusProvider;
import com.tencent.synopsis.business.personal.view.AttentionCPListView;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionPlaceholder;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.onaview.base.ONAView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ONAAttentionPlaceholderView extends RelativeLayout implements ONAView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;

    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @BindView(R.id.attention_cp_list_view)
    AttentionCPListView attentionCPListView;

    /**
     * Keeps the last bound type, which is 0 before any bind. onAttentionOption reacts only when it
     * is 0.
     */
    private int placeholderType;

    /**
     * The bus is looked up by the name "AttentionOption", the same name postAttention uses, so
     * posted events reach this view.
     */
    private EventBus eventBus;
    private Context context;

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
        // Attaches the layout to this view before ButterKnife.bind looks up the children by id.
        LayoutInflater.from(this.context).inflate(R.layout.view_ona_attention_place_holder, this);
        ButterKnife.bind(this);
        // The bus holds a reference to this view from construction until it leaves the window,
        // and again whenever it is attached.
        eventBus = EventBusProvider.getEventBus("AttentionOption");
        eventBus.register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView has already registered this view, and greenrobot EventBus throws if the same
        // subscriber registers twice. The check means the view registers again only after a detach
        // has unregistered it.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super detaches means a view that is off screen stops receiving
        // events until it is attached again.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDataEvent(ActionEvent actionEvent) {
    }

    @Override
    public final void bindData(Object dataItem) {
        // Only ONAAttentionPlaceholder items are handled, and anything else leaves the view
        // unchanged.
        if (dataItem != null && dataItem instanceof ONAAttentionPlaceholder) {
            ONAAttentionPlaceholder itemData = (ONAAttentionPlaceholder) dataItem;
            this.placeholderType = itemData.type;
            if (itemData.type == 0) {
                rlRecommend.setVisibility(View.GONE);

                // The empty state is set as the default first, and the list count then decides the
                // final state.
                tvTitle.setText(itemData.title);
                tvTitle.setVisibility(View.VISIBLE);
                ivEmpty.setVisibility(View.VISIBLE);
                attentionCPListView.setVisibility(View.GONE);

                // For example, a count of 3 hides the title and image and shows the list, while a
                // count of 0 keeps the empty state.
                if (attentionCPListView.getCpCount() > 0) {
                    tvTitle.setVisibility(View.GONE);
                    ivEmpty.setVisibility(View.GONE);
                    attentionCPListView.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    ivEmpty.setVisibility(View.VISIBLE);
                    attentionCPListView.setVisibility(View.GONE);
                }
            } else {
                // Any nonzero type shows only the recommendation header with the title and hides
                // the whole follow section.
                rlRecommend.setVisibility(View.VISIBLE);
                tvRecommendTitle.setText(itemData.title);

                tvTitle.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.GONE);
                attentionCPListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理在各个界面中进行的关注操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionOption(AttentionEvent attentionEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so widgets can be changed
        // directly. Events that carry no provider are ignored.
        if (attentionEvent != null && attentionEvent.getProviderInfo() != null) {
            Logger.debug("ONAAttentionPlaceholder", "attentionEvent tag" + attentionEvent.getTag() + "providerinfo" + attentionEvent.getProviderInfo().toString());
            // Only a type 0 placeholder passes the change to its list, and placeholders of other
            // types ignore it.
            if (attentionCPListView != null && placeholderType == 0) {
                attentionCPListView.onAttentionChanged(attentionEvent.getProviderInfo());
                if (attentionCPListView.getCpCount() > 0) {
                    // This path hides with INVISIBLE, while bindData hides with GONE, so the
                    // hidden title and image still take up layout space until the next bind.
                    tvTitle.setVisibility(View.INVISIBLE);
                    ivEmpty.setVisibility(View.INVISIBLE);
                    attentionCPListView.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    ivEmpty.setVisibility(View.VISIBLE);
                    attentionCPListView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 发布关注事件
     */
    public static void postAttention(ProviderInfo info) {
        // The method is static, so item views can post without holding a placeholder. Every view
        // registered on this bus receives the event, and each one filters by its own type.
        EventBus eventBus = EventBusProvider.getEventBus("AttentionOption");
        AttentionEvent event = new AttentionEvent("ONAAttentionPlaceholder", info);
        eventBus.post(event);
    }
}
