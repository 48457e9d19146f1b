/*
 * Binds one search result card from an ONASearchCidResult: score, background, tag label, poster
 * click, up to four highlighted text lines and two notify slots (llNotify and llNotifyRight).
 * onComponentEvent stores the module context that onObjectEvent later hands to the tag label and
 * click listeners, so it has to arrive first for those clicks to carry it. Book state runs in a
 * loop. A click on the book slot runs LikeActionModel, onLoadFinish dispatches a snapshot through
 * BookManager and rebinds, and onBookEvent, fired for the key subscribed in onObjectEvent, rebinds
 * too. updateNotifyViews alone decides what each slot shows, and every rebind goes through it.
 */
package com.tencent.synopsis.business.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.detail.event.LikeItemSnapshot;
import com.tencent.synopsis.business.detail.model.LikeActionModel;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.like.BookManager;
import com.tencent.synopsis.component.like.event.BookEventSubscriber;
import com.tencent.synopsis.component.protocol.bean.synopsis.GlossaryLabel;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedText;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONASearchCidResult;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;

public class ONASearchResultView extends RelativeLayout implements BookEventSubscriber.BookEventListener, ProtocolRequest.LoadListener, ViewCallback {

    @BindView(R.id.result_bg_imageView)
    TXImageView tivResultBg;
    @BindView(R.id.result_video_imageView)
    TXImageView tivImage;
    @BindView(R.id.result_video_prefix)
    MarkLabelView mlPrefix;
    @BindView(R.id.result_video_title)
    TextView tvTitle;
    @BindView(R.id.result_video_sort)
    TextView tvSort;
    @BindView(R.id.result_video_actor)
    TextView tvActor;
    @BindView(R.id.result_video_director)
    TextView tvDirector;
    @BindView(R.id.result_video_notify)
    TextView tvNotify;
    @BindView(R.id.result_video_notify_right)
    TextView tvNotifyRight;
    @BindView(R.id.result_video_score)
    TextView mtvScore;
    @BindView(R.id.result_video_notify_image)
    TXImageView ivNotifyImage;
    @BindView(R.id.result_video_notify_image_right)
    TXImageView ivNotifyImageRight;
    @BindView(R.id.ll_notify)
    LinearLayout llNotify;
    @BindView(R.id.rl_search_result)
    RelativeLayout rlSearchResult;
    @BindView(R.id.ll_notify_right)
    LinearLayout llNotifyRight;
    /**
     * Set once onDraw has shortened the notify word and never reset, so the shortening happens at
     * most once per view instance.
     */
    private boolean fastViewReplaced = false;
    private Context context;
    /**
     * Passed to the tag label and to every click listener installed while binding; null until
     * onComponentEvent runs.
     */
    private OnViewActionClickListener moduleContext;
    /**
     * Package-private, like bookModel, because BookButtonClickListener reads and writes both
     * directly.
     */
    ONASearchCidResult cidResult;
    /**
     * Created on the first book click and reused afterwards; this view is its load listener.
     */
    LikeActionModel bookModel;
    /**
     * Routes events for a subscribed likeKey back to onBookEvent.
     */
    private BookEventSubscriber likeManager;

    public ONASearchResultView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ONASearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the bound views are its children and ButterKnife can
        // find them on the next line.
        LayoutInflater.from(context).inflate(R.layout.ona_search_result, this);
        ButterKnife.bind(this);
        likeManager = new BookEventSubscriber();
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener context) {
        this.moduleContext = context;
    }

    @Override
    public void onObjectEvent(Object obj) {
        if (obj instanceof ONASearchCidResult) {
            cidResult = (ONASearchCidResult) obj;

            ONAViewUtil.setScoreText(mtvScore, cidResult.score);

            // Subscribes only when the book button can show and has a key, so onBookEvent only fires
            // for cards that have a book button to refresh.
            if (cidResult.isShowBookButton && cidResult.bookItem != null && !TextUtils.isEmpty(cidResult.bookItem.likeKey)) {
                likeManager.subscribe(cidResult.bookItem.likeKey, this);
            }

            tivResultBg.loadImage(cidResult.backgroundImageURL, R.color.white);

            mlPrefix.setLabel(cidResult.tagLabel, moduleContext);

            // Without a poster URL, the poster area gets no listener or image from this result.
            if (cidResult.poster != null && cidResult.poster.imageUrl != null) {
                ONAViewUtil.setClickListener(moduleContext, cidResult.poster.action, rlSearchResult, cidResult.poster);
                ONAViewUtil.setVerticalImage(tivImage, cidResult.poster.imageUrl);
            }

            updateNotifyViews(cidResult);

            // Entries map by position: 0 is the title, 1 sort, 2 actor, 3 director. A list of two
            // sets only title and sort, and entries past the fourth are ignored.
            if (!ListUtil.isEmpty(cidResult.videoText)) {
                ArrayList<HightLightedText> videoText = cidResult.videoText;
                tvTitle.setText(ONAViewUtil.buildHighlightText(videoText.get(0), R.color.tab_red, R.color.white));
                if (videoText.size() > 1) {
                    tvSort.setText(ONAViewUtil.buildHighlightText(videoText.get(1), R.color.tab_red, R.color.white));
                }
                if (videoText.size() > 2) {
                    tvActor.setText(ONAViewUtil.buildHighlightText(videoText.get(2), R.color.tab_red, R.color.white));
                }
                if (videoText.size() > 3) {
                    tvDirector.setText(ONAViewUtil.buildHighlightText(videoText.get(3), R.color.tab_red, R.color.white));
                }
            }
            // Sends the show reports each time a result is bound.
            ReportManager.reportEvents(cidResult.showReports);
        }
    }

    /**
     * Clears both slots' listeners and hides both first, so nothing from an earlier binding
     * survives. When both labels are shown, notifyLabel takes the left slot and watchOriginal the
     * right. Otherwise at most one label takes the left slot, and the book button takes whichever
     * slot is free. For example, notifyLabel with a word sends the book button right, while
     * notifyLabel with an empty word leaves the left slot hidden and the book button goes left.
     */
    private void updateNotifyViews(ONASearchCidResult cidResult) {
        llNotify.setOnClickListener(null);
        llNotifyRight.setOnClickListener(null);

        llNotify.setVisibility(View.GONE);
        llNotifyRight.setVisibility(View.GONE);
        if (cidResult != null) {
            // Both labels take both slots, so no book button is shown in this case.
            if (cidResult.notifyLabel != null && cidResult.notifyLabel.isNeedShow
                    && cidResult.watchOriginal != null && cidResult.watchOriginal.isNeedShow) {
                showNotifyLabel(cidResult.notifyLabel, R.drawable.search_ic_minute);
                showNotifyRightLabel(cidResult.watchOriginal, R.drawable.icon_search_watch_all);
            } else {
                if (cidResult.notifyLabel != null && cidResult.notifyLabel.isNeedShow) {
                    showNotifyLabel(cidResult.notifyLabel, R.drawable.search_ic_minute);
                } else if (cidResult.watchOriginal != null && cidResult.watchOriginal.isNeedShow) {
                    showNotifyLabel(cidResult.watchOriginal, R.drawable.icon_search_watch_all);
                }

                if (cidResult.isShowBookButton && cidResult.bookItem != null) {
                    // Checked after showNotifyLabel, which hides the left slot again when the
                    // label word is empty.
                    if (llNotify.getVisibility() != View.VISIBLE) {
                        bindBookButton(llNotify, ivNotifyImage, tvNotify);
                    } else {
                        bindBookButton(llNotifyRight, ivNotifyImageRight, tvNotifyRight);
                    }
                }
            }
        }
    }

    /**
     * Shows the book button in the given slot, which may be either slot despite the parameter
     * names, only while that slot is hidden. bookItem is first replaced by what
     * BookManager.updateLikeItem returns, so label and background follow that state. A likeState
     * of 0 gets the red shape and the first text; any other value gets the grey shape and the
     * second.
     */
    private void bindBookButton(LinearLayout llNotifyRight, TXImageView ivNotifyImageRight, TextView tvNotifyRight) {
        if (llNotifyRight.getVisibility() != View.VISIBLE && cidResult.isShowBookButton && cidResult.bookItem != null) {
            cidResult.bookItem = BookManager.getInstance().updateLikeItem(cidResult.bookItem);

            llNotifyRight.setVisibility(View.VISIBLE);
            ivNotifyImageRight.showPlaceholder(R.drawable.search_ic_book);
            if (cidResult.bookItem.likeState == 0) {
                tvNotifyRight.setText("预约");
                llNotifyRight.setBackground(getResources().getDrawable(R.drawable.search_result_red_shape));
            } else {
                tvNotifyRight.setText("已预约");
                llNotifyRight.setBackground(getResources().getDrawable(R.drawable.search_result_grey_shape));
            }
            // A new listener on each bind; it toggles through bookModel and reports back via
            // onLoadFinish.
            llNotifyRight.setOnClickListener(BookButtonClickListener.create(this));
        }
    }

    /**
     * Acts only on LikeActionModel requests that finished with errCode 0 and a result whose
     * likeKey is non-empty. The snapshot is dispatched under that key, then the slots are rebound
     * so bindBookButton re-reads the item through updateLikeItem.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isLocal, boolean isFinished) {
        Logger.verbose("ONASearchResultView", "onLoadFinish errCode = " + errCode);
        if (request != null && request instanceof LikeActionModel) {
            if (errCode == 0 && bookModel.getResultItem() != null && !TextUtils.isEmpty(bookModel.getResultItem().likeKey)) {
                BookManager.getInstance().dispatch(bookModel.getResultItem().likeKey, new LikeItemSnapshot(bookModel.getResultItem()));
                updateNotifyViews(cidResult);
            }
        }
    }

    /**
     * The snapshot is not read. The guard mirrors the subscribe condition in onObjectEvent, and
     * the rebind re-reads the item from BookManager.
     */
    @Override
    public void onBookEvent(LikeItemSnapshot snapshot) {
        if (cidResult.isShowBookButton && cidResult.bookItem != null && !TextUtils.isEmpty(cidResult.bookItem.likeKey)) {
            updateNotifyViews(cidResult);
        }
    }

    /**
     * Always fills the left slot. The icon loads from notifyUrl with defImgRes as the default.
     * Text, visibility and the click action follow only when notifyWord is non-empty; an empty
     * word keeps the slot hidden.
     */
    private void showNotifyLabel(GlossaryLabel label, int defImgRes) {
        ivNotifyImage.loadImage(label.notifyUrl, defImgRes);
        if (!StringUtil.isEmptyString(label.notifyWord)) {
            ONAViewUtil.setTextOrHide(tvNotify, label.notifyWord);
            llNotify.setVisibility(View.VISIBLE);
            ONAViewUtil.setClickListener(moduleContext, label.action, llNotify, label);
        } else {
            llNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Right-slot counterpart of showNotifyLabel that also hides the slot first and leaves it
     * hidden for a null label.
     */
    private void showNotifyRightLabel(GlossaryLabel label, int defImgRes) {
        llNotifyRight.setVisibility(View.GONE);
        if (label != null) {
            ivNotifyImageRight.loadImage(label.notifyUrl, defImgRes);
            if (!StringUtil.isEmptyString(label.notifyWord)) {
                ONAViewUtil.setTextOrHide(tvNotifyRight, label.notifyWord);
                llNotifyRight.setVisibility(View.VISIBLE);
                ONAViewUtil.setClickListener(moduleContext, label.action, llNotifyRight, label);
            } else {
                llNotifyRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When the right label overflows the row, shorten the notify label once and rebind
        if (llNotifyRight.getLeft() + llNotifyRight.getMeasuredWidth() > getMeasuredWidth() && !fastViewReplaced
                && cidResult.notifyLabel != null) {
            // Writes into the bound result's own label, so the shorter word stays in that data
            // object. Example: with a view width of 720, a right slot at left 600 and width 150
            // ends at 750 > 720, which triggers this.
            cidResult.notifyLabel.notifyWord = "速看";
            fastViewReplaced = true;
            // On this pass super.onDraw is not called; only the slots are rebound.
            updateNotifyViews(cidResult);
        } else {
            super.onDraw(canvas);
        }
    }
}
