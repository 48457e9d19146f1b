/*
 * Renders the share poster card: initView inflates the layout, binds views, sets today's year and
 * month-day, sizes the poster image and hides the QR code. bindPoster fills the title, feeling
 * text and image and wires the card click. loadBackground renders a QR code on a worker thread,
 * and loadSuccess receives a blurred bitmap from PosterBgCache; both post their bitmaps through
 * ImageHandler to the code image view. setPlayState swaps the play icon and the QR code.
 */
package com.tencent.synopsis.business.feed.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.common.util.ThreadManager;
import com.tencent.common.util.AppContextHolder;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSort;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.DateUtil;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.TXImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PosterShareView
extends RelativeLayout
implements PosterBgCache.BitmapLoadCallback {
    @BindView(value=R.id.iv_play)
    ImageView ivPlay;
    @BindView(value=R.id.tv_empty)
    TextView tvEmpty;
    @BindView(value=R.id.rl_poster_card)
    RelativeLayout rlPosterCard;
    @BindView(value=R.id.iv_code)
    ImageView ivCode;
    @BindView(value=R.id.iv_poster)
    TXImageView ivPoster;
    @BindView(value=R.id.tv_year)
    TextView tvYear;
    @BindView(value=R.id.tv_date)
    TextView tvDate;
    @BindView(value=R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(value=R.id.tv_title)
    TextView tvTitle;
    @BindView(value=R.id.tv_feeling)
    TextView tvFeeling;
    /**
     * Read by LoadBackgroundTask to convert the QR size from dp.
     */
    Context context;
    ImageHandler imageHandler;
    private OnViewActionClickListener callback;
    /**
     * Decides whether setPlayState may show the play icon; it starts true and bindPoster sets it
     * from the poster's action url.
     */
    private boolean hasAction;

    public PosterShareView(Context context) {
        super(context);
        this.initView(context);
    }

    public PosterShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_poster_share, this);
        ButterKnife.bind(this);
        // The handler is built here, on the thread running the constructor, so messages from
        // worker threads reach the views on that thread.
        this.imageHandler = new ImageHandler(context, this.ivCode);
        this.tvYear.setText(DateUtil.getCurrentDate("yyyy"));
        this.tvDate.setText(String.format(AppContextHolder.context.getString(R.string.month_day), DateUtil.getCurrentDate("MM"), DateUtil.getCurrentDate("dd")));
        // Height is 94% of the screen width minus 40 dp, e.g. 1080 px wide at density 3: (1080 -
        // 120) * 0.94 = 902 px after truncation.
        int height = (int)((AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 40.0f)) * 0.94);
        // -1 is MATCH_PARENT for the width.
        this.ivPoster.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
        this.ivPoster.loadImage("", R.drawable.horizontal_bg);
        this.hasAction = true;
        // The QR code keeps its space but stays hidden until setPlayState(true).
        this.ivCode.setVisibility(INVISIBLE);
    }

    public void setPosterListener(TXImageView.LoadListener listener) {
        this.ivPoster.setLoadListener(listener);
    }

    public void setCallback(OnViewActionClickListener callback) {
        this.callback = callback;
    }

    public void bindPoster(Poster poster) {
        // A null poster leaves the view unchanged.
        if (poster != null) {
            this.tvTitle.setText(poster.title);
            this.tvFeeling.setText(poster.subTitle);
            this.ivPoster.loadImage(poster.imageUrl, R.drawable.shutu_large_default);
            ReportManager.reportEventBean(poster.showReport);
            ONAViewUtil.setClickListener(this.callback, poster.action, this.rlPosterCard, poster);
            // The play icon and hasAction follow whether the action carries a url.
            if (poster.action != null && !TextUtils.isEmpty(poster.action.url)) {
                this.hasAction = true;
                this.ivPlay.setVisibility(VISIBLE);
            } else {
                this.hasAction = false;
                this.ivPlay.setVisibility(GONE);
            }
        }
    }

    public void loadBackground(String url) {
        // An empty url does nothing.
        if (!StringUtil.isEmptyString(url)) {
            ThreadManager.getInstance().execute(LoadBackgroundTask.create(this, url));
        }
    }

    public void showSubTitle(ArrayList<VideoSort> subTitles) {
        // A non-empty list shows the sort titles and keeps the empty hint's space while hiding it;
        // an empty list hides both and collapses their space.
        if (!ListUtil.isEmpty(subTitles)) {
            ONAViewUtil.setSortTitles(this.tvSubTitle, subTitles, "", R.color.white);
            this.tvEmpty.setVisibility(INVISIBLE);
            this.tvSubTitle.setVisibility(VISIBLE);
        } else {
            this.tvSubTitle.setText("");
            this.tvEmpty.setVisibility(GONE);
            this.tvSubTitle.setVisibility(GONE);
        }
    }

    public void setPlayState(boolean isPlaying) {
        // Without an action the play icon stays as bindPoster left it; the QR code shows only
        // while playing.
        if (this.hasAction) {
            this.ivPlay.setVisibility(isPlaying ? INVISIBLE : VISIBLE);
        }
        this.ivCode.setVisibility(isPlaying ? VISIBLE : INVISIBLE);
    }

    @Override
    public void loadSuccess(Bitmap bitmap) {
        Message msg = Message.obtain();
        // what is 0 here and 1 for QR codes, but ImageHandler ignores it, so both bitmaps land on
        // the code image.
        msg.what = 0;
        msg.obj = bitmap;
        this.imageHandler.sendMessage(msg);
    }

    @Override
    public void loadFail(String error) {
    }

    static class ImageHandler
    extends Handler {
        private final WeakReference<Context> contextRef;
        private final WeakReference<ImageView> imageRef;

        public ImageHandler(Context context, ImageView imageView) {
            this.contextRef = new WeakReference<Context>(context);
            this.imageRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = this.contextRef.get();
            ImageView image = this.imageRef.get();
            // The weak references let the view and context be collected while messages are
            // pending; a cleared reference or a null bitmap drops the message.
            if (context != null && msg.obj != null && image != null) {
                image.setImageBitmap((Bitmap)msg.obj);
            }
        }
    }

}
