/*
 * Shows one theme card: a picture, a tagged title, a description line and an attention icon.
 * onObjectEvent clears the previous content and then binds the theme and the icon. Tapping the
 * card runs the theme's action, and tapping the icon sends a follow-state change. A single
 * AttentionModel created in initView serves every request. onLoadFinish reads the result from that
 * shared presenter and publishes it through AttentionManager, and onDetailEvent redraws the icon
 * from AttentionManager's stored item.
 */
package com.tencent.synopsis.business.attention.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.detail.event.LikeItemState;
import com.tencent.synopsis.business.feed.view.ThemeTagTextView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.AttentionManager;
import com.tencent.synopsis.component.like.event.DetailEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionThemeItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class ONAAttentionThemeView extends ConstraintLayout implements DetailEventSubscriber.DetailEventListener, ProtocolRequest.LoadListener, ViewCallback {
    Context        context;
    @BindView(R.id.tiv_theme_pic)
    TXImageView    tivThemePic;
    @BindView(R.id.tv_theme_title)
    ThemeTagTextView tvThemeTitle;
    @BindView(R.id.iv_theme_attention)
    ImageView      ivThemeAttention;
    @BindView(R.id.tv_theme_script)
    TextView       tvThemeScript;
    ONAAttentionThemeItem themeItem;
    /**
     * Created once per view in initView and reused for every like update.
     */
    AttentionModel        presenter;
    /**
     * Uptime of the last accepted icon click. It starts at 0, so any click after the first second
     * of uptime is accepted.
     */
    long                  lastClickTime    = 0;

    private DetailEventSubscriber likeObserver;
    /**
     * Indexed by likeState: state 0 picks the first icon and state 1 the second.
     */
    private int[] attentionIcons = {R.drawable.theme_attention_icon, R.drawable.theme_already_attention_icon};

    public ONAAttentionThemeView(Context context) {
        super(context);
        initView(context);
    }

    public ONAAttentionThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_attention_theme_item, this);
        ButterKnife.bind(this);
        // 15dp is converted to pixels for this screen and set with COMPLEX_UNIT_PX, so the size is
        // not scaled a second time.
        tvThemeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(context, 15f));
        presenter = new AttentionModel();
        presenter.setLoadListener(this);
        likeObserver = new DetailEventSubscriber();
    }

    /**
     * Runs before every bind, so a theme whose commonItem or poster is missing does not keep the
     * previous theme's picture, text or click listeners.
     */
    private void resetViews() {
        tivThemePic.loadImage("", R.drawable.square_color_bg);
        tvThemeTitle.setText("");
        tvThemeScript.setText("");
        ivThemeAttention.setImageResource(attentionIcons[0]);
        setOnClickListener(null);
        ivThemeAttention.setOnClickListener(null);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {
    }

    @Override
    public void onObjectEvent(Object object) {
        // Only theme items are handled; anything else leaves the card as it was.
        if (object instanceof ONAAttentionThemeItem) {
            resetViews();
            themeItem = (ONAAttentionThemeItem) object;
            bindTheme();
            refreshAttentionIcon();
        }
    }


    private void bindTheme() {
        // The card's click listener and the show report are set up only when commonItem and its
        // poster are both present.
        if (themeItem != null && themeItem.commonItem != null && themeItem.commonItem.poster != null) {
            tivThemePic.loadImage(themeItem.commonItem.poster.imageUrl, R.drawable.square_color_bg);
            tvThemeTitle.setThemeTag(themeItem.commonItem.themeType, themeItem.commonItem.poster.title);
            ONAViewUtil.setTextOrHide(tvThemeScript, themeItem.commonItem.poster.subTitle);
            setOnClickListener(ThemeViewClickListener.create(this));
            ReportManager.reportEventBean(themeItem.commonItem.poster.showReport);
        }
    }

    static void handleThemeClick(ONAAttentionThemeView view, View clickedView) {
        ActionManager.doAction2(view.themeItem.commonItem.poster.action, view.context);
    }

    /**
     * attentItem is replaced with the item that AttentionManager.updateLikeItem returns before the
     * icon is chosen, so the icon follows the stored state rather than the state that came with
     * the theme. Without an attentItem, the first icon is shown.
     */
    private void refreshAttentionIcon() {
        if (themeItem != null && themeItem.attentItem != null) {
            likeObserver.subscribe(themeItem.attentItem.likeKey, this);
            themeItem.attentItem = AttentionManager.getInstance().updateLikeItem(themeItem.attentItem);
            ivThemeAttention.setImageResource(attentionIcons[themeItem.attentItem.likeState]);
            ivThemeAttention.setOnClickListener(ThemeViewRetryClickListener.create(this));
        } else {
            ivThemeAttention.setImageResource(attentionIcons[0]);
        }


    }

    static void handleThemeRetry(ONAAttentionThemeView view, View clickedView) {
        // ignore clicks that follow the previous one within a second
        long uptimeMillis = SystemClock.uptimeMillis();
        if (uptimeMillis - view.lastClickTime > 1000L) {
            view.lastClickTime = uptimeMillis;
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(view.themeItem.attentItem);
            // The option byte is likeState + 1, so state 0 sends 1 and state 1 sends 2.
            view.presenter.updateLikeOption(likeItems, (byte) (view.themeItem.attentItem.likeState + 1));
        }
    }

    @Override
    public void onDetailEvent(LikeItemState likeItemState) {
        refreshAttentionIcon();
    }

    /**
     * Reads the reply from presenter rather than from the request argument, and uses only its
     * first item. The state is applied only when that item's like key matches the current theme's
     * attentItem, and nothing is published when errorCode is non-zero.
     */
    @Override
    public void onLoadFinish(
            ProtocolRequest protocolRequest,
            int errorCode,
            boolean isFromCache,
            boolean isRefresh
    ) {
        if (protocolRequest instanceof AttentionModel) {
            if (errorCode == 0) {
                if (!StringUtil.isEmptyCollection(presenter.getLikeItems())) {
                    LikeItem item = (LikeItem) presenter.getLikeItems().get(0);
                    if (themeItem.attentItem != null && item.likeKey.equals(themeItem.attentItem.likeKey)) {
                        themeItem.attentItem.likeState = item.likeState;
                        themeItem.attentItem.number = item.number;
                        AttentionManager.getInstance().dispatch(themeItem.attentItem.likeKey,
                                new LikeItemState(themeItem.attentItem));
                    }
                }
            }
        }
    }

}
