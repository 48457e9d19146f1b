package com.tencent.synopsis.business.find.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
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

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.album.WatchPointAdapter;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActionBarInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonIntroItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.MarkLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindWatchPointList;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.DynamicLinesTextView;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.dragView.DragAllowSkipLayout;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * Watch-point card with three parts: a header (title, indicator, two tinted icons and a gradient
 * background), an intro block for the first video, and a horizontal list of watch points that ends
 * in a footer view. ButterKnife fills the view fields. initView wires the list with its footer and
 * edge spacing, plus a drag layout whose skip listener receives this view. onObjectEvent resets
 * texts and labels before binding a new ONAFindWatchPointList. The list's moreInfo is kept in
 * actionBarInfo so openActionUrl can open its URL later, and each bind sends the list's show
 * report.
 */
public class ONAFindWatchPointView extends RelativeLayout implements ViewCallback {
    @BindView(R.id.tv_watch_title) TextView tvTitle;
    @BindView(R.id.mtv_watch_indicator) TextView mtvIndicator;
    @BindView(R.id.ll_watch_top_layout) LinearLayout llTopLayout;
    @BindView(R.id.tiv_watch_poster_image) TXImageView tivPosterImage;
    @BindView(R.id.tv_watch_poster_title) TextView tvPosterTitle;
    @BindView(R.id.tv_watch_poster_sub) TextView tvPosterSub;
    @BindView(R.id.ll_watch_poster_sub) LinearLayout llPosterSub;
    @BindView(R.id.mtv_watch_poster_score) TextView mtvPosterScore;
    @BindView(R.id.mlv_watch_poster_category) MarkLabelView mlvPosterCategory;
    @BindView(R.id.mlv_watch_poster_actor) MarkLabelView mlvPosterActor;
    @BindView(R.id.mlv_watch_poster_label) TagFlowLayout tflPosterLabel;
    @BindView(R.id.tv_watch_poster_intro) DynamicLinesTextView tvPosterIntro;
    @BindView(R.id.rl_watch_poster_layout) RelativeLayout rlPosterLayout;
    @BindView(R.id.rlv_watch_point_list) RecyclerView rlvPointList;
    @BindView(R.id.v_watch_gradient_layout) FrameLayout vWatchGradientLayout;
    @BindView(R.id.iv_watch_left_icon) ImageView ivWatchLeftIcon;
    @BindView(R.id.iv_watch_right_icon) ImageView ivWatchRightIcon;
    @BindView(R.id.rl_point_top) RelativeLayout rlPointTop;
    @BindView(R.id.drag_layout) DragAllowSkipLayout dragLayout;

    private WatchPointAdapter watchAdapter;
    private int padding;
    /**
     * Kept for openActionUrl, which passes it to ActionManager.
     */
    Context context;

    /**
     * More-entry info of the last bound list; null until the first bind.
     */
    private ActionBarInfo actionBarInfo;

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
        // Must run before any field access below, because it binds the views inflated into this
        // layout.
        ButterKnife.bind(this);
        // Computed here, before rlPosterLayout.setPadding uses it.
        computePadding(context);
        //rv绑定
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvPointList.setLayoutManager(layoutManager);
        watchAdapter = new WatchPointAdapter(context);
        rlvPointList.setAdapter(watchAdapter);
        //添加尾部跳转视图
        View footView = LayoutInflater.from(context).inflate(R.layout.layout_watch_foot, rlvPointList, false);
        watchAdapter.setFooterView(footView);
        rlPosterLayout.setPadding(padding, 0, padding, 0);
        //rv装饰
        EdgeSpacingDecoration decoration = new EdgeSpacingDecoration(context, watchAdapter);
        rlvPointList.addItemDecoration(decoration);
        // The skip threshold of 100 is passed to DragAllowSkipLayout as-is.
        dragLayout.setSkipThreshold(100);
        dragLayout.setSkipListener(new WatchPointDragListener(this));
    }

    /**
     * The listener is ignored here; the poster click is set from data in bindIntro.
     */
    @Override
    public void onComponentEvent(OnViewActionClickListener viewData) {
    }

    @Override
    public void onObjectEvent(Object object) {
        // Texts and label rows are reset before the type check, so a reused view bound with null
        // or another type shows no old text; the poster image, tag row, icons and list keep their
        // last state.
        tvPosterIntro.setText("");
        tvPosterSub.setText("");
        tvPosterTitle.setText("");
        tvTitle.setText("");
        mtvIndicator.setText("");
        mtvPosterScore.setText("");
        mlvPosterActor.setMarkLabels(new ArrayList<MarkLabel>());
        mlvPosterCategory.setMarkLabels(new ArrayList<MarkLabel>());
        if (object == null || !(object instanceof ONAFindWatchPointList)) {
            return;
        }
        ONAFindWatchPointList pointList = (ONAFindWatchPointList) object;
        //看点列表
        watchAdapter.setWatchPoints(pointList);
        //更多访问入口
        actionBarInfo = pointList.moreInfo;

        if (!StringUtil.isEmptyString(pointList.color)) {
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
            // for other strings, so a malformed color in the data aborts the bind at this point.
            int color = Color.parseColor(pointList.color);
            tvTitle.setTextColor(color);
            mtvIndicator.setTextColor(color);
            setIconTint(ivWatchLeftIcon, color, R.drawable.look_ic_zuoshang);
            setIconTint(ivWatchRightIcon, color, R.drawable.look_ic_zhankai_green);
        }
        if (!StringUtil.isEmptyString(pointList.bgColor)) {
            int bgColor = Color.parseColor(pointList.bgColor);
            ONAViewUtil.setGradientBackground(vWatchGradientLayout, bgColor);//设置背景颜色
        }

        ONAViewUtil.setTextOrHide(tvTitle, pointList.title);
        ONAViewUtil.setTextOrHide(mtvIndicator, pointList.indicatorTitle);

        //默认展示第一个视频
        if (!ListUtil.isEmpty(pointList.videoList)) {
            bindIntro(pointList.videoList.get(0));
        }

        //上报函数
        ReportManager.reportEventBean(pointList.showReport);
    }

    /**
     * tintColor < 0 holds exactly when the color's alpha byte is 0x80 or higher, because that sets
     * the int's sign bit. Example: "#336699" parses to 0xFF336699, which is negative, so the icon
     * is tinted and shown. "#40336699" parses to a positive int, so the icon is hidden. SRC_ATOP
     * paints the color over the bitmap's opaque pixels and keeps its transparency.
     */
    private void setIconTint(ImageView iv, int tintColor, int imageId) {
        // A fresh bitmap is decoded on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageId);
        if (tintColor < 0) {
            Drawable bmd = new BitmapDrawable(getResources(), bitmap);
            bmd.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
            iv.setImageDrawable(bmd);
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(GONE);
        }
    }

    //跳转到更多入口
    final void openActionUrl() {
        if (actionBarInfo != null && !StringUtil.isEmptyString(actionBarInfo.action.url)) {
            ActionManager.openUrl(actionBarInfo.action.url, context);
        }
    }

    /**
     * Fills score, intro, categories and actors from the item, then the tag row, then the poster
     * block.
     */
    private void bindIntro(CommonIntroItem introItem) {
        ONAViewUtil.setScoreText(mtvPosterScore, introItem.score);
        ONAViewUtil.setIndentedText(tvPosterIntro, introItem.intro);
        ONAViewUtil.setMarkLabels(mlvPosterCategory, introItem.categories);
        ONAViewUtil.setMarkLabels(mlvPosterActor, introItem.actors);
        // The tag row is hidden when there are no tags or the first tag has empty content, even if
        // later tags have text. Otherwise the row is shown and at most one tag can be selected.
        if (ListUtil.isEmpty(introItem.tags) || StringUtil.isEmptyString(introItem.tags.get(0).content)) {
            tflPosterLabel.setVisibility(GONE);
        } else {
            ArrayList<MarkLabel> labels = introItem.tags;
            tflPosterLabel.setMaxSelectCount(1);
            tflPosterLabel.setAdapter(new WatchPointTagAdapter(this,labels));
            tflPosterLabel.setVisibility(VISIBLE);
        }
        //海报
        if (introItem.poster != null) {
            Poster poster = introItem.poster;
            ONAViewUtil.setVerticalImage(tivPosterImage, poster.imageUrl);
            ONAViewUtil.setTextOrHide(tvPosterTitle, poster.title);
            // Hiding the whole container with GONE removes it from layout, not just its text.
            if (!StringUtil.isEmptyString(poster.subTitle)) {//副标题视图
                ONAViewUtil.setTextOrHide(tvPosterSub, poster.subTitle);
                llPosterSub.setVisibility(VISIBLE);
            } else {
                llPosterSub.setVisibility(GONE);
            }
            // A click on the top poster area runs the poster's action.
            ONAViewUtil.setActionClick(poster.action, rlPointTop);
        }
    }

    /**
     * 4% of the screen width (1080 px gives 43 px), used as the poster block's side padding.
     */
    private void computePadding(Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        padding = (int) (screenWidth * 0.04);
    }

    /**
     * 列表首尾卡片的内边距
     */
    public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
        private int edgeSpacing;
        private RecyclerView.Adapter adapter;

        /**
         * 构造函数
         *
         * @param context 上下文对象
         */
        public EdgeSpacingDecoration(Context context, RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            // 10 dp converted to pixels by AppUtils.dpToPx.
            this.edgeSpacing = AppUtils.dpToPx(context, 10.0F);
        }

        /**
         * Only the first and last adapter positions get the extra spacing, on their outer side.
         * With a single item, position 0 is also the last, but the first branch wins, so it gets
         * left spacing only. Every other position gets zero on both sides, so a recycled view
         * drops the offsets from its earlier position.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                //列表第一个视频添加额外内边距
                outRect.left = edgeSpacing;
                outRect.right = 0;
            } else if (adapter != null && position == adapter.getItemCount() - 1) {
                //列表最后一个视频添加额外内边距
                outRect.right = edgeSpacing;
                outRect.left = 0;
            } else {
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }
}
