/*
 * Shows one watch-point card: a header with title and indicator, a poster block for the first
 * video in the list, and a horizontal RecyclerView of points fed by a WatchPointAdapter. initView
 * binds the views with ButterKnife, sets up the list with a footer and item decoration, and
 * attaches a drag listener. bindData clears the text and label fields, gives the adapter the new
 * list, then applies the server colours, texts, tags and poster. Finally it reports the list's
 * show event. moreInfo is kept between calls for openMoreAction, which the drag and click helpers
 * receive this view to use.
 */
package com.tencent.synopsis.business.find.view.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.tencent.common.util.DisplayUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.adapter.WatchPointAdapter;
import com.tencent.synopsis.component.action.ActionEvent;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActionBarInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonIntroItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindWatchPointList;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.reporter.api.ReportApi;
import com.tencent.synopsis.onaview.base.ONAView;
import com.tencent.synopsis.util.DisplayUtils;
import com.tencent.synopsis.util.LikeTextFormatter;
import com.tencent.synopsis.view.DynamicLinesTextView;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 看点列表
 */

public class ONAFindWatchPointView extends RelativeLayout implements ONAView {

    @BindView(R.id.tv_watch_title)
    TextView tvTitle;//标题
    @BindView(R.id.mtv_watch_indicator)
    TextView mtvIndicator;//副标题

    @BindView(R.id.ll_watch_top_layout)
    LinearLayout llTopLayout;
    @BindView(R.id.tiv_watch_poster_image)
    TXImageView tivPosterImage;//视频图
    @BindView(R.id.tv_watch_poster_title)
    TextView tvPosterTitle;//视频标题
    @BindView(R.id.mtv_watch_poster_score)
    TextView mtvPosterScore;//视频评分
    @BindView(R.id.mlv_watch_poster_category)
    MarkLabelView mlvPosterCategory;//视频分类
    @BindView(R.id.mlv_watch_poster_actor)
    MarkLabelView mlvPosterActor;//视频演员
    @BindView(R.id.mlv_watch_poster_label)
    TagFlowLayout tflPosterLabel;//视频标签
    @BindView(R.id.tv_watch_poster_intro)
    DynamicLinesTextView tvPosterIntro;//视频简介

    @BindView(R.id.rl_watch_poster_layout)
    RelativeLayout rlPosterLayout;
    @BindView(R.id.rlv_watch_point_list)
    RecyclerView rlvPointList;//观点列表
    @BindView(R.id.v_watch_gradient_layout)
    FrameLayout vWatchGradientLayout;//渐变背景

    @BindView(R.id.iv_watch_left_icon)
    ImageView ivWatchLeftIcon;//左侧icon
    @BindView(R.id.iv_watch_right_icon)
    ImageView ivWatchRightIcon;//右侧icon
    @BindView(R.id.tv_watch_poster_sub)
    TextView tvPosterSub;//简介副标题
    @BindView(R.id.ll_watch_poster_sub)
    LinearLayout llPosterSub;//简介副标题布局

    @BindView(R.id.rl_point_top)
    RelativeLayout rlPointTop;//头部布局

    @BindView(R.id.drag_layout)
    DragAllowSkipLayout dragLayout;//可拖拽跳过布局

    /**
     * 4% of the screen width, used for the poster block's side padding.
     */
    private int padding;
    Context context;
    /**
     * Set by each bindData to the latest list's more info, and read by openMoreAction.
     */
    ActionBarInfo moreInfo;
    private WatchPointAdapter adapter;

    /**
     * 执行"更多"信息的跳转
     */
    static void openMoreAction(ONAFindWatchPointView view) {
        // Acts only when a moreInfo has been bound and its action url is non-empty; otherwise the
        // call does nothing.
        if (view.moreInfo != null && !StringUtil.isEmpty(view.moreInfo.action.url)) {
            ActionManager.doAction(view.moreInfo.action.url, view.context);
        }
    }

    public ONAFindWatchPointView(Context context) {
        super(context);
        initView(context);
    }

    public ONAFindWatchPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ona_watch_point, this);
        // Must follow the inflate above: ButterKnife fills the @BindView fields from the views now
        // under this layout.
        ButterKnife.bind(this);

        // Uses this view's own context for the screen width: on a 1080 px screen this is 43 px.
        padding = (int) (DisplayUtil.getScreenWidth(context) * 0.04);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvPointList.setLayoutManager(mLayoutManager);
        adapter = new WatchPointAdapter(context);
        rlvPointList.setAdapter(adapter);
        // Inflated against the list so it gets the list's layout params; the adapter decides where
        // it appears.
        View foot = LayoutInflater.from(context).inflate(R.layout.layout_watch_foot, rlvPointList, false);
        adapter.setFooterView(foot);
        rlPosterLayout.setPadding(padding, 0, padding, 0);
        // The decoration gets this view, the context and the adapter, so it can space items from
        // adapter data.
        rlvPointList.addItemDecoration(new WatchItemDecoration(this, context,adapter));

        // init runs before the listener is set, and the listener is built on this view.
        dragLayout.init();
        dragLayout.setDragListener(new DragListener(this));
    }

    @Override
    public final void setComponent(final ActionEvent m) {
    }

    @Override
    public final void bindData(final Object obj) {
        // Resets every text and both label views before checking the type, so a reused card never
        // shows another item's text.
        tvPosterIntro.setText("");
        tvPosterSub.setText("");
        tvPosterTitle.setText("");
        tvTitle.setText("");
        mtvIndicator.setText("");
        mtvPosterScore.setText("");
        mlvPosterActor.setLabels(new ArrayList<MarkLabel>());
        mlvPosterCategory.setLabels(new ArrayList<MarkLabel>());

        if (obj != null && obj instanceof ONAFindWatchPointList) {
            ONAFindWatchPointList watchPointList = (ONAFindWatchPointList) obj;

            // The adapter gets the whole list object, not only its points.
            adapter.setData(watchPointList);


            moreInfo = watchPointList.moreInfo;
            // Colour strings go through Color.parseColor, which throws IllegalArgumentException
            // for text it cannot parse.
            if (!StringUtil.isEmpty(watchPointList.color)) {
                int color = Color.parseColor(watchPointList.color);
                tvTitle.setTextColor(color);
                mtvIndicator.setTextColor(color);

                // Both header icons are recoloured with the same title colour.
                tintIcon(ivWatchLeftIcon,color,R.drawable.look_ic_zuoshang);
                tintIcon(ivWatchRightIcon,color,R.drawable.look_ic_zhankai_green);
            }
            if (!StringUtil.isEmpty(watchPointList.bgColor)) {
                int color = Color.parseColor(watchPointList.bgColor);
                LikeTextFormatter.setGradientBackground(vWatchGradientLayout, color);
            }

            LikeTextFormatter.setText(tvTitle, watchPointList.title);
            LikeTextFormatter.setText(mtvIndicator, watchPointList.indicatorTitle);

            // Only the first video feeds the poster block; any further videos in the list are not
            // shown here.
            if (!DisplayUtils.isEmpty(watchPointList.videoList)) {
                CommonIntroItem videoInfo = watchPointList.videoList.get(0);

                LikeTextFormatter.setScore(mtvPosterScore, videoInfo.score);
                LikeTextFormatter.setIntro(tvPosterIntro, videoInfo.intro);
                LikeTextFormatter.setMarkLabels(mlvPosterCategory, videoInfo.categories);
                LikeTextFormatter.setMarkLabels(mlvPosterActor, videoInfo.actors);
                // Tags are shown only when the list is non-empty and its first tag has content;
                // otherwise the flow layout is hidden.
                if (!DisplayUtils.isEmpty(videoInfo.tags)&&!StringUtil.isEmpty(videoInfo.tags.get(0).content)) {
                    final ArrayList<MarkLabel> tags = videoInfo.tags;
                    // Reset before the new adapter so tags from an earlier bind are cleared.
                    tflPosterLabel.reset();
                    tflPosterLabel.setAdapter(new WatchTagClickListener(this, tags));
                    tflPosterLabel.setVisibility(VISIBLE);
                } else {
                    tflPosterLabel.setVisibility(GONE);
                }


                // With no poster, image, poster title, subtitle and top click action are left as
                // before.
                if (videoInfo.poster != null) {
                    Poster posterInfo = videoInfo.poster;
                    LikeTextFormatter.loadImage(tivPosterImage, posterInfo.imageUrl);
                    LikeTextFormatter.setText(tvPosterTitle, posterInfo.title);
                    if (!StringUtil.isEmpty(posterInfo.subTitle)) {
                        LikeTextFormatter.setText(tvPosterSub, posterInfo.subTitle);
                        llPosterSub.setVisibility(VISIBLE);
                    } else {
                        llPosterSub.setVisibility(GONE);
                    }

                    // The poster's action is bound to the top layout, not to the image alone.
                    LikeTextFormatter.bindAction(posterInfo.action, rlPointTop);
                }
            }
            // Reported once per bindData call that receives an ONAFindWatchPointList.
            ReportApi.report(watchPointList.showReport);
        }
    }

    /**
     * Shows the drawable tinted with the colour, or hides the icon, by the sign of the int. Color
     * packs alpha into the top byte, so any alpha of 0x80 or more gives a negative int: "#00AA00"
     * parses with alpha FF and is shown tinted, while a colour with alpha below 0x80 hides the
     * icon. SRC_ATOP keeps the bitmap's shape and paints its opaque pixels in the colour.
     */
    private void tintIcon(ImageView icon,int color,int id) {
        Bitmap bt = BitmapFactory.decodeResource(getResources(), id);
        if (color< 0) {
            Drawable dt = new BitmapDrawable(getResources(), bt);
            dt.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            icon.setImageDrawable(dt);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
    }
}
