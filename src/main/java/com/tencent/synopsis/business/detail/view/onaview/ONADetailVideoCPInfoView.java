/*
 * Shows a content provider's avatar, name, joined display lines and a follow icon, and lets the
 * user switch the follow state. Provider data comes from bind, bindFromVideo or a
 * ChangeVideoInfoEvent; each path calls bindProvider and then queryAttention. queryAttention
 * starts an AttentionModel query whose result arrives in onLoadFinish, which updates the icon and
 * notifies LikeManager. Tapping the icon toggles the state when logged in; otherwise it opens the
 * login screen and listens for onLoginFinish to toggle after a successful login. providerInfo is
 * the state all these callbacks share, and attentionPresenter reports outside changes through
 * onAttentionChange.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import com.tencent.common.account.AccountHelper;
import com.tencent.common.account.AccountListener;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.AttentionChangeEvent;
import com.tencent.synopsis.business.detail.event.ChangeVideoInfoEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.business.personal.model.AttentionModel;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.FilterListener;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.attention.AttentionPresenter;
import com.tencent.synopsis.component.like.attention.VipListener;
import com.tencent.synopsis.component.protocol.model.ProtocolListener;
import com.tencent.synopsis.component.protocol.model.ProtocolRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoCPInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.onaview.base.BindableView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class ONADetailVideoCPInfoView extends DetailBaseView implements AccountListener, VipListener, ProtocolListener, BindableView
{
    private Context          context;
    /**
     * Provider last bound; the click handlers and callbacks read it, so they rely on a bind having
     * happened first.
     */
    ProviderInfo             providerInfo;
    @BindView ( R.id.rl_dvcp_cp_info )
    RelativeLayout           rlCPinfo;
    @BindView ( R.id.txiv_dvcp_avatar )
    TXImageView              txivAvatar;
    @BindView ( R.id.tv_dvcp_name )
    TextView                 tvName;
    @BindView ( R.id.tv_dvcp_display )
    TextView                 tvDisplay;
    @BindView ( R.id.iv_dvcp_attention )
    ImageView                ivAttention;
    /**
     * Replaced on every query or toggle; each model stops reporting to this view only when it
     * finishes.
     */
    private AttentionModel   attentionModel;
    /**
     * Cleared when a toggle starts and set again after a query is issued.
     */
    private boolean          needRefresh = true;
    private AttentionPresenter attentionPresenter;


    /**
     * Does nothing without a provider and attention item. State 0 sends update code 1 and any
     * other state sends 2; the result comes back through onLoadFinish.
     */
    final void toggleAttention()
    {
        needRefresh = false;
        if (providerInfo != null && providerInfo.attentionItem != null)
        {
            attentionModel = new AttentionModel();
            attentionModel.addListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(providerInfo.attentionItem);
            if (providerInfo.attentionItem.likeState == 0)
            {
                attentionModel.update(likeItems, (byte) 1);
            }
            else
            {
                attentionModel.update(likeItems, (byte) 2);
            }
        }
    }

    public ONADetailVideoCPInfoView( Context context )
    {
        super(context);
        initView(context);
    }

    public ONADetailVideoCPInfoView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        initView(context);
    }

    @Override
    public final void setFilterListener( FilterListener filterListener )
    {
    }

    /**
     * Ignores data that is not an ONADetailVideoCPInfo.
     */
    @Override
    public final void bind( Object data )
    {
        if (data != null && data instanceof ONADetailVideoCPInfo)
        {
            bindProvider(((ONADetailVideoCPInfo) data).providerInfo);
            queryAttention();
        }
    }

    /**
     * data is used only for the type check; the provider is taken from the video's common info.
     */
    public final void bindFromVideo( Object data, VideoInfo videoInfo )
    {
        if (data != null && data instanceof ONADetailVideoCPInfo)
        {
            bindProvider(videoInfo.commonInfo.providerInfo);
            queryAttention();
        }
    }

    /**
     * Skipped when there is no provider or attention item; the result is handled in onLoadFinish.
     */
    private void queryAttention()
    {
        if (providerInfo != null && providerInfo.attentionItem != null)
        {
            attentionModel = new AttentionModel();
            attentionModel.addListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<>();
            likeItems.add(providerInfo.attentionItem);
            attentionModel.query(likeItems);
            needRefresh = true;
        }
    }

    @Subscribe
    public void onChangeVideoInfo( ChangeVideoInfoEvent event )
    {
        // Only the view whose context is the top activity reacts, so views in background
        // activities keep their provider.
        if (event != null && event.getVideoInfo() != null && context == SYNApplication.getTopActivity() )
        {
            VideoInfo videoInfo = event.getVideoInfo();
            bindProvider(videoInfo.commonInfo.providerInfo);
            queryAttention();
        }
    }

    /**
     * Queries again each time the window becomes visible, so a follow state changed on another
     * screen is picked up.
     */
    @Override
    protected void onWindowVisibilityChanged( int visibility )
    {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE)
        {
            queryAttention();
        }
    }


    /**
     * Both constructors call this. The presenter is created here because bindProvider uses it, so
     * it must exist before any bind.
     */
    private void initView( Context context )
    {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ona_detail_provider_info, this);
        ButterKnife.bind(this);
        ivAttention.setOnClickListener(v -> {
            // Not logged in: open the login page and toggle once login finishes
            AccountHelper.getInstance();
            if (!AccountHelper.isLogin())
            {
                AccountHelper.getInstance().addListener(this);
                Activity topActivity = SYNApplication.getTopActivity();
                if (topActivity != null)
                {
                    topActivity.startActivity(new Intent(topActivity, LoginFloatActivity.class));
                    AccountHelper.getInstance().addListener(this);
                }
            }
            else
            {
                toggleAttention();
            }
        });
        txivAvatar.setOnClickListener(v -> {
            // The avatar and the whole info panel run the provider action only when it has a
            // non-empty url; providerInfo must already be bound.
            if (providerInfo.action != null && !StringUtil.isEmptyString(providerInfo.action.url))
            {
                ActionManager.doAction(providerInfo.action, context);
            }
        });
        rlCPinfo.setOnClickListener(v -> {
            if (providerInfo.action != null && !StringUtil.isEmptyString(providerInfo.action.url))
            {
                ActionManager.doAction(providerInfo.action, context);
            }
        });
        attentionPresenter = new AttentionPresenter();
    }

    /**
     * Replaces the attention item with LikeManager's refreshed one, so the icon matches state
     * known elsewhere, and binds the presenter to its likeKey. Display lines are joined with " / "
     * and the last 3 characters are cut: "A" and "B" give "A / B". An empty list leaves the old
     * text in place.
     */
    private void bindProvider( ProviderInfo providerInfo )
    {
        this.providerInfo = providerInfo;
        this.providerInfo.attentionItem = LikeManager.getInstance().refresh(this.providerInfo.attentionItem);
        attentionPresenter.init();
        attentionPresenter.bind(this.providerInfo.attentionItem.likeKey,this);
        if (txivAvatar != null)
        {
            txivAvatar.setImageUrl(providerInfo.faceImageURL, R.drawable.circle_bg);
        }
        if (tvName != null)
        {
            tvName.setText(providerInfo.name);
        }
        if (tvDisplay != null)
        {
            if (providerInfo.displayInfos != null)
            {
                StringBuilder sb = new StringBuilder();
                for (String displayInfo : providerInfo.displayInfos)
                {
                    sb.append(displayInfo+" / ");
                }
                if(sb.length()>0){
                    tvDisplay.setText(sb.toString().substring(0, sb.length() - 3));
                }
            }
        }
        updateAttentionIcon(providerInfo.attentionItem);
    }

    /**
     * Picks one drawable for state 0 and the other for every other state; does nothing before the
     * icon view is bound.
     */
    private void updateAttentionIcon(LikeItem attentionItem)
    {
        if(ivAttention!=null)
        {
            if(attentionItem.likeState==0)
            {
                ivAttention.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.cp_weiguanzhu));
            }
            else
            {
                ivAttention.setImageDrawable(SYNApplication.getAppContext().getResources().getDrawable(R.drawable.cp_yiguanzhu));
            }
        }
    }

    /**
     * Handles only attention models. On success, copies the state and count of the item whose
     * likeKey matches the current provider, redraws the icon and notifies LikeManager so other
     * views follow. If the provider changed before the result arrived, no key matches and nothing
     * changes. The listener is removed on every outcome.
     */
    @Override
    public void onLoadFinish( ProtocolRequest modelId, int errorCode, boolean isCache, boolean canLoadMore )
    {
        Logger.info("ONADetailVideoCPInfoView", "errCode" + errorCode);
        if (modelId instanceof AttentionModel)
        {
            AttentionModel finishedModel = (AttentionModel) modelId;
            if (errorCode == 0 && finishedModel.likeItems != null && !finishedModel.likeItems.isEmpty())
            {
                for (LikeItem item : finishedModel.likeItems)
                {
                    if (item.likeKey.equals(providerInfo.attentionItem.likeKey)) {
                        providerInfo.attentionItem.likeState = item.likeState;
                        providerInfo.attentionItem.number = item.number;
                        updateAttentionIcon(providerInfo.attentionItem);
                        LikeManager.getInstance().notifyChange(providerInfo.attentionItem.likeKey,new AttentionChangeEvent(providerInfo.attentionItem));
                        break;
                    }
                }
            }
            finishedModel.removeListener(this);
        }
    }

    /**
     * Toggles only after a successful login, and always unregisters, so a later login elsewhere
     * does not toggle this provider.
     */
    @Override
    public void onLoginFinish( int errorCode, String errMsg )
    {
        Logger.debug("onLoginFinish, errCode=" + errorCode + " errMsg=" + errMsg);

        if (errorCode == 0)
        {
            toggleAttention();
        }
        AccountHelper.getInstance().removeListener(this);
    }

    /**
     * Unregistering here and on cancel drops the pending toggle that the icon click was waiting
     * on.
     */
    @Override
    public void onLogoutFinish( int errorCode, String errMsg )
    {
        Logger.debug("onLogoutFinish, errCode=" + errorCode + " errMsg=" + errMsg);
        AccountHelper.getInstance().removeListener(this);
    }

    @Override
    public void onLoginCancel( int errCode )
    {
        Logger.debug("onLoginCancel, type=" + errCode);
        AccountHelper.getInstance().removeListener(this);
    }

    @Override
    public void onGetVipInfo( int status )
    {

    }

    /**
     * Ignores the event's contents and reloads the item from LikeManager, then redraws the icon.
     */
    @Override
    public final void onAttentionChange( AttentionChangeEvent event)
    {
        if (providerInfo != null && providerInfo.attentionItem != null)
        {
            providerInfo.attentionItem = LikeManager.getInstance().refresh(providerInfo.attentionItem);
            updateAttentionIcon(providerInfo.attentionItem);
        }
    }
}
