/*
 * Wraps one content view, supplied by a subclass, between an optional loading header and footer in
 * a LinearLayout, and turns drags at the content's edges into pull-to-refresh. Construction reads
 * styled attributes to choose orientation, header and footer modes, labels and styling, then
 * builds and measures the loading layouts and hides them behind negative padding.
 * onInterceptTouchEvent decides when a drag becomes a pull, and onTouchEvent and pullEvent then
 * scroll the whole layout while moving the header or footer state between idle (0), release-ready
 * (1) and refreshing (2). Releasing either starts a refresh through RefreshListener or animates
 * back. Callers end a refresh with completeHeader or completeFooter, which post reset tasks on a
 * main-looper handler after a minimum display time.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.hlistview.util.GestureCompat;
import com.tencent.synopsis.view.pulltorefreshview.business.SlidingHeaderView;

/**
 * 下拉刷新View的入口类
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * 传给头部布局的标签
     */
    public static String defaultLabel = null;

    /**
     * None state
     */
    protected final int stateNone = 0;

    /**
     * Pull to refresh state.
     */
    protected final int statePull = 1;

    /**
     * Refreshing state.
     */
    protected final int stateRefreshing = 2;

    /**
     * 使用延迟消息的处理类
     */
    protected final WeakHandler handler = new WeakHandler(Looper.getMainLooper());

    // ===========================================================
    // Fields
    // ===========================================================

    /**
     * 方向：17 垂直，18 水平
     */
    protected int orientation = 17;

    /**
     * 头的刷新模式，默认是 下拉刷新
     */
    protected int headerMode = 17;

    /**
     * 脚的刷新模式，默认不启用
     */
    protected int footerMode = 1;

    /**
     * Platform touch slop in pixels, read once in initView; a move must exceed it along the pull
     * axis, and exceed the cross-axis movement, before onInterceptTouchEvent accepts a pull.
     */
    private int touchSlop;

    /**
     * 当前拉动的模式：18 头部下拉，35 脚部上拉
     */
    private int currentMode;

    /**
     * Set once onInterceptTouchEvent accepts a drag as a pull; while true, later events are
     * intercepted and moves go to pullEvent. It is cleared on up, cancel, an active GestureCompat
     * gesture, every scheduled reset and startHeaderRefresh.
     */
    private boolean isPulling = false;

    /**
     * When true while the header or footer is busy, both touch handlers take every event, so the
     * content cannot be scrolled or tapped during the refresh.
     */
    private boolean isPullLocked = false;

    /**
     * When true, both touch handlers return false at once and leave every event to the content and
     * the default handling.
     */
    private boolean isLocked = false;

    /**
     * Cleared through setPullEnabled; false stops pull handling the same way isLocked does,
     * without resetting any pull or refresh state.
     */
    private boolean enabled = true;

    /**
     * The animation in flight, kept so smoothScrollTo can stop it before starting another, so two
     * runnables never drive the scroll at once.
     */
    private SmoothScrollRunnable smoothScrollRunnable;

    /**
     * Pending header reset; scheduleHeaderReset cancels and replaces it, so only the newest
     * completion is applied.
     */
    private HeaderResetTask headerResetTask;

    /**
     * Last scheduled footer reset; canStartRefresh also reads its doScroll flag to tell a footer
     * parked in state 2 by a reset from one that is really refreshing.
     */
    private FooterResetTask footerResetTask;

    /**
     * Receives onHeaderRefreshing or onFooterRefreshing when a release or startHeaderRefresh
     * begins a refresh; when it is null, a release in the release-ready state falls through to the
     * other release branches and usually just animates back.
     */
    protected RefreshListener refreshListener;

    /**
     * Handed to the vertical header in readHeaderAttrs; it is built with a reference to this view.
     */
    private LoadingLayout.LayoutChangeListener loadingCallback = new HeaderHeightListener(this);


    // ===========================================================
    // Pulling Fields
    // ===========================================================

    /**
     * 是否使用footer的占位布局
     */
    protected boolean hasFooterStub = false;

    /**
     * footer的状态 取值 0 空闲，1 松手即可刷新，2 正在刷新
     */
    protected int footerState = 0;

    /**
     * header的状态 取值 0 空闲，1 松手即可刷新，2 正在刷新
     */
    protected int headerState = 0;


    /*
        移动的点集
     */
    protected PointF initialMotionPoint = new PointF(0, 0);
    /**
     * initialMotionPoint is the origin of the pull and lastMotionPoint the latest touch, and
     * pullEvent scrolls by their difference along the pull axis. A header pull keeps the
     * ACTION_DOWN point as its origin, while a footer pull moves the origin to the point where the
     * pull was accepted.
     */
    protected PointF lastMotionPoint = new PointF(0, 0);

    /**
     * Context from construction, used to build loading layouts and pop stubs.
     */
    protected Context context;

    /**
     * Content view from createRefreshableView; it is added with weight 1 so it takes whatever
     * space the header and footer leave.
     */
    protected T refreshableView;

    /**
     * Loading header, or null when the current mode builds none; removeHeaderView clears the
     * reference together with its distance.
     */
    protected LoadingLayout headerLayout;

    /**
     * Loading footer, or null for footer modes that have none (1, 34, 35, 36).
     */
    protected LoadingLayout footerLayout;

    /**
     * Created by updateFooterStub only when the footer-stub attribute is true, and always left
     * hidden.
     */
    protected LinearLayout footerStub;


    /*******************
     * 文本的位置
     ******************/
    protected String pullLabel;
    /**
     * The three labels are read from the styled attributes and passed to the vertical footer's
     * LoadingLayout; each stays null when its attribute is missing.
     */
    protected String releaseLabel;
    protected String refreshingLabel;


    /**
     * Size of the header and footer along the pull axis in pixels, measured when each is built. It
     * drives the negative padding that hides them, the release-ready threshold in pullEvent and
     * the offset scrollToRefreshing keeps while refreshing.
     */
    public class ScrollDistance {
        /**
         * Zero when no header is built, so updatePadding adds no offset for it and
         * scrollToRefreshing targets 0.
         */
        public int headerDistance = 0;
        /**
         * Zero when no footer layout is built, for example in footer modes 34 and 36.
         */
        public int footerDistance = 0;
    }

    /**
     * 滚动的距离相关
     */
    protected ScrollDistance scrollDistance = new ScrollDistance();

    /**
     * 是否启动文本标签
     */
    protected boolean labelsEnabled = true;
    /**
     * Time in milliseconds when the header last entered refreshing; scheduleHeaderReset subtracts
     * it so the refreshing look stays up for at least 1000 ms.
     */
    protected long headerShownTime = 0;
    /**
     * Footer counterpart, giving the footer a 200 ms minimum in scheduleFooterReset.
     */
    protected long footerShownTime = 0;


    /**
     * 构造函数，初始化视图
     *
     * @param context
     */
    public PullToRefreshBase(Context context) {
        super(context);
        // initView runs from the base constructor, so the subclass's createRefreshableView is
        // called before the subclass's own field initialisers have run.
        initView(context, null);
    }

    /**
     * 构造函数，初始化视图以及获取当前的节点属性
     *
     * @param context
     * @param attrs
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same setup, with the XML attributes available to every read helper.
        initView(context, attrs);
    }

    /**
     * 立即刷新的footer，也就是上滑刷新
     *
     * @return
     */
    public boolean isFooterInstantRefresh() {
        // Footer mode 36 refreshes on release without a threshold: setFooterToPull and
        // setFooterToRelease skip it, and onTouchEvent fires onFooterRefreshing on release while
        // footerState is 0.
        return 36 == footerMode;
    }

    /**
     * 立即刷新header，也就是常见意义上的滚轮刷新
     *
     * @return
     */
    public boolean isHeaderInstantRefresh() {
        // Header mode 20 takes the direct path in scheduleHeaderReset, updating state and look at
        // once with no scroll or delay.
        return 20 == headerMode;
    }

    protected void addContentView(Context context, T iv) {
        // The content gets zero size along the layout axis plus weight 1, so it stretches over the
        // space the header and footer do not use.
        if (orientation == 17) {
            this.addView(iv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            this.addView(iv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }

    }


    /**
     * Returns the Top view instance associated with this PullToRefreshView. Users of the library should use this to
     * modify the content by calling getRefreshableView> and casting to the correct class.
     *
     * @return View that is being used to pull-to-refresh.
     * @note 提供给外部使用的接口
     */
    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * 添加顶部view add header view
     *
     * @param context
     * @param headerLayout
     */
    protected void addHeaderView(Context context, View headerLayout) {
        if (null != headerLayout) {
            // The id check, rather than the reference, keeps a header already in the hierarchy
            // from being added twice; a null argument adds nothing.
            if (null == findViewById(R.id.header_layout)) {
                /**
                 * add the header
                 */
                if (orientation == 17) {
                    // Index 0 puts the header before the content, above it when vertical and left
                    // of it when horizontal.
                    this.addView(headerLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                } else {
                    this.addView(headerLayout, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * 移除头部的view remove header view
     *
     */
    protected void removeHeaderView() {
        if (null != headerLayout) {
            if (null != findViewById(R.id.header_layout)) {
                // The reference, its distance and the padding made from it go with the header.
                removeView(headerLayout);
                headerLayout = null;
                scrollDistance.headerDistance = 0;
                updatePadding();
            }
        }
    }

    /**
     * add footer view
     *
     * @param context
     * @param footerLayout
     */
    protected void addFooterView(Context context, View footerLayout) {
        if (null != footerLayout) {
            // Without an index the footer is appended after the content, below it or to its right.
            if (null == findViewById(R.id.footer_layout)) {
                if (orientation == 17) {
                    this.addView(footerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                } else {
                    this.addView(footerLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * remove footer view
     *
     */
    protected void removeFooterView() {
        if (null != footerLayout) {
            if (null != findViewById(R.id.footer_layout)) {
                removeView(footerLayout);
                footerLayout = null;
            }
        }
    }

    /**
     * Turns pull handling on or off for both touch handlers; it changes no scroll, state or
     * pending reset.
     */
    public void setPullEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 切换头部模式为18
     */
    public void setHeaderModeHorizontal() {
        // Through applyHeaderMode, mode 18 removes the header view and its padding, while
        // headerMode stays different from 1, so canStartPull still accepts header pulls.
        applyHeaderMode(18);
    }

    /**
     * 更新头的布局模式，模式改变时先隐藏头部
     *
     * @param headerMode
     */
    public void setHeaderMode(int headerMode) {
        // Only stores the new mode after posting an immediate header reset; unlike applyHeaderMode
        // it builds, removes and re-pads nothing. hideHeader runs while the old mode is still set,
        // so an old mode 20 takes the direct reset path.
        if (headerMode != this.headerMode) {
            hideHeader();
            this.headerMode = headerMode;
        }
    }

    /**
     * 更新footer的布局模式
     *
     * @param footerMode
     */
    public void setFooterMode(int footerMode) {
        // The footer reset is posted with a delay of up to 200 ms, so it runs after footerMode
        // already holds the new value; views and padding are left as they were.
        if (footerMode != this.footerMode) {
            hideFooter();
            this.footerMode = footerMode;
        }
    }

    /**
     * 应用新的头部模式并更新布局
     *
     * @param headerMode
     */
    public void applyHeaderMode(int headerMode) {
        // Rebuilds the header for a new mode: scroll back to rest, zero the header distance,
        // remove or create the header, then recompute padding once at the end.
        if (headerMode != this.headerMode) {
            // Returning to rest first keeps a pulled or refreshing offset from surviving once the
            // padding changes under it.
            scrollTo(0, 0);

            this.headerMode = headerMode;
            scrollDistance.headerDistance = 0;

            if (orientation == 17) {
                // 如果是垂直的方式
                switch (headerMode) {
                    case 1:
                    case 18:
                        // 移除
                        removeHeaderView();
                        break;
                    // 下拉刷新
                    case 17:
                        removeHeaderView();

                        // The new header is measured before it is added so its height can set the
                        // padding; for example a 60 px header gives top padding -60, hiding it
                        // above the content.
                        headerLayout = new LoadingLayout(this.context, 17);
                        headerLayout.setId(R.id.header_layout);
                        measureView(headerLayout);
                        scrollDistance.headerDistance = headerLayout.getMeasuredHeight();

                        addHeaderView(context, headerLayout);
                        break;
                    // 弹出栏模式
                    case 19:
                        // Mode 19 is only logged here; the stored mode and zeroed distance change,
                        // but no header is built and no pop stubs are set up.
                        Logger.info("PullToRefreshBase",
                                        "暂不支持调用此方法设置！请使用PullToRefreshHandleViewBase中的resetHeadToSearch()函数。");
                        break;
                    default:
                        // Unknown modes fall back to 1, the mode in which canStartPull refuses
                        // header pulls; removeHeaderView already re-pads when it removes a header,
                        // which is why returning early skips the final updatePadding.
                        this.headerMode = 1;
                        removeHeaderView();
                        Logger.info("PullToRefreshBase", "似乎使用了非头部状态，请在attr.xml中查看header_mode属性定义。");
                        return;
                }
            } else {
                // 水平方向
                if (orientation == 18) {
                    // Only an orientation of 18 reaches this branch; it switches on
                    // this.headerMode, equal to the argument by now, and measures width instead of
                    // height.
                    switch (this.headerMode) {
                        case 17:
                            headerLayout = new LoadingLayout(this.context, 17, orientation);
                            headerLayout.setId(R.id.header_layout);

                            measureView(headerLayout);
                            scrollDistance.headerDistance = headerLayout.getMeasuredWidth();

                            addHeaderView(context, headerLayout);
                            break;
                        case 18:
                            removeHeaderView();
                            break;
                        default:
                            this.headerMode = 1;
                            removeHeaderView();
                            break;
                    }
                }
            }
            // Padding is recomputed once the mode and distance are final.
            updatePadding();
        }
    }

    /**
     * 更新footer的模式
     *
     * @param footerMode
     */
    public void applyFooterMode(int footerMode) {
        if (footerMode != this.footerMode) {
            // Same order as applyHeaderMode: scroll back, zero the footer distance, rebuild or
            // remove the footer, then re-pad.
            scrollTo(0, 0);

            this.footerMode = footerMode;
            scrollDistance.footerDistance = 0;

            if (orientation == 17) {
                // 如果是垂直的方式
                switch (footerMode) {
                    // 垂直的
                    case 1:
                    case 35:
                        removeFooterView();
                        break;
                    case 33:
                        removeFooterView();

                        // The vertical footer takes the stored labels in release, pull, refreshing
                        // order.
                        footerLayout = new LoadingLayout(context, 33, releaseLabel,
                                        pullLabel, refreshingLabel);
                        footerLayout.setId(R.id.footer_layout);
                        measureView(footerLayout);
                        scrollDistance.footerDistance = footerLayout.getMeasuredHeight();
                        addFooterView(this.context, footerLayout);
                        break;
                    case 34:
                        removeFooterView();
                        // Modes 34 and 36 build no footer layout, and addFooterView ignores null,
                        // so these modes pull with no visible footer.
                        addFooterView(context, null);
                        break;
                    case 36:
                        removeFooterView();
                        // Mode 36 starts idle so the first footer pull released fires
                        // onFooterRefreshing.
                        footerState = 0;
                        addFooterView(context, null);
                        break;
                    default:
                        this.footerMode = 1;
                        removeFooterView();
                        Logger.info("PullToRefreshBase", "似乎使用了非头部状态，请在attr.xml中查看footer_mode属性定义。");
                        break;

                }
            } else {
                // 水平方向
                if (orientation == 18) {
                    // The horizontal footer measures width; mode 35 keeps whatever footer is
                    // present and anything unknown falls back to 1.
                    switch (this.footerMode) {
                        case 33:
                            footerLayout = new LoadingLayout(this.context, 33, orientation);
                            footerLayout.setId(R.id.footer_layout);

                            measureView(footerLayout);
                            scrollDistance.footerDistance = footerLayout.getMeasuredWidth();

                            addFooterView(context, footerLayout);

                            break;
                        case 35:
                            break;
                        default:
                            this.footerMode = 1;
                            removeFooterView();
                            break;
                    }
                }
            }

            updatePadding();
        }
    }

    /**
     * 参数未使用，总是设置 defaultLabel
     *
     * @param lastUpdated
     */
    public void updateLabel(String lastUpdated) {
        // Only the header receives defaultLabel, and only when labels are enabled.
        if (headerLayout != null && labelsEnabled) {
            headerLayout.setImageUrl(defaultLabel);
        }
    }

    /**
     * Setup order matters: orientation is read before the content is added so its layout params
     * match, the content is added before the header so the header can be inserted at index 0 ahead
     * of it, labels are read before the footer that uses them, and styling runs last so it reaches
     * the built header and footer.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        setVerticalScrollBarEnabled(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Styleables from XML
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PullToRefreshBase);

        // 读取方向
        readOrientation(a);

        // 构建具体的视图
        refreshableView = createRefreshableView(context, attrs);
        // A clickable content view consumes ACTION_DOWN, so later moves keep passing through this
        // layout's onInterceptTouchEvent, where a pull can be detected.
        refreshableView.setClickable(true);
        addContentView(context, refreshableView);

        // 读取 所有的文本标签
        readLabels(a);

        // 读取头部的属性
        readHeaderAttrs(context, a);

        // 读取脚部的属性
        readFooterAttrs(context, a);

        // 读取style属性
        readStyleAttrs(a);

        // Recycled only after every read helper has used it.
        a.recycle();

        // Applies the negative padding that hides the header and footer measured above.
        updatePadding();
    }

    // 开始属性相关处理
    private void readOrientation(TypedArray a) {
        // Defaults to 17 (vertical) when the attribute is absent; only 18 gives a horizontal
        // LinearLayout, and any other value sets it vertical.
        orientation = 17;
        // 方向属性
        if (a.hasValue(3)) {
            orientation = a.getInteger(3, 17);
        }

        if (orientation == 18) {
            setOrientation(LinearLayout.HORIZONTAL);
        } else {
            setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * 设置label
     *
     * @param a
     */
    private void readLabels(TypedArray a) {
        // 设置标签
        if (a.hasValue(6)) {
            // Missing label attributes leave the fields null.
            pullLabel = a.getString(6);
        }
        if (a.hasValue(7)) {
            releaseLabel = a.getString(7);
        }
        if (a.hasValue(8)) {
            refreshingLabel = a.getString(8);
        }

        labelsEnabled = true;
        if (a.hasValue(10)) {
            // Labels default to enabled; this flag gates updateLabel.
            labelsEnabled = a.getBoolean(10, true);
        }

    }

    /**
     * 读取头部的属性
     *
     * @param context
     * @param a
     */
    private void readHeaderAttrs(Context context, TypedArray a) {

        // 设置头的布局模式
        if (a.hasValue(4)) {
            // Without the attribute headerMode keeps its field default of 17.
            headerMode = a.getInteger(4, 17);
        }

        // Zeroed so modes that build no header leave no padding for it.
        scrollDistance.headerDistance = 0;

        // A horizontal header measures width, and only modes 17 and 18 are kept; others fall back
        // to 1.
        if (orientation == 18) {
            switch (headerMode) {
                case 17:
                    headerLayout = new LoadingLayout(context, 17, orientation);
                    headerLayout.setId(R.id.header_layout);
                    measureView(headerLayout);
                    scrollDistance.headerDistance = headerLayout.getMeasuredWidth();
                    addHeaderView(context, headerLayout);
                    break;
                case 18:
                    break;
                default:
                    headerMode = 1;
                    break;
            }
        } else {
            switch (headerMode) {
                case 18:
                    break;
                case 17:
                    headerLayout = new LoadingLayout(context, 17);
                    headerLayout.setId(R.id.header_layout);
                    measureView(headerLayout);
                    scrollDistance.headerDistance = headerLayout.getMeasuredHeight();
                    addHeaderView(context, headerLayout);
                    break;
                // Pop mode builds the same header as mode 17, then creates the two
                // SlidingHeaderView stubs through setupPopViews; the stubs are not added to this
                // layout here.
                case 19:
                    headerLayout = new LoadingLayout(context, 17);
                    headerLayout.setId(R.id.header_layout);
                    measureView(headerLayout);
                    scrollDistance.headerDistance = headerLayout.getMeasuredHeight();
                    addHeaderView(context, headerLayout);

                    setupPopViews();
                    break;
                case 20:
                    if (footerMode == 36) {
                        Logger.info("PullToRefreshBase", "header 和  footer 不能同时设置为立即刷新状态！");
                        ToastUtil.showToastResDuration(getContext(), "header 和  footer 不能同时设置为立即刷新状态！", Toast.LENGTH_SHORT);
                    } else {
                        addHeaderView(context, headerLayout);
                    }
                    break;
                default:
                    headerMode = 1;
                    break;
            }

            // Only vertical headers get the listener, whichever mode built them.
            if (null != headerLayout) {
                headerLayout.setListener(loadingCallback);
            }
        }

    }

    /**
     * 读取footer的属性
     *
     * @param context
     * @param a
     */
    private void readFooterAttrs(Context context, TypedArray a) {
        // Reset to 1 first, so a missing attribute turns footer pulls off.
        footerMode = 1;
        if (a.hasValue(5)) {
            footerMode = a.getInteger(5, 1);
        }
        hasFooterStub = false;
        // The stub flag defaults to false and is applied by updateFooterStub before any footer
        // layout is built.
        if (a.hasValue(11)) {
            hasFooterStub = a.getBoolean(11, false);
        }
        updateFooterStub();
        if (orientation == 18) {
            switch (footerMode) {
                case 33:
                    footerLayout = new LoadingLayout(context, 33, orientation);
                    footerLayout.setId(R.id.footer_layout);

                    measureView(footerLayout);
                    scrollDistance.footerDistance = footerLayout.getMeasuredWidth();

                    addFooterView(context, footerLayout);
                    // A horizontal footer starts in state 1, release-ready.
                    footerState = 1;

                    break;
                case 35:
                    break;
                default:
                    footerMode = 1;
                    break;
            }
        } else {
            switch (footerMode) {
                case 35:
                    break;
                case 33:
                    footerLayout = new LoadingLayout(context, 33, releaseLabel,
                                    pullLabel, refreshingLabel);
                    footerLayout.setId(R.id.footer_layout);
                    measureView(footerLayout);
                    scrollDistance.footerDistance = footerLayout.getMeasuredHeight();
                    addFooterView(context, footerLayout);
                    break;
                case 34:
                    addFooterView(context, null);
                    break;
                case 36:
                    // Header attributes are read first, so a header mode of 20 is known here and
                    // blocks mode 36 with a log and a toast; footerMode stays 36 and footerState
                    // is left as it is.
                    if (headerMode == 20) {
                        Logger.info("PullToRefreshBase", "header 和  footer 不能同时设置为立即刷新状态！");
                        ToastUtil.showToastResDuration(getContext(), "header 和  footer 不能同时设置为立即刷新状态！", Toast.LENGTH_SHORT);
                    } else {
                        footerState = 0;
                        addFooterView(context, null);
                    }
                    break;
                default:
                    footerMode = 1;
                    break;
            }
        }

    }

    /**
     * Runs after the header and footer are built, so colour and text size reach whichever of them
     * exist.
     */
    private void readStyleAttrs(TypedArray a) {
        // 定义 样式
        /**
         * Styleables from XML
         */
        // 文字颜色
        if (a.hasValue(2)) {
            int color = a.getColor(2, Color.BLACK);

            if (headerLayout != null) {
                headerLayout.setPullTextColor(color);
            }

            if (footerLayout != null) {
                footerLayout.setPullTextColor(color);
            }
        }

        // 背景
        if (a.hasValue(1)) {
            int background = a.getResourceId(1, -1);
            setBackgroundResource(background);
        }
        // 内容背景
        if (a.hasValue(0)) {
            int contentBackground = a.getResourceId(0, -1);
            // The content background is set on the content view itself, separate from this
            // layout's background above.
            refreshableView.setBackgroundResource(contentBackground);
        }
        // 文字大小
        if (a.hasValue(9)) {
            float size = a.getDimension(9, 11.0f);
            if (headerLayout != null) {
                headerLayout.setPullTextSize(size);
            }
            if (footerLayout != null) {
                footerLayout.setPullTextSize(size);
            }
        }

    }

    /**
     * Measures a view before layout so its size can set padding and thresholds: width comes from
     * getChildMeasureSpec with no parent size, and height is exact only for a positive layout
     * height, otherwise unspecified so the view takes its natural height.
     */
    protected void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            // A view without params is measured as match-parent width and wrap-content height.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a parent spec of 0, MATCH_PARENT and WRAP_CONTENT both give an unspecified width,
        // while a fixed width is measured exactly.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // For example a height of 80 px is measured at exactly 80, while WRAP_CONTENT (-2) and
        // MATCH_PARENT (-1) take the unspecified branch.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Negative padding places the header before the visible area and the footer after it; only
     * header modes 17 and 19 and footer mode 33 are offset. For example, vertically, a 60 px
     * header and a 40 px footer give top padding -60 and bottom -40, and scrolling to -60 brings
     * the header into view.
     */
    protected void updatePadding() {
        if (orientation == 17) {
            setPadding(0, (headerMode == 17 || headerMode == 19)
                            ? -scrollDistance.headerDistance : 0,
                            0, (footerMode == 33) ? -scrollDistance.footerDistance : 0);
        } else {
            setPadding((headerMode == 17 || headerMode == 19)
                            ? -scrollDistance.headerDistance : 0,
                            0, (footerMode == 33) ? -scrollDistance.footerDistance : 0, 0);
        }
    }

    /**
     * Creates the stub once, keeps its orientation in line with this layout, and hides any
     * existing stub even when the flag is now off.
     */
    protected void updateFooterStub() {
        if (hasFooterStub) {
            if (footerStub == null) {
                // setup footer stub
                footerStub = new LinearLayout(getContext());
                footerStub.setId(R.id.footer_stub);
            }

            if (orientation == 18) {
                footerStub.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                footerStub.setOrientation(LinearLayout.VERTICAL);
            }
        }
        if (footerStub != null) {
            footerStub.setVisibility(GONE);
        }
    }

    // ===========================================================
    // PopMode Fields
    // ===========================================================
    protected SlidingHeaderView headerStubView;

    protected SlidingHeaderView popStubView;

    // 弹出模式下，弹出栏隐藏时的回调
    protected PopCallback popCallback;

    /**
     * The base class always reports 0, so refreshPopIfReady and the pop branch of
     * onInterceptTouchEvent only act for subclasses that return 2.
     */
    protected int getPopState() {
        return 0;
    }

    /**
     * Indicates pop mode is enabled in current state.
     *
     * @return
     */
    public boolean isPopMode() {
        // Pop mode needs vertical orientation, header mode 19 and both stubs built by
        // setupPopViews.
        return orientation == 17 &&
            headerMode == 19 &&
            popStubView != null &&
            headerStubView != null;
    }

    /**
     * Setup pop views, internal use only.
     */
    protected void setupPopViews() {
        // Each stub is created once. The pop stub starts hidden and takes popCallback as its hide
        // listener at creation, so a callback set later is not passed to an existing stub.
        if (headerStubView == null) {
            // setup header stub
            headerStubView = new SlidingHeaderView(context);
            headerStubView.setId(R.id.header_stub);
        }

        if (popStubView == null) {
            // setup pop window stub
            popStubView = new SlidingHeaderView(context);
            popStubView.setId(R.id.pop_stub);
            popStubView.setVisibility(GONE);
            popStubView.setHideListener(popCallback);
        }

        // Calling this forces header mode 19 even when another mode was set.
        if (headerMode != 19) {
            headerMode = 19;
        }
    }

    /**
     * Pop again when pop callback occurs.
     */
    public void refreshPopIfReady() {
        // Re-shows the pop views only in pop mode and only when the subclass reports pop state 2.
        if (isPopMode() && getPopState() == 2) {
            showPopViews();
        }
    }

    /**
     * Finally, show pop views.
     */
    protected void showPopViews() {
        // Shows the header stub and moves it to state 2 if it is in its first state, then hides
        // the pop stub at once when it is shown while the header stub sits at top 0, or when it is
        // not shown or the header stub's bottom has reached the pop stub's bottom.
        if (headerStubView != null) {
            headerStubView.setVisibility(VISIBLE);
            if (headerStubView.isFirstState()) {
                headerStubView.setState(2);
            }
            if (popStubView != null) {
                if (popStubView.isShown() && headerStubView.getTop() == 0) {
                    popStubView.hideImmediately();
                } else if (!popStubView.isShown() || headerStubView.getBottom() >= popStubView.getBottom()) {
                    popStubView.hideImmediately();
                }
            }
        }
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // We need to intercept the touch event so we can work out whether we've been scrolled
        requestDisallowInterceptTouchEvent(false);
        // Clearing the disallow flag before every dispatch keeps onInterceptTouchEvent running
        // even after a child has asked the parent not to intercept.
        return super.dispatchTouchEvent(ev);
    }

    // ===========================================================
    // Touch Listener
    // ===========================================================
    /**
     * 拦截触摸事件
     * 逻辑较为复杂
     * Intercepts touch events that moves the current view.
     * Currently intercept conditions are same as that of in onTouchEvent.
     *
     *
     * @param event The motion event.
     * @return True if the event was intercepted, false otherwise.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false hands the gesture to the content.
        if (!enabled || isLocked) {
            return false;
        }

        // During a refresh with the pull lock on, every event is taken so the content stays still.
        if ((isHeaderBusy() || isFooterBusy()) && isPullLocked) {
            return true;
        }

        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // GestureCompat learns of each new gesture here; while it reports active, any pull is
            // dropped and the content keeps the events.
            GestureCompat.onDown();
        }

        if (GestureCompat.isActive()) {
            isPulling = false;
            return false;
        }

        // Up and cancel end pull detection here; once a pull has been intercepted, later events go
        // straight to onTouchEvent, which handles the release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isPulling = false;
            return false;
        }

        // Detection runs on ACTION_DOWN or until a pull is recognised; once isPulling is set, the
        // else branch intercepts every later event.
        if (action == MotionEvent.ACTION_DOWN || !isPulling) {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // The down point becomes both the origin and the last point of a possible
                    // pull, and isPulling is cleared for the new gesture.
                    if (canStartPull() || isPopMode()) {
                        initialMotionPoint.x = lastMotionPoint.x = event.getX();
                        initialMotionPoint.y = lastMotionPoint.y = event.getY();
                        Logger.debug("pullEvent()", "[pullEvent()] -> mLastMotionPointF.y="
                                + lastMotionPoint.y);
                        Logger.debug("pullEvent()", "[pullEvent()] -> mInitialMotionPointF.y="
                                + initialMotionPoint.y);
                        isPulling = false;

                    }

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (canStartPull() || isPopMode()) {
                        final float pointY, pointX, diff, absDiff, oppositeAbsDiff;
                        pointY = event.getY();
                        pointX = event.getX();
                        // Calculate the depth of the scroll
                        if (orientation == 18) {
                            diff = pointX - lastMotionPoint.x;
                            absDiff = Math.abs(diff);
                            oppositeAbsDiff = Math.abs(pointY - lastMotionPoint.y);
                        } else {
                            diff = pointY - lastMotionPoint.y;
                            absDiff = Math.abs(diff);
                            oppositeAbsDiff = Math.abs(pointX - lastMotionPoint.x);
                        }
                        // We need to be sure that we are scrolling mostly in
                        // requested direction to start (prevents scrolling when diagonal scroll,
                        // for example)
                        if (absDiff > touchSlop && absDiff > oppositeAbsDiff) {
                            // In pop mode a downward move re-shows the pop views when the subclass
                            // state is 2, and an upward move hides a shown pop stub and shows the
                            // header stub.
                            if (isPopMode()) {
                                // 出现header
                                if (diff >= 0.0001f) {
                                    switch (getPopState()) {
                                        case 2:
                                            showPopViews();
                                            Logger.verbose("PullToRefreshBase", "onInterceptTouchEvent diff = " + diff);
                                            break;
                                        default:
                                            break;
                                    }
                                } else if (diff <= -0.0001f && popStubView.isShown()) {
                                    // 缩回去
                                    popStubView.hide();
                                    headerStubView.setVisibility(VISIBLE);
                                }
                            }

                            // A positive move starts a header pull. Only lastMotionPoint moves, so
                            // pullEvent still measures from the down point and the slop already
                            // travelled counts; for example down at y=100 and accepted at y=120
                            // gives an initial pull of 20.
                            if (headerMode != 1 &&
                                diff >= 0.0001f && isReadyForPullDown()) {
                                lastMotionPoint.y = pointY;
                                lastMotionPoint.x = pointX;
                                Logger.debug("pullEvent()", "[pullEvent()] -> mLastMotionPointF.y="
                                        + lastMotionPoint.y);
                                isPulling = true;
                                // 当前模式是下拉刷新
                                currentMode = 18;
                                updateLabel(defaultLabel);
                            } else if (footerMode != 1 &&
                                diff <= -0.0001f && isReadyForPullUp()) {
                                initialMotionPoint.y = pointY;
                                lastMotionPoint.y = pointY;
                                initialMotionPoint.x = pointX;
                                lastMotionPoint.x = pointX;
                                Logger.debug("pullEvent()", "[pullEvent()] -> mLastMotionPointF.y="
                                        + lastMotionPoint.y);
                                Logger.debug("pullEvent()", "[pullEvent()] -> mInitialMotionPointF.y="
                                        + lastMotionPoint.y);
                                // isPulling用于标记是否进入拉动状态
                                isPulling = true;
                                currentMode = 35;
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (isPulling) {
            // We're currently in a pull event 所以直接拦截
            return true;
        }

        // 返回是否处于拉动状态
        return isPulling;

    }

    /**
     * 下面是我们的触摸事件捕捉 Processes touch events that move the current view. Currently touch events are
     * intercepted the same as they are in onInterceptTouchEvent.
     *
     * @param event The motion event. 返回是否处理触摸事件
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Same early exits as onInterceptTouchEvent, so a disabled or locked view never handles
        // the gesture itself.
        if (!enabled || isLocked) {
            return false;
        }

        if ((isHeaderBusy() || isFooterBusy()) && isPullLocked) {
            return true;
        }

        // A down that touches a screen edge is left to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Moves only scroll while a pull is active; pullEvent reads the lastMotionPoint
                // stored just before it.
                if (isPulling) {
                    lastMotionPoint.x = event.getX();
                    lastMotionPoint.y = event.getY();
                    Logger.debug("pullEvent()", "[pullEvent()] -> mLastMotionPointF.y="
                            + lastMotionPoint.y);
                    // 处理移动事件 handle the move event
                    pullEvent();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                // Returning true on down when no child took it keeps the rest of the gesture
                // coming here.
                if (canStartPull()) {
                    lastMotionPoint.x = initialMotionPoint.x = event.getX();
                    lastMotionPoint.y = initialMotionPoint.y = event.getY();
                    Logger.debug("pullEvent()", "[pullEvent()] -> mLastMotionPointF.y="
                            + lastMotionPoint.y);
                    Logger.debug("pullEvent()", "[pullEvent()] -> mInitialMotionPointF.y="
                            + initialMotionPoint.y);
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                Logger.verbose("PullToRefreshBase", "onTouchEvent  ACTION_UP pullEvent mCurrentMode = " + currentMode +
                    " mHeaderState =" + headerState + " mFooterState =" + footerState);
                Logger.verbose("PullToRefreshBase", "onTouchEvent -getScrollY() = " + (-getScrollY())
                    + " mScrollDistance.HeaderDistance =" + scrollDistance.headerDistance +
                    "  mScrollDistance.FooterDistance = " + scrollDistance.footerDistance);
                // On release: a release-ready part with a listener starts refreshing and is
                // reported by currentMode; a part already refreshing and pulled at least its full
                // size springs to the refreshing offset; an instant footer pull fires a footer
                // refresh; anything else animates back to 0.
                if (isPulling) {
                    isPulling = false;
                    if ((footerState == 1
                        ||
                        headerState == 1) &&
                        refreshListener != null) {
                        // finishRefreshing runs before the listener call, so the state is already
                        // 2 and the scroll has started when the listener is told.
                        finishRefreshing();

                        if (currentMode == 35) {
                            refreshListener.onFooterRefreshing();
                        } else if (currentMode == 18) {
                            refreshListener.onHeaderRefreshing();
                        }

                    } else {
                        // getScrollY is negative for a header pull, so -getScrollY is the pulled
                        // distance; for example a 60 px refreshing header pulled to scrollY -75
                        // springs back to -60.
                        if (headerState == 2 &&
                            currentMode == 18 &&
                            scrollDistance.headerDistance > 0 &&
                            (-getScrollY() >= scrollDistance.headerDistance)) {
                            // 刷新状态改变
                            scrollToRefreshing();

                            Logger.verbose("PullToRefreshBase", "onTouchEvent mHeaderState  scrollToRefreshing");
                        } else if (footerState == 2 &&
                            currentMode == 35 &&
                            scrollDistance.footerDistance > 0 &&
                            (getScrollY() >= scrollDistance.footerDistance)) {

                            scrollToRefreshing();

                            Logger.verbose("PullToRefreshBase", "onTouchEvent mFooterState scrollToRefreshing");
                        } else if (36 == footerMode
                                && footerState == 0
                                && currentMode == 35) {
                            finishRefreshing();
                            if (refreshListener != null) {
                                refreshListener.onFooterRefreshing();
                            }
                        } else {
                            // Every other release, including a header or footer pull still inside
                            // its size, animates back to rest.
                            smoothScrollTo(0);
                            Logger.verbose("PullToRefreshBase", "onTouchEvent  smoothScrollTo(0)");
                        }
                    }
                    return true;
                }
                break;
            }
        }

        // Events that are not part of a pull get the default LinearLayout handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        // The setting is forwarded to the content view; this layout's own long-click flag is left
        // unchanged.
        getRefreshableView().setLongClickable(longClickable);
    }

    /**
     * 头部距离是否超过阈值
     * @return
     */
    private boolean isHeaderPastThreshold() {
        // Compares the header size with DisplayUtils.intToPxRounded of 140 for this context; a
        // header larger than that is pulled 1:1 instead of at half speed.
        return scrollDistance.headerDistance > DisplayUtils.intToPxRounded(getContext(), 140);
    }

    /**
     * 处理移动事件
     */
    private void pullEvent() {
        // Turns the distance between the two motion points into a scroll offset, applies it, then
        // updates the header or footer state against its measured size.
        final float initialScroll, lastScroll;

        if (orientation == 18) {
            initialScroll = initialMotionPoint.x;
            lastScroll = lastMotionPoint.x;
        } else {
            initialScroll = initialMotionPoint.y;
            lastScroll = lastMotionPoint.y;
        }

        Logger.debug("pullEvent()", " initialScroll -> " + initialScroll);
        Logger.debug("pullEvent()", " lastScroll -> " + lastScroll);

        final boolean isHeaderPastThreshold = isHeaderPastThreshold();

        // Header pulls clamp to zero or below and footer pulls to zero or above, both halved
        // unless the header is past the threshold. For example a header pull from y=100 to y=220
        // gives round(-120/2) = -60, and a footer pull from y=300 to y=200 gives round(100/2) =
        // 50.
        int newScroll;

        // 新的滚动条
        if (currentMode == 18) {
            // 下拉的模式
            newScroll = Math.round(Math.min(initialScroll - lastScroll, 0)
                    / (isHeaderPastThreshold ? 1.0f : 2.0f));
        } else {
            newScroll = Math.round(Math.max(initialScroll - lastScroll, 0) / 2.0f);
        }
        Logger.debug("pullEvent()", " newScroll=Math.max(initialScroll - lastScroll, 0) -> "
                + newScroll);

        // 依据水平还是垂直方向来处理
        if (orientation == 18) {
            // Horizontal pulls scroll on x with no base offset for a refreshing header.
            scrollTo(newScroll, 0);
            Logger.verbose("PullToRefreshBase",
                    "pullEvent mCurrentMode = " + currentMode + " mHeaderState =" + headerState + " mFooterState =" + footerState);
            Logger.verbose("PullToRefreshBase", "pullEvent mScrollDistance.FooterDistance = " + scrollDistance.footerDistance + " newScroll =" + newScroll);
        } else {
            int baseScroll = 0;
            // While the header is already refreshing, the pull adds to the offset that keeps it
            // shown; for example a 60 px header pulled a further 20 scrolls to -80.
            if (2 == headerState) {
                // 如果是刷新状态的话，那么是基于header的阶段的偏移
                if (headerMode == 17 || headerMode == 19) {
                    baseScroll = -scrollDistance.headerDistance;
                }
            }

            Logger.debug("pullEvent()", " baseScroll -> " + baseScroll);
            Logger.debug("pullEvent()", " scrollTo(newScroll + baseScroll) -> " + "scrollTo("
                    + (newScroll + baseScroll) + ")");
            Logger.debug("pullEvent()", " ----------------------------------------------------------------");

            // 滚动就直接利用scrollTo
            scrollTo(0, newScroll + baseScroll);

            if (null != footerLayout) {
                footerLayout.onIdle();
            }

        }

        // 头部下拉
        switch (currentMode) {
            // 下拉刷新
            case 18:
                // Inside the header size the pull feeds progress to setLoadImg and turns a
                // release-ready header back to idle; beyond it an idle header becomes
                // release-ready. For example with size 60, newScroll -45 reports 45 of 60, and -70
                // moves state 0 to 1; a refreshing header keeps state 2 either way.
                if (scrollDistance.headerDistance >= Math.abs(newScroll)) {
                    Logger.verbose("PullToRefreshBase", "pullEvent:MODE_PULL_DOWN newScroll=" + Math.abs(newScroll));
                    if (null != headerLayout && null != findViewById(R.id.header_layout)) {
                        headerLayout.setLoadImg(Math.abs(newScroll), scrollDistance.headerDistance);
                    }
                    if (headerState == 1) {
                        setHeaderToPullDown();
                    }
                } else {
                    if (headerState == 0) {
                        setHeaderToRelease();
                    }
                }
                break;

            // 上拉刷新
            case 35:
                // The footer follows the same rule without progress reporting: for example with
                // size 40, newScroll 30 keeps it idle and 50 makes it release-ready.
                if (scrollDistance.footerDistance >= Math.abs(newScroll)) {
                    // 中间状态
                    if (footerState == 1) {
                        setFooterToPull();
                    }

                } else {
                    // 超出了阈值，提示用户放手就可以加载数据了
                    if (footerState == 0) {
                        setFooterToRelease();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 头部或脚部是否可以开始拉动
     * @return
     */
    private boolean canStartPull() {
        // A mode of 1 turns a side off; otherwise the subclass decides whether the content is
        // ready for that pull.
        return (headerMode != 1 && isReadyForPullDown()) ||
            (footerMode != 1 && isReadyForPullUp());
    }

    // header正在刷新或者处于拉动状态。这时候就拦截了
    public final boolean isHeaderBusy() {
        // States 2 and 3 count as busy; this gates touch interception under the pull lock, handoff
        // between header and footer, and canStartRefresh.
        return headerState == 2 ||
            headerState == 3;
    }

    // footer正在刷新或者处于拉动状态。这时候就拦截了
    public final boolean isFooterBusy() {
        return footerState == 2 ||
            footerState == 3;
    }

    public final boolean isFooterLocked() {
        return footerState == -1;
    }

    /**
     * 平滑滚动到指定位置
     *
     * @param newScrollValue
     */
    protected final void smoothScrollTo(int newScrollValue) {
        // Any running animation is stopped first. When the view is already at the target nothing
        // is posted.
        if (null != smoothScrollRunnable) {
            smoothScrollRunnable.stop();
        }

        // Horizontal layouts animate scrollX, vertical ones scrollY.
        if (orientation == 18) {
            if (getScrollX() != newScrollValue) {
                smoothScrollRunnable = new SmoothScrollRunnable(getScrollX(), newScrollValue, null);
                handler.post(smoothScrollRunnable);
            }
        } else if (getScrollY() != newScrollValue) {
            smoothScrollRunnable = new SmoothScrollRunnable(getScrollY(), newScrollValue, null);
            handler.post(smoothScrollRunnable);
        }
    }

    /**
     * SmoothScrollRunnable enables us to provide the smooth effect when we are automatically scrolling the View.
     * We use {@link Interpolator}s to get different types of scrolling.
     *
     */
    final class SmoothScrollRunnable implements Runnable {

        /**
         * Gives a slow start and slow end over the fixed 200 ms duration.
         */
        private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

        private final int startPos;

        private final int targetPos;

        private boolean isRunning = true;

        /**
         * -1 until the first run, which only records the time and posts again; movement starts on
         * the second run.
         */
        private long startTime = -1;

        /**
         * Last position scrolled to, compared with targetPos to decide whether to post again.
         */
        private int currentPos = -1;

        private CompletionCallback listener;

        /**
         * 构造函数 设置启动坐标和停留坐标
         *
         * @param fromPos 启动坐标
         * @param toPos 停留坐标
         * @param listener 回调函数
         */
        SmoothScrollRunnable(int fromPos, int toPos, CompletionCallback listener) {
            startPos = fromPos;
            targetPos = toPos;
            this.listener = listener;
        }

        /**
         * 运行状态
         */
        @Override
        public void run() {

            /**
             * Only set mStartTime if this is the first time we've ran, else  we can get the duration from the
             * handler.
             */
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {

                /**
                 * We do do all calculations in long to reduce software float calculations. We use 1000 as it
                 * gives us good accuracy and small rounding errors
                 */
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 200;
                // Elapsed time is scaled to 0..1000 over a 200 ms animation; for example 50 ms
                // gives 250, and 250 ms is clamped to 1000.
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                // The interpolated share of the start-to-target distance is taken off the start;
                // for example from -60 to 0 at a fraction of 0.5 gives deltaY -30 and position
                // -30.
                final int deltaY = Math.round((startPos - targetPos)
                        * mInterpolator.getInterpolation(normalizedTime / 1000f));
                currentPos = startPos - deltaY;

                if (orientation == 18) {
                    // The position is clamped to half the view's width or height; for example a
                    // 400 px tall view caps it at -200..200.
                    int maxValue = Math.round(getWidth() / 2.0f);
                    currentPos = Math.min(maxValue, Math.max(-maxValue, currentPos));
                    scrollTo(currentPos, 0);
                } else {
                    int maxValue = Math.round(getHeight() / 2.0f);
                    currentPos = Math.min(maxValue, Math.max(-maxValue, currentPos));
                    scrollTo(0, currentPos);
                }
            }

            // If we're not at the target, etc, set a post to trigger the animation again
            if (isRunning && targetPos != currentPos) {
                // Reposts on the next animation frame until the target is reached or stop was
                // called, then calls the listener if one was given.
                ViewCompat.postOnAnimation(PullToRefreshBase.this, this);
            } else {

                if (null != listener) {
                    listener.onComplete();
                }

            }
        }

        /**
         * 标记停止滚动
         */
        public void stop() {
            isRunning = false;
            // The first run is posted on the handler and later ones on this view, so stop removes
            // it from both queues.
            handler.removeCallbacks(this);
            PullToRefreshBase.this.removeCallbacks(this);
        }
    }

    // 设置刷新监听
    public final void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public final void hideHeader() {
        // Posts an immediate reset to the plain header look (doScroll false), skipping the 1000 ms
        // minimum.
        scheduleHeaderReset(false, true, true);
    }

    public final void hideFooter() {
        // Footer resets have no immediate option, so this still waits out the 200 ms minimum, and
        // with doScroll false the reset leaves footerState at 2.
        scheduleFooterReset(false, true);
    }

    protected void updateHeaderAppearance(boolean showResetTime, boolean showReset) {
        // Picks the header's look: reset when the first flag is false, resetFailed when the result
        // failed, otherwise showNoMore except in mode 20; the header is made visible in every
        // case.
        if (null != headerLayout) {
            if (!showResetTime) {
                // 重置
                headerLayout.reset();
            } else if (!showReset) {
                headerLayout.resetFailed();
            } else {
                if (headerMode != 20) {
                    headerLayout.showNoMore();
                }
            }

            // Make sure the header is shown
            headerLayout.setVisibility(VISIBLE);

        }
    }

    /**
     * 下拉返回刷新完成，以此来对外进行调用
     *
     * @param doScroll - Whether the UI should scroll for this event.
     * @param refreshByResultCode
     * @param force - 是否立即执行，不做延迟
     */
    protected void scheduleHeaderReset(final boolean doScroll, boolean refreshByResultCode, boolean force) {
        // Ends any pull first so no further moves reach pullEvent.
        isPulling = false;
        // Mode 20 updates state and look at once, with no scroll or delay: doScroll true returns
        // the header to idle, false keeps it at 2.
        if (headerMode == 20) {

            if (doScroll) {
                headerState = 0;
            } else {
                headerState = 2;
            }

            updateHeaderAppearance(doScroll, refreshByResultCode);
        } else {
            // A pending reset is cancelled so only the newest completion is applied.
            if (null != headerResetTask) {
                headerResetTask.cancel();
                headerResetTask = null;
            }

            headerResetTask = new HeaderResetTask(doScroll, refreshByResultCode);

            if (force) {
                handler.post(headerResetTask);
            } else {
                // The reset waits until the refreshing look has been shown for 1000 ms; for
                // example completing 300 ms after onHeaderRefreshed delays it 700 ms, and
                // completing after 1500 ms posts it at once.
                long resetDelay = 1000 - (System.currentTimeMillis() - headerShownTime);

                if (resetDelay <= 0) {
                    resetDelay = 0;
                } else if (resetDelay > 1000) {
                    resetDelay = 1000;
                }

                resetDelay =
                    resetDelay > 0 ? resetDelay
                        : 0;
                handler.postDelayed(headerResetTask, resetDelay);
            }
        }
    }

    public final void completeHeader(boolean doScroll, int resultCode) {
        if (headerState != 0) {
            // An idle header is left alone; a result code of 0 counts as success, which with
            // doScroll true picks the showNoMore look.
            scheduleHeaderReset(doScroll, resultCode == 0, false);
        }
    }

    /**
     * 底部的下拉回调
     *
     * @param scrollView
     */
    public void onHeaderTriggered(final LoadingLayout scrollView) {

        // 如果footer正在刷新，就先不处理
        if (!isFooterBusy()) {
            // 不在表示，可以接受可下拉操作
            if (refreshListener != null) {
                // 启动正在下拉
                scrollView.refreshing();
                footerState = 2;
                refreshListener.onFooterRefreshing();
            }
        }
    }

    /**
     * 头部的刷新回调
     *
     * @param scrollView
     */
    public void onFooterTriggered(final LoadingLayout scrollView) {

        // 头部不忙时开始头部刷新
        if (!isHeaderBusy() && refreshListener != null) {
            scrollView.refreshing();
            headerState = 2;
            refreshListener.onHeaderRefreshing();
        }
    }

    public final void completeFooter(boolean doScroll, int resultCode) {
        // Unlike completeHeader this schedules a reset even when the footer is idle.
        scheduleFooterReset(doScroll, resultCode == 0);
    }

    // The same completions and start under the names the list screens call.
    public final void onHeaderRefreshComplete(boolean doScroll, int resultCode) {
        completeHeader(doScroll, resultCode);
    }

    public final void onFooterLoadComplete(boolean doScroll, int resultCode) {
        completeFooter(doScroll, resultCode);
    }

    public final void finishRefresh(boolean doScroll, int resultCode) {
        completeHeader(doScroll, resultCode);
    }

    /**
     * True while neither the header nor the footer is refreshing. A footer that FooterResetTask
     * left in state 2 (a page with no next one) is not refreshing.
     */
    public final boolean canStartRefresh() {
        // && binds tighter than ||, so a busy footer is ignored only when the last footer reset
        // exists and was scheduled with doScroll false.
        return !isHeaderBusy() && (!isFooterBusy() || footerResetTask != null && !footerResetTask.doScroll);
    }

    public final void startRefresh() {
        startHeaderRefresh();
    }

    /**
     * In the release path and startHeaderRefresh, each call comes after finishRefreshing has set
     * the matching state to 2 and started the scroll to the refreshing offset.
     */
    public interface RefreshListener {
        void onHeaderRefreshing();

        void onFooterRefreshing();
    }

    /**
     * Called by SmoothScrollRunnable when it reaches its target; smoothScrollTo passes null, so
     * its animations report no completion.
     */
    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * Given to the pop stub as its hide listener in setupPopViews.
     */
    public interface PopCallback {
        void onPopAction();
    }

    public interface SimpleCallback {
        void onCallback();
    }

    public interface NotifyCallback {
        void onNotify();
    }

    public interface ReleaseCallback {
        void onRelease();
    }

    public interface ResetCallback {
        void onReset();
    }

    // ===========================================================
    // Inner, Anonymous Classes, and Enumerations
    // ===========================================================

    private void scrollToRefreshing() {
        // Scrolls to the offset that keeps the active loading view in sight: the negative header
        // size for a header pull in modes 17 or 19, the footer size for a footer pull in mode 33,
        // otherwise 0. For example a 60 px header gives -60 and a 40 px footer gives 40.
        int scrollHValue = 0;
        int scrollFValue = 0;
        if (headerMode == 17 || headerMode == 19) {
            scrollHValue = -scrollDistance.headerDistance;
        }

        if (footerMode == 33) {
            scrollFValue = scrollDistance.footerDistance;
        }
        if (currentMode != 18) {
            smoothScrollTo(scrollFValue);
        } else {
            smoothScrollTo(scrollHValue);
        }
    }

    /**
     * Runs on the handler after any delay, so it checks headerState when it runs rather than when
     * it was scheduled.
     */
    final class HeaderResetTask implements Runnable {

        private boolean doScroll;

        private boolean refreshByResultCode;

        HeaderResetTask(boolean doScroll, boolean refreshByResultCode) {
            this.doScroll = doScroll;
            this.refreshByResultCode = refreshByResultCode;
        }

        /** 滚轮回到起始位置 更新头部 */
        @Override
        public void run() {
            // If we need to scroll, do it
            if (headerState != 0) {
                // onHeaderReset is called only when the header was not already idle.
                smoothScrollTo(0);
                onHeaderReset();
            }

            // Reset the UI to it's default value
            updateHeaderAppearance(doScroll, refreshByResultCode);
            // The header always ends idle after this task, whatever look was chosen.
            headerState = 0;
        }

        public void cancel() {
            handler.removeCallbacks(this);
        }
    }

    /**
     * Scrolls back only when the header is not busy, so a footer reset does not move the view away
     * from a header that is refreshing.
     */
    final class FooterResetTask implements Runnable {

        private boolean doScroll;

        private boolean refreshByResultCode;

        FooterResetTask(boolean doScroll, boolean refreshByResultCode) {
            this.doScroll = doScroll;
            this.refreshByResultCode = refreshByResultCode;
        }

        @Override
        public void run() {
            // If we need to scroll, do it
            if (footerState != 0 && !isHeaderBusy()) {
                smoothScrollTo(0);
            }

            // doScroll false parks the footer in state 2, which isFooterBusy reports as busy and
            // canStartRefresh treats as free.
            if (doScroll) {
                footerState = 0;
            } else {
                footerState = 2;
            }

            updateFooterAppearance(doScroll, refreshByResultCode);
        }

        public void cancel() {
            handler.removeCallbacks(this);
        }
    }

    /**
     * Called from the base constructor and must return a non-null view, because initView calls
     * setClickable on it at once.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Report whether a header or footer pull may begin; canStartPull and the move check in
     * onInterceptTouchEvent both depend on them.
     */
    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    /**
     * Subclass hook called by HeaderResetTask when a non-idle header is reset.
     */
    protected void onHeaderReset() {
    }

    /**
     * Same pattern as the non-forced header reset, with a 200 ms minimum display time and no
     * mode-20-style shortcut.
     */
    protected void scheduleFooterReset(final boolean doScroll, boolean refreshByResultCode) {
        isPulling = false;
        if (null != footerResetTask) {
            footerResetTask.cancel();
            footerResetTask = null;
        }

        footerResetTask = new FooterResetTask(doScroll, refreshByResultCode);

        // For example a completion 50 ms after onFooterRefreshed waits 150 ms; one after 200 ms or
        // more is posted with no delay.
        long resetDelay = 200 - (System.currentTimeMillis() - footerShownTime);

        if (resetDelay <= 0) {
            resetDelay = 0;
        } else if (resetDelay > 200) {
            resetDelay = 200;
        }

        resetDelay =
            resetDelay > 0 ? resetDelay
                : 0;

        handler.postDelayed(footerResetTask, resetDelay);
    }

    /**
     * Same choice as updateHeaderAppearance, with footer mode 36 skipping showNoMore.
     */
    protected void updateFooterAppearance(boolean showFooterReset, boolean showReset) {
        if (null != footerLayout) {
            if (!showFooterReset) {
                footerLayout.reset();
            } else if (!showReset) {
                footerLayout.resetFailed();
            } else {
                if (footerMode != 36) {
                    footerLayout.showNoMore();
                }
            }

            // Make sure the footer is shown
            footerLayout.setVisibility(VISIBLE);

        }
    }

    /**
     * 直接开始头部刷新
     */
    public void startHeaderRefresh() {
        // 把header置为等待刷新的状态
        isPulling = false;
        // State 1 makes finishRefreshing promote the header to 2 and call onHeaderRefreshed;
        // without a listener the header just stays at 1 and nothing scrolls.
        headerState = 1;
        currentMode = 18;
        if (refreshListener != null) {
            updateLabel(defaultLabel);
            finishRefreshing();
            refreshListener.onHeaderRefreshing();
        }
    }

    /**
     * 是否滚动条恢复至头部
     *
     * @return
     */
    public boolean isAtTop() {
        // Looks only at the vertical scroll, so in horizontal mode it does not reflect header
        // pulls.
        return getScrollY() == 0;
    }

    protected void finishRefreshing() {
        // Scrolls first, then promotes release-ready parts to refreshing; footer mode 36 is
        // promoted from any state. If both are promoted, onFooterRefreshed runs first and
        // onHeaderRefreshed then hides the busy footer.
        scrollToRefreshing();

        if (footerMode == 36 ||
            footerState == 1) {
            footerState = 2;
            onFooterRefreshed();
        }

        if (headerState == 1) {
            headerState = 2;
            onHeaderRefreshed();
        }
    }

    /**
     * Puts an idle header straight into refreshing without scrolling or calling the listener.
     */
    public void markHeaderRefreshed() {
        if (headerState == 0) {
            headerState = 2;
            onHeaderRefreshed();
        }
    }

    /**
     * Footer counterpart: an idle footer shows its refreshing look with no scroll or listener
     * call.
     */
    public void markFooterRefreshed() {
        if (footerState == 0) {
            footerState = 2;
            onFooterRefreshed();
        }
    }

    /**
     * Only one side refreshes at a time: a busy footer is hidden, and the time stamp starts the
     * 1000 ms minimum. Without a header layout nothing happens, not even the time stamp.
     */
    protected void onHeaderRefreshed() {
        if (null != headerLayout) {
            if (isFooterBusy()) {
                hideFooter();
            }

            headerShownTime = System.currentTimeMillis();
            headerLayout.refreshing();
        }
    }

    /**
     * Called from pullEvent when a release-ready header is pulled back inside its size.
     */
    protected void setHeaderToPullDown() {
        if (headerLayout != null) {
            headerState = 0;
            headerLayout.setVisibility(VISIBLE);
            headerLayout.pullToRefresh();
        }
    }

    /**
     * Called from pullEvent when an idle header is pulled past its size.
     */
    protected void setHeaderToRelease() {
        if (headerLayout != null) {
            headerState = 1;
            headerLayout.releaseToRefresh();
        }
    }

    /**
     * Footer mode 36 never passes through the pull and release states; it stays idle until
     * release.
     */
    protected void setFooterToPull() {
        if (footerLayout != null &&
         footerMode != 36) {
            footerState = 0;
            footerLayout.pullToRefresh();
        }
    }

    protected void setFooterToRelease() {
        if (footerLayout != null &&
         footerMode != 36) {
            footerState = 1;
            footerLayout.releaseToRefresh();
        }
    }

    /**
     * Hides a busy header so only the footer refreshes, and stamps the time for the 200 ms
     * minimum.
     */
    protected void onFooterRefreshed() {
        if (footerLayout != null) {
            if (isHeaderBusy()) {
                hideHeader();
            }
            footerShownTime = System.currentTimeMillis();
            footerLayout.refreshing();
        }
    }

}
