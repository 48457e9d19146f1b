/*
 * Lays out the middle of a feed card: the analysis text, a feature tag above or below it, a
 * feedback icon, and one media area. That area is a poster or player, an external link, or a
 * placeholder. bindFeeds binds the text and tag, then resolveVid takes a vid from an immersion
 * action and bindReviewStatus chooses the media from reviewingStatus and, via bindScene,
 * labelPoster.scene. Card and text taps call openPoster, which uses a shared-element transition
 * when the inline player is visible and seamlessSwitch is on. The player methods forward to
 * FeedsPosterView.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.ExpandOrShrinkTextView;
import com.tencent.synopsis.view.TXImageView;

import java.util.HashMap;

public class FeedsCommonInfoView extends ConstraintLayout {

    @BindView(R.id.tv_poster)
    ExpandOrShrinkTextView tvPoster;

    @BindView(R.id.ctl_theme_top)
    RelativeLayout ctlThemeTop;

    @BindView(R.id.tv_theme_top)
    ThemeTagTextView tvThemeTop;

    @BindView(R.id.ctl_theme_bottom)
    ConstraintLayout ctlThemeBottom;

    @BindView(R.id.tv_theme_bottom)
    ThemeTagTextView tvThemeBottom;

    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;

    @BindView(R.id.view_feeds_external)
    FeedsExternalLinkView viewFeedsExternal;

    @BindView(R.id.view_feeds_poster)
    FeedsPosterView viewFeedsPoster;

    @BindView(R.id.ctl_center_abnormal)
    TXImageView ctlCenterAbnormal;

    /**
     * The item last passed to bindFeeds; openPoster reads its poster action and feedsItem at tap
     * time.
     */
    private ONAFeedsFalls falls;

    /**
     * Set only by resolveVid for immersion actions; a query without vid sets it to null.
     */
    private String vid = "";

    Context context;

    public FeedsCommonInfoView(Context context) {
        super(context);
        initView(context);
    }

    public FeedsCommonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.feeds_poster_center, this);
        ButterKnife.bind(this);
    }

    public void bindFeeds(ONAFeedsFalls falls) {
        this.falls = falls;

        // The text and tag are bound before resolveVid, so bindReviewStatus's abnormal and
        // reviewing branches can clear the poster listeners installed here; in the other order
        // those listeners would survive.
        if (falls.feedsItem != null) {
            bindFeatureText(falls.feedsItem.analyzeText, falls.featureLink);
        }

        resolveVid(falls);
    }

    public void setFeedbackListener(OnClickListener onClickListener){
        ivFeedback.setOnClickListener(onClickListener);
    }

    /**
     * Read once from shared preferences when the class loads, defaulting to true, and shared by
     * every instance; later changes to the stored value are not read here.
     */
    private static volatile boolean seamlessSwitch = SharedPrefUtil.getBoolean("seamless_switch", true);

    private void bindFeatureText(String analyzeText, LocalIconFeatureLink featureLink) {
        // Poster taps are wired only when a poster exists, which keeps openPoster from
        // dereferencing a missing poster.
        if (this.falls.labelPoster != null && this.falls.labelPoster.poster != null) {
            setOnClickListener(v -> openPoster());
            tvPoster.setOnClickListener(v -> openPoster());
        }

        if(featureLink != null) {
            // locationType 1 shows the tag above the text with the feedback icon, and 2 shows it
            // below without the icon. Any other value hides both tags and passes featureLink to
            // setFeatureText instead. Each case clears the listener of the container it hides,
            // since the view is rebound with different items.
            switch (featureLink.locationType) {
                case 1:
                    ivFeedback.setVisibility(VISIBLE);
                    tvThemeTop.setVisibility(VISIBLE);
                    tvThemeBottom.setVisibility(GONE);
                    ONAViewUtil.setFeatureText(tvPoster, context, analyzeText, null);
                    tvThemeTop.setFeatureLink(featureLink);
                    ctlThemeTop.setOnClickListener(v -> ActionManager.doAction(featureLink.action, context));
                    ctlThemeBottom.setOnClickListener(null);
                    break;
                case 2:
                    ivFeedback.setVisibility(GONE);
                    tvThemeTop.setVisibility(GONE);
                    tvThemeBottom.setVisibility(VISIBLE);
                    ONAViewUtil.setFeatureText(tvPoster, context, analyzeText, null);
                    tvThemeBottom.setFeatureLink(featureLink);
                    ctlThemeBottom.setOnClickListener(v -> ActionManager.doAction(featureLink.action, context));
                    ctlThemeTop.setOnClickListener(null);
                    break;
                default:
                    ivFeedback.setVisibility(GONE);
                    ctlThemeBottom.setOnClickListener(null);
                    ctlThemeTop.setOnClickListener(null);
                    tvThemeTop.setVisibility(GONE);
                    tvThemeBottom.setVisibility(GONE);
                    ONAViewUtil.setFeatureText(tvPoster, context, analyzeText, featureLink);
            }
        }else{
            ONAViewUtil.setFeatureText(tvPoster, context, analyzeText, null);
        }

    }

    /**
     * When poster.action.url has route immersion and a vid query value, vid takes that value;
     * other routes leave vid as it was. poster.action must be non-null once a poster exists, and
     * bindReviewStatus runs whether or not a vid was found.
     */
    private void resolveVid(ONAFeedsFalls onaFeedsFalls) {
        if (onaFeedsFalls == null) {
            return;
        }
        if (onaFeedsFalls.labelPoster != null && onaFeedsFalls.labelPoster.poster != null) {
            String action = onaFeedsFalls.labelPoster.poster.action.url;
            String route = ActionManager.extractRoute(action);
            if (route != null && route.equals("immersion")) {
                HashMap<String, String> queryMap = ActionManager.parseQuery(action);
                if (queryMap != null) {
                    vid = queryMap.get("vid");
                }
            }
        }
        bindReviewStatus(onaFeedsFalls);
    }

    /**
     * Both branches open falls.labelPoster.poster.action, so this must only be reached through the
     * listeners set when that poster exists; the transition form also passes the player's info,
     * its view and the shared element name.
     */
    final void openPoster() {
        if(viewFeedsPoster.feedListItemPlayerView != null
                && viewFeedsPoster.feedListItemPlayerView.getVisibility() == VISIBLE
                && seamlessSwitch) {
            ActionManager.openFeedActionWithTransition(falls.labelPoster.poster.action, this.context, falls.feedsItem, viewFeedsPoster.getPlayerInfo(),
                    viewFeedsPoster.feedListItemPlayerView, getResources().getString(R.string.feed_shared_element_name));
        }else {
            ActionManager.openFeedAction(falls.labelPoster.poster.action, this.context, falls.feedsItem);
        }
    }

    /**
     * Scene 0 binds the whole feed item into the poster view, 1 only the label poster, 2 shows the
     * placeholder and 3 the external link. Other values change nothing, keeping the visibility
     * bindReviewStatus set.
     */
    private void bindScene(ONAFeedsFalls onaFeedsFalls) {
        switch (onaFeedsFalls.labelPoster.scene) {
            case 0:
                viewFeedsPoster.setVisibility(VISIBLE);
                ctlCenterAbnormal.setVisibility(GONE);
                viewFeedsExternal.setVisibility(GONE);
                viewFeedsPoster.bindFeeds(onaFeedsFalls);
                break;
            case 1:
                viewFeedsPoster.setVisibility(VISIBLE);
                ctlCenterAbnormal.setVisibility(GONE);
                viewFeedsExternal.setVisibility(GONE);
                viewFeedsPoster.bindPoster(onaFeedsFalls.labelPoster);
                break;
            case 2:
                showAbnormal();
                break;
            case 3:
                showExternalLink(onaFeedsFalls.labelPoster);
                break;
            default:
                break;
        }
    }

    /**
     * Besides swapping in the placeholder image, removes the card and text click listeners so an
     * abnormal item cannot be opened.
     */
    private void showAbnormal(){
        viewFeedsPoster.setVisibility(GONE);
        viewFeedsExternal.setVisibility(GONE);
        ctlCenterAbnormal.loadImage("", R.drawable.abnormal_place_holder);
        ctlCenterAbnormal.setVisibility(VISIBLE);
        tvPoster.setOnClickListener(null);
        setOnClickListener(null);
    }

    private void showExternalLink(CornerLabelPoster cornerLabelPoster){
        viewFeedsPoster.setVisibility(GONE);
        ctlCenterAbnormal.setVisibility(GONE);
        viewFeedsExternal.setVisibility(VISIBLE);
        viewFeedsExternal.bindPoster(cornerLabelPoster);
    }

    /**
     * reviewingStatus 0 and unknown values behave alike: hide the review overlay and choose the
     * media by scene. Statuses 1 and 2 treat scenes 2 and 3 as bindScene does but show the review
     * poster otherwise, and always drop the text's click listener. Every path reads
     * labelPoster.scene, so labelPoster must be non-null.
     */
    private void bindReviewStatus(ONAFeedsFalls onaFeedsFalls) {
        switch (onaFeedsFalls.reviewingStatus) {
            case 0:
                viewFeedsPoster.setVisibility(VISIBLE);
                ctlCenterAbnormal.setVisibility(GONE);
                viewFeedsPoster.hideReview();
                bindScene(onaFeedsFalls);
                break;
            case 1:
            case 2:
                if(onaFeedsFalls.labelPoster.scene == 2){
                    showAbnormal();
                }else if(onaFeedsFalls.labelPoster.scene == 3){
                    showExternalLink(onaFeedsFalls.labelPoster);
                }else {
                    ctlCenterAbnormal.setVisibility(GONE);
                    viewFeedsExternal.setVisibility(GONE);
                    viewFeedsPoster.setVisibility(VISIBLE);
                    viewFeedsPoster.bindReviewPoster(onaFeedsFalls.labelPoster);
                }
                tvPoster.setOnClickListener(null);
                break;
            default:
                viewFeedsPoster.setVisibility(VISIBLE);
                ctlCenterAbnormal.setVisibility(GONE);
                viewFeedsPoster.hideReview();
                bindScene(onaFeedsFalls);
                break;
        }
    }

    /**
     * Player calls are forwarded unchanged to the poster view, which owns the inline player view.
     */
    public void bindPlayer(RecyclerView recyclerView, int pos){
        viewFeedsPoster.bindPlayer(recyclerView, pos);
    }

    public void startPlayer(){
        viewFeedsPoster.startPlayer();
    }

    public void pausePlayer(){
        viewFeedsPoster.pausePlayer();
    }

    public void resumePlayer(){
        viewFeedsPoster.resumePlayer();
    }

    public void stopPlayer(){
        viewFeedsPoster.stopPlayer();
    }

    public void releasePlayer(){
        viewFeedsPoster.releasePlayer();
    }

}
