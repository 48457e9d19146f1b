/*
 * Shows a video's title, its play and comment counts, a share row and a like button with its count
 * on a detail page. onObjectEvent receives an ONADetailVideoShare and fills the texts. It then
 * hands share information to the share view and draws the like state, after syncing the item with
 * LikeManager and subscribing to its key. A VideoPlayEvent writes a new VideoInfo into the same
 * model and replays onObjectEvent. Taps on the like icon or its count send an update request;
 * onLoadFinish redraws the reply and dispatches it to LikeManager, and onFEvent redraws for
 * changes reported on the subscribed key. videoShare must be set by onObjectEvent before a tap, a
 * play event or a like reply is handled.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.LikeItemRecord;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.business.personal.request.LikeOptionModel;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.view.DetailShareView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.LikeManager;
import com.tencent.synopsis.component.like.event.FEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoShare;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class ONADetailVideoShareView extends DetailBaseView
        implements FEventSubscriber.FEventListener,ProtocolRequest.LoadListener, ViewCallback{

    /**
     * Compared with the top activity so that only the foreground page reacts to play events.
     */
    private Context context;

    private TextView playNumView;
    private TextView commentNumView;
    private TextView attentionNumView;
    private ImageView attentionIcon;

    private TextView titleView;
    private View rootView;
    private DetailShareView shareView;
    private FEventSubscriber likeHelper;
    /**
     * The like item last drawn; doLike reads its state to choose the operation.
     */
    private LikeItem likeItem;
    /**
     * Armed by a like sent from the unliked state. The next drawing of the liked state in
     * onObjectEvent or onLoadFinish plays the scale animation and clears it.
     */
    private boolean pendingLikeAnim = false;
    /**
     * Only the reply from this model is applied in onLoadFinish.
     */
    private LikeOptionModel likeModel;

    /**
     * The model last received; play events write their VideoInfo into it before redrawing.
     */
    private ONADetailVideoShare videoShare;

    public ONADetailVideoShareView(Context context) {
        super(context);
        initView(context, null);
    }

    public ONADetailVideoShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attr){
        super.onPrepare();
        this.context = context;
        // Inflating with this view as the parent returns this view, so rootView is the view itself
        // and the lookups below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_ona_detai_share,this);
        ButterKnife.bind(this);
        playNumView = (TextView)rootView.findViewById(R.id.tv_playnum);
        commentNumView = (TextView)rootView.findViewById(R.id.tv_commentnum);
        attentionNumView = (TextView)rootView.findViewById(R.id.tv_attention);
        attentionIcon = (ImageView)rootView.findViewById(R.id.iv_attention);
        titleView = (TextView)rootView.findViewById(R.id.tv_detail_title);
        // Fixes the title to exactly two lines of height, whatever the text length. Example: a
        // line height of 20 px gives 40 px.
        titleView.setHeight(titleView.getLineHeight() * 2);
        titleView.requestLayout();
        shareView = (DetailShareView)rootView.findViewById(R.id.detail_share_view);

        playNumView.setTextColor(getResources().getColor(R.color.like_grey));

        // Both the heart icon and its count toggle the like.
        attentionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                doLike();
            }
        });

        attentionNumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                doLike();
            }
        });

        likeHelper = new FEventSubscriber();
    }

    /**
     * Sends operation 1 when likeItem's state is 0 and operation 2 otherwise, arming the animation
     * in the first case. The request carries the item held in videoShare.videoInfo, and the reply
     * is applied in onLoadFinish.
     */
    final void doLike(){
        if(likeItem != null){
            // Replacing likeModel makes any reply to an earlier tap fail the identity check in
            // onLoadFinish.
            likeModel = new LikeOptionModel();
            likeModel.addLoadListener(this);
            ArrayList<LikeItem> likeItems = new ArrayList<LikeItem>();
            likeItems.add(videoShare.videoInfo.likeItem);
            if(likeItem.likeState == 0){
                likeModel.updateLike(likeItems, (byte) 1);
                pendingLikeAnim = true;
            } else {
                likeModel.updateLike(likeItems, (byte) 2);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        // Stops like events for this view once it leaves the window.
        likeHelper.unsubscribe();
        super.onDetachedFromWindow();
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object obj) {
        // Objects of any other type, and null, are ignored by the instanceof check.
        if(obj instanceof ONADetailVideoShare){
            videoShare = (ONADetailVideoShare)obj;
            Logger.info("ONADetailVideoShareView", "videoShare" + videoShare);
            boolean videoInfoIsInitialled = ((videoShare != null) & (videoShare.videoInfo != null));
            // The title, counts, share info and like state are all skipped unless commonInfo is
            // present.
            if (videoInfoIsInitialled && videoShare.videoInfo.commonInfo != null) {
                titleView.setText(videoShare.videoInfo.commonInfo.title);
                setCounts(videoShare.videoInfo.playNum,videoShare.videoInfo.commentNum);

                likeModel = new LikeOptionModel();
                likeModel.addLoadListener(this);

                if (videoShare.videoInfo.shareItem != null) {
                    // Share info is set only when there is a share item. It also reads the
                    // provider's attention item from commonInfo.
                    shareView.setReqInfo(new ShareReqInfo(ShareReqInfo.ShareScence.DETAIL_SHARE, videoShare.videoInfo.shareItem, videoShare.videoInfo.vid,
                            videoShare.videoInfo.commonInfo.providerInfo.attentionItem));
                }
                if(videoShare.videoInfo.likeItem != null){
                    likeItem = videoShare.videoInfo.likeItem;
                    if (likeItem!=null) {
                        // The item drawn is the one LikeManager returns for the bound item, not
                        // the bound item itself.
                        likeItem = LikeManager.getInstance().updateLikeItem(likeItem);
                    }
                    //与服务生成的likeItem同步
                    likeHelper.subscribe(likeItem.likeKey,this);
                    // State 0 is drawn as not liked, in grey; any other state is drawn as liked,
                    // in red.
                    if (likeItem.likeState == 0) {
                        attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_ic_love_default));
                        attentionNumView.setTextColor(getResources().getColor(R.color.like_grey));
                        ONAViewUtil.setNumText(attentionNumView,likeItem.number);
                    }else{
                        attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_ic_love_selected));
                        attentionNumView.setTextColor(getResources().getColor(R.color.like_red));
                        ONAViewUtil.setNumText(attentionNumView,likeItem.number);
                        if (pendingLikeAnim) {
                            ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(
                                    SYNApplication.getAppContext(),
                                    R.anim.like_scale);
                            attentionIcon.startAnimation(anim);
                            pendingLikeAnim = false;
                        }
                    }

                }
            }
        }
    }
    /**
     * A new video from a play event is written into the current videoShare and redrawn through
     * onObjectEvent. Only the view whose context is the top activity reacts, and videoShare must
     * already be set.
     */
    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event){
        if(event!=null&&event.getVideoInfo()!=null){
            if(context == SYNApplication.getTopActivity()){
                VideoInfo videoInfo = event.getVideoInfo();
                videoShare.videoInfo = videoInfo;
                onObjectEvent(videoShare);
            }
        }
    }

    /**
     * Writes both strings exactly as given, without formatting.
     */
    public void setCounts(String playNum, String commentNum) {
        playNumView.setText(playNum);
        commentNumView.setText(commentNum);
    }
    /**
     * Applies only a successful reply to the current likeModel. Each returned item whose key
     * matches the bound video's like item becomes both videoShare.videoInfo.likeItem and likeItem,
     * is drawn with the same rules as onObjectEvent and is dispatched to LikeManager. An empty
     * item list returns early. Otherwise the listener is removed, and likeModel is cleared when it
     * is the model that answered.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean fromCache, boolean hasNext) {
        if(request instanceof LikeOptionModel){
            LikeOptionModel model = (LikeOptionModel) request;
            if(errCode==0 && model == likeModel) {
                if(model.likeItems == null || model.likeItems.isEmpty()) {
                    return;
                }
                for (LikeItem item : model.likeItems) {
                    if (item.likeKey.equals(videoShare.videoInfo.likeItem.likeKey)) {
                        // Forces the icon and the count to be visible before drawing the new
                        // state.
                        attentionIcon.setVisibility(VISIBLE);
                        attentionNumView.setVisibility(VISIBLE);
                        videoShare.videoInfo.likeItem = item;
                        this.likeItem = item;
                        if (item.likeState == 0) {
                            attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_ic_love_default));
                            attentionNumView.setTextColor(getResources().getColor(R.color.like_grey));
                            ONAViewUtil.setNumText(attentionNumView,item.number);
                        }else{
                            attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_ic_love_selected));
                            attentionNumView.setTextColor(getResources().getColor(R.color.like_red));
                            ONAViewUtil.setNumText(attentionNumView,item.number);
                            if (pendingLikeAnim) {
                                ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(
                                        SYNApplication.getAppContext(),
                                        R.anim.like_scale);
                                attentionIcon.startAnimation(anim);
                                pendingLikeAnim = false;
                            }
                        }
                        LikeItemRecord record = new LikeItemRecord(item);
                        LikeManager.getInstance().dispatch(videoShare.videoInfo.likeItem.likeKey, record);
                    }
                }
            }
            model.removeLoadListener(this);
            if(model == likeModel) {
                likeModel = null;
            }
        }
    }


    /**
     * Re-reads the bound item from LikeManager and redraws the icon, the color and the count.
     * Unlike the other drawing paths, this one never plays the animation.
     */
    @Override
    public void onFEvent(LikeItemRecord record) {
        if(videoShare!=null&&videoShare.videoInfo!=null&&videoShare.videoInfo.likeItem!=null){
            videoShare.videoInfo.likeItem = LikeManager.getInstance().updateLikeItem(videoShare.videoInfo.likeItem);
            likeItem = videoShare.videoInfo.likeItem;

            if (videoShare.videoInfo.likeItem.likeState == 0) {
                attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_ic_love_default));
                attentionNumView.setTextColor(getResources().getColor(R.color.like_grey));
                ONAViewUtil.setNumText(attentionNumView,videoShare.videoInfo.likeItem.number);
            }else{
                attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_ic_love_selected));
                attentionNumView.setTextColor(getResources().getColor(R.color.like_red));
                ONAViewUtil.setNumText(attentionNumView,videoShare.videoInfo.likeItem.number);
            }

        }
    }

}
