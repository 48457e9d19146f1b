/*
 * Shows a full-screen tip when a film has no main feature to play, in one of two modes chosen by
 * setData: a horizontal list of external play sources, or a remind (booking) button. The
 * book/unbook path runs from the button click through doBookOperation to a lazily created
 * LikeActionModel, whose result returns in onLoadFinish and replaces bookItem before the button is
 * redrawn. The view registers itself on the shared "PlayDetail" EventBus in its constructor.
 * LikeEvents from other modules keep the button in step through onLikeItemSubscribe. Owners must
 * call release() when the view is discarded, to undo both the bus and the model registrations.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.model.LikeActionModel;
import com.tencent.synopsis.business.original.d.FavoriteEvent;
import com.tencent.synopsis.business.original.d.LikeEvent;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExternalPlaySourceList;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.CommonTools;
import com.tencent.synopsis.view.TXImageView;

/**
 * Implements LoadListener so the booking model can report like/unlike results back to
 * onLoadFinish.
 */
public class NoFeatureMovieTipView extends RelativeLayout implements ProtocolRequest.LoadListener {
    // ----------------包含可用播放源的视图----------------//
    // 页面背景大图
    private TXImageView bgImage;
    // 有其他可用播放源视图
    private RelativeLayout otherSourcesLayout;
    // 封面短图
    private TXImageView posterCover;
    // 片源列表recyclerView
    private RecyclerView sourcesRecycler;
    // 片源数量显示
    private TextView numberTips;
    // listView的LayoutManager && item分割线
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created only once, because RecyclerView stacks every added decoration and showOtherSources
     * may run on each setData call.
     */
    private SpacingDecoration itemDecoration;
    // ----------------包含可用播放源的视图----------------//

    // ----------------没有其他可用播放源，显示预约（提醒）的视图开始----------------//
    // 提醒影片视图，只有在没有其他可用播放源的情况下展示
    private RelativeLayout remindLayout;
    // 提醒按钮
    private LinearLayout remindButton;
    // 提醒状态icon
    private ImageView remindStatusIcon;
    // 提醒文字（已预约等）
    private TextView remindText;
    // ----------------没有其他可用播放源，显示预约（提醒）的视图结束----------------//


    // 返回按钮
    private ImageView returnButton;
    /**
     * Set by setData and read later by the adapter, the holder and SpacingDecoration, so it must
     * not be replaced with a shorter list without rebinding.
     */
    private ExternalPlaySourceList playSourceList;
    private BookFilm bookFilm;

    public NoFeatureMovieTipView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NoFeatureMovieTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NoFeatureMovieTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from every constructor; the inflate attaches the layout to this view, so each
     * findViewById below searches the inflated children.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_no_feature_movie_layout, this, true);
        returnButton = (ImageView) findViewById(R.id.iv_left_return);
        bgImage = (TXImageView) findViewById(R.id.txiv_no_feature_bg);
        otherSourcesLayout = (RelativeLayout) findViewById(R.id.rl_no_feature_other_sources);
        posterCover = (TXImageView) findViewById(R.id.txiv_poster_cover);
        sourcesRecycler = (RecyclerView) findViewById(R.id.rc_features_sources);
        numberTips = (TextView) findViewById(R.id.tv_feature_number_tips);


        remindLayout = (RelativeLayout) findViewById(R.id.rl_no_feature_remaind);
        remindButton = (LinearLayout) findViewById(R.id.ll_remaind_btn);
        remindStatusIcon = (ImageView) findViewById(R.id.iv_remaind_status_icon);
        remindText = (TextView) findViewById(R.id.tv_remaind_text);

        returnButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
        // Registering here means the view receives LikeEvents from creation onward, before
        // setData, so onLikeItemSubscribe must tolerate a null bookItem; release() is the matching
        // unregister.
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.register(this);
    }

    /**
     * bookFilm must be non-null because its bookItem is read unconditionally, even when the
     * source-list mode is chosen. A list with at least one source selects the source mode and
     * reports playSourceList.showReport; a null or empty list selects the remind mode and reports
     * bookFilm.showReport. For example, 0 sources gives the remind mode.
     */
    public void setData(ExternalPlaySourceList playSourceList, BookFilm bookFilm) {
        this.playSourceList = playSourceList;
        this.bookFilm = bookFilm;
        this.bookItem = this.bookFilm.bookItem;

        if (this.playSourceList != null && this.playSourceList.playSources != null
                && this.playSourceList.playSources.size() > 0) {
            showMode(TIP_MODE_OTHER_SOURCE);
            ReportManager.reportOperate(playSourceList.showReport);
        } else {
            showMode(TIP_MODE_REMAIND_FEATURE);
            ReportManager.reportOperate(bookFilm.showReport);
        }
    }

    // 用于展示图片选择（有其他可用播放源的情况下直接播放还是去提醒）
    private static final int TIP_MODE_OTHER_SOURCE = 1;
    /**
     * Internal selector values for showMode; any other value makes showMode throw.
     */
    private static final int TIP_MODE_REMAIND_FEATURE = 2;

    /**
     * Each mode branch sets the visibility of both panels, so switching modes on a later setData
     * call needs no separate reset.
     */
    private void showMode(int mode) {
        if (mode == TIP_MODE_OTHER_SOURCE) {
            showOtherSources();
        } else if (mode == TIP_MODE_REMAIND_FEATURE) {
            showRemindFeature();

        } else {
            throw new RuntimeException("mode is wrong, only can be " +
                    "TIP_MODE_ORTHER_SOURCE or TIP_MODE_REMAIND_FEATURE");
        }
    }

    private void showOtherSources() {
        // 在没有正片的情况下，用返回的数据里面的竖图作为背景图
        bgImage.loadImage(playSourceList.imageURL, R.drawable.shutu_large_default);
        // 打开有其他片源（可直接播放）的视图
        otherSourcesLayout.setVisibility(View.VISIBLE);
        // 隐藏提醒影片（预约提醒）视图
        remindLayout.setVisibility(View.GONE);
        // 封面一般找横图
        posterCover.loadImage(playSourceList.imageURL, R.drawable.hengtu_large_default);
        // The count comes straight from the list size; for example, 3 sources gives "3个正片播放源".
        numberTips.setText(playSourceList.playSources.size() + "个正片播放源");

        // recyclerView设置
        layoutManager = new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false);
        if (itemDecoration == null) {
            itemDecoration = new SpacingDecoration(AppUtils.dpToPx(getContext(), 13));
            sourcesRecycler.addItemDecoration(itemDecoration);
        }
        sourcesRecycler.setLayoutManager(layoutManager);
        // A fresh adapter is set each time; it reads playSourceList live rather than copying it,
        // so it always reflects the latest setData.
        sourcesRecycler.setAdapter(new SourcesAdapter());
    }

    private void showRemindFeature() {
        bgImage.loadImage(bookFilm.imageURL, R.drawable.hengtu_large_default);
        // 隐藏有其他片源（可直接播放）的视图
        otherSourcesLayout.setVisibility(View.GONE);
        // 打开提醒影片（预约提醒）视图
        remindLayout.setVisibility(View.VISIBLE);
        posterCover.loadImage(bookFilm.imageURL, R.drawable.shutu_large_default);

        // First draws the button from the current bookItem without a toast. The event posted next
        // goes out on the same bus, and any LikeEvent carrying a matching likeKey updates the
        // button later.
        updateBookButton(false);
        // 更新预约按钮状态
        eventBus.post(new FavoriteEvent("NoFeatureMovieTipView", bookItem));
        // 设置按钮点击事件
        remindButton.setOnClickListener(v -> doBookOperation(bookItem));
    }

    /**
     * 处理预约（提醒）或者取消预约（取消提醒）的操作
     *
     * @param item 订阅/提醒的具体对象
     */
    private void doBookOperation(LikeItem item) {
        Logger.info("NoFeatureMovieTipView", "doBookOperation, mBookItem = " + item.toString());
        long millionSecond = System.currentTimeMillis();

        // Debounce: a click counts only if the clock moved forward and more than 500 ms passed
        // since the last accepted click. For example, with lastClickTime 1000, a click at 1400 is
        // ignored and one at 1600 is accepted. lastClickTime is static, so the window is shared by
        // every instance of this view.
        if (millionSecond > lastClickTime && (millionSecond - lastClickTime > 500)) {
            // 防抖动
            if (item.likeState == 0) {
                // likeState 0 means not yet booked, so the click books; any other value unbooks.
                getBookModel().like(item);
            } else {
                getBookModel().unlike(item);
            }

            ReportManager.reportOperate(item.report);
            // Only accepted clicks move the window, so a burst of ignored clicks does not keep
            // extending it.
            lastClickTime = millionSecond;
        }
    }

    static long lastClickTime = 0;

    /**
     * Created on first use and registered with this listener exactly once; release() removes the
     * listener only if the model was ever created.
     */
    private LikeActionModel getBookModel() {
        if (bookModel == null) {
            bookModel = new LikeActionModel();
            bookModel.addLoadListener(this);
        }
        return bookModel;
    }

    /**
     * Hides the button when there is no item or its likeKey is empty. Otherwise likeState 0 shows
     * the subscribe icon and other values the subscribed icon. The toast names the action that
     * produced the current state, so state 0 after a successful request reports a successful
     * unbook. showToast is true only from onLoadFinish.
     */
    private void updateBookButton(boolean showToast) {
        if (bookItem == null || StringUtil.isEmptyString(bookItem.likeKey)) {
            remindButton.setVisibility(View.GONE);
        } else {
            remindButton.setVisibility(View.VISIBLE);
            if (bookItem.likeState == 0) {
                remindStatusIcon.setImageResource(R.drawable.original_poster_subscribe);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) remindStatusIcon.getLayoutParams();
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.WRAP_CONTENT;
                remindStatusIcon.setLayoutParams(params);
                remindText.setVisibility(View.GONE);
                if (showToast) CommonTools.showResToast(R.string.feature_movie_unbook_success);
            } else {
                remindStatusIcon.setImageResource(R.drawable.original_poster_subscribed);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) remindStatusIcon.getLayoutParams();
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.WRAP_CONTENT;
                remindStatusIcon.setLayoutParams(params);
                remindText.setVisibility(View.GONE);
                if (showToast) CommonTools.showResToast(R.string.feature_movie_book_success);
            }
        }
    }

    // 外部设置点击回调
    View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Spaces source items horizontally using the playSourceList size. For example, with 3 sources
     * and spacing s: position 0 gets (left 0, right s), position 1 gets (s, s) and position 2 gets
     * (s, 0), so adjacent items are 2s apart. A single source takes the first branch. A position
     * of -1 (a view no longer bound) falls into the last branch.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                // 第一个右边spacing为13dp
                outRect.left = 0;
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (position > 0 && position < playSourceList.playSources.size() - 1) {
                // 中间item左右spacing都为13dp
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                // 最后一个左边spacing为13dp
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    protected EventBus eventBus;
    LikeItem bookItem;
    private LikeActionModel bookModel;

    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean isCache, boolean isHead) {
        // Every callback logs, whichever request sent it.
        Logger.info("NoFeatureMovieTipView", "onLoadFinish, erroCode = " + errorCode);

        // Only responses from the booking model are handled. On success with a result, the
        // returned item replaces bookItem, so later clicks and events use the server's state.
        if (request == bookModel && errorCode == 0) {
            LikeItem item = bookModel.getResultItem();
            if (item != null) {
                bookItem = item;
                updateBookButton(true);
            } else {
                Logger.info("NoFeatureMovieTipView", "bookItem is null...,please see log...");
            }
        } else {
            Logger.info("NoFeatureMovieTipView", "error.");
            // On failure bookItem is unchanged, so likeState still shows the state before the
            // attempt: 0 means a booking failed, and otherwise an unbooking failed.
            if (request == bookModel) {
                if (bookItem.likeState == 0) {
                    CommonTools.showResToast(R.string.feature_movie_book_failed);
                } else {
                    CommonTools.showResToast(R.string.feature_movie_unbook_failed);
                }
            }
        }
    }

    /**
     * Undoes the two registrations this view makes: the bus registration from the constructor and
     * the load listener on bookModel.
     */
    public void release() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        if (bookModel != null) {
            bookModel.removeLoadListener(this);
        }
    }

    /**
     * 接收来自其他模块的订阅（预约，提醒事件）
     *
     * @param bookEvent 订阅的对象
     */
    @Subscribe
    public void onLikeItemSubscribe(LikeEvent bookEvent) {
        // Events are matched by likeKey, and the button is redrawn without a toast only when the
        // incoming likeState differs, so repeated identical events do no work.
        Logger.verbose("NoFeatureMovieTipView", "reciving event: " + bookEvent.toString());
        if (bookEvent != null && bookEvent.getLikeItem() != null) {
            if (bookItem != null && bookItem.likeKey != null
                    && bookItem.likeKey.equals(bookEvent.getLikeItem().likeKey)) {
                if (bookItem.likeState != bookEvent.getLikeItem().likeState) {
                    // 订阅状态发生变化
                    bookItem.likeState = bookEvent.getLikeItem().likeState;
                    updateBookButton(false);
                }
            }
        }
    }

    /**
     * Binds one item per entry in playSourceList.playSources; the count and the bindings both read
     * the live list.
     */
    private class SourcesAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindSourceHolder((SourceViewHolder) viewHolder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // There is a single view type, so the type argument is ignored.
            return createSourceHolder(viewGroup, i);
        }

        @NonNull
        public SourceViewHolder createSourceHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SourceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.view_feature_sources_item_layout, viewGroup, false));
        }

        public void bindSourceHolder(@NonNull SourceViewHolder holder, int position) {
            holder.icon.loadImage(playSourceList.playSources.get(position).logoURL, R.drawable.square_bg);
            holder.nameText.setText(playSourceList.playSources.get(position).name);
            // The source's action is stored on the holder so the item click listener set at
            // creation can run it after rebinding.
            holder.action = playSourceList.playSources.get(position).action;
        }

        @Override
        public int getItemCount() {
            return playSourceList.playSources.size();
        }
    }

    /**
     * An inner (non-static) class, so getContext() in the click listener resolves to the enclosing
     * tip view's context.
     */
    class SourceViewHolder extends RecyclerView.ViewHolder {
        // 正片来源的logo
        private TXImageView icon;
        // 正片来源名称
        private TextView nameText;
        Action action;

        public SourceViewHolder(View itemView) {
            super(itemView);
            icon = (TXImageView) itemView.findViewById(R.id.txiv_feature_source_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_source_name);
            // Set once per holder; a click does nothing until a bind has given it a non-null
            // action.
            itemView.setOnClickListener(v -> {
                if (action != null && getContext() != null) {
                    ActionManager.doAction2(action, getContext());
                }
            });
        }
    }
}
