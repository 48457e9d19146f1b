/*
 * Shows the state of a pull-to-refresh header or footer in one of three layouts chosen by the
 * constructor: a text-only footer item (layoutMode 2), an arrow, progress and text layout
 * (layoutMode 0), or an image layout with a portrait and a loading animation (layoutMode 1).
 * Owners drive it through state calls for pulling, release, refreshing, failure and no-more. Each
 * call changes only the widgets its layout inflated, guarded by isPullable and layoutMode.
 * loadingType picks variants inside the arrow layout. setImageUrl resizes the portrait and reports
 * through LayoutChangeListener so the owner can re-measure.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.pulltorefreshview.business.RefreshLoadingView;

public class LoadingLayout extends FrameLayout
{
    /**
     * Set only by the image-layout constructor and used by setImageUrl to size the portrait to a
     * third of the screen width; it stays 0 in the other layouts.
     */
    private int screenWidth;
    /**
     * Receives onLayoutChanged from setImageUrl; while it is null, showing an image loads it
     * without changing visibility or layout height.
     */
    private LayoutChangeListener listener;

    /**
     * Told when the portrait is shown (true) or hidden (false), so an owner can re-measure this
     * layout, as HeaderHeightListener does.
     */
    public interface LayoutChangeListener {
        void onLayoutChanged(boolean showImage);
    }

    public void setListener(LayoutChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the image layout's loading animation; it returns at once for pullable layouts and for
     * any layoutMode other than 1.
     */
    public void setLoadImg(int w, int h) {
        if(isPullable() || layoutMode != 1) return;

        Logger.verbose("LoadingLayout", "setLoadImg");
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }


    /**
     * Returns to the idle look. Pullable layouts show the pull label and the up arrow, with
     * progress hidden and stopped; the image layout stops its animation; layoutMode 2 is left
     * unchanged.
     */
    public void reset() {
        Logger.verbose("LoadingLayout", "reset");
        if(isPullable()) {
            pullTextView.setVisibility(View.VISIBLE);
            // Stops the spinner that refreshing() started on the arrow; 20 and 36 show no arrow.
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
            arrowImage.setVisibility(loadingType == 20 || loadingType == 36 ? View.GONE : View.VISIBLE);
            pullTextView.setText(pullLabel);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        }
        else if(layoutMode == 1) {
            loadingView.stopLoading();
        }
    }

    /**
     * Shows the failure text with arrow and progress hidden; only pullable layouts change.
     */
    public void resetFailed() {
        Logger.verbose("LoadingLayout", "resetFailed");
        if(isPullable()) {
            pullTextView.setVisibility(View.VISIBLE);
            pullTextView.setText(failText);
            arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
            arrowImage.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        }
    }

    /**
     * Swaps in the release label and flips the arrow to -180 degrees over 300 ms. Fill-after keeps
     * it turned until a later state clears the animation.
     */
    public void releaseToRefresh() {
        Logger.verbose("LoadingLayout", "releaseToRefresh");
        if(isPullable()) {
            pullTextView.setVisibility(View.VISIBLE);
            pullTextView.setText(releaseLabel);
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipUpAnimation);
        }
    }

    /**
     * Shows the pull label, restores the up arrow and flips it back from -180 to 0 degrees,
     * undoing the pose releaseToRefresh left behind.
     */
    public void pullToRefresh() {
        Logger.verbose("LoadingLayout", "pullToRefresh");
        if(isPullable()) {
            pullTextView.setVisibility(View.VISIBLE);
            pullTextView.setText(pullLabel);
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
            arrowImage.setVisibility(loadingType == 20 || loadingType == 36 ? View.GONE : View.VISIBLE);
            arrowImage.startAnimation(flipDownAnimation);
        }
    }

    public void onIdle() {
    }

    /**
     * Pullable layouts show endText, or hide the text when endText is null or empty, and hide
     * arrow and progress. Layout mode 2 replaces the footer text with the no-more string. The
     * image layout is left as is.
     */
    public void showNoMore() {
        if(isPullable()) {
            if (TextUtils.isEmpty(endText)) {
                pullTextView.setVisibility(View.GONE);
            } else {
                pullTextView.setVisibility(View.VISIBLE);
                pullTextView.setText(endText);
            }
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
            arrowImage.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            progressView.stopLoading();
        }
        else if(layoutMode == 2){
            footerText.setText(getResources().getString(R.string.footer_no_more));
        }
    }

    public void refreshing() {
        Logger.verbose("LoadingLayout", "refreshing");
        if(isPullable()) {
            // Hiding arrow and progress first means each case below shows only its own widgets.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            // 17 and 20 run the progress animation. 33 spins a rotating image in the arrow slot
            // beside the loading-more text. 36 shows only that text.
            switch(loadingType) {
                case 17:
                case 20:
                    progressView.setVisibility(View.VISIBLE);
                    progressView.startLoading();
                    break;
                case 33:
                    pullTextView.setVisibility(View.VISIBLE);
                    pullTextView.setText(R.string.pull_down_loading_more);
                    arrowImage.setImageResource(R.drawable.rotating);
                    arrowImage.setVisibility(View.VISIBLE);
                    arrowImage.startAnimation(rotateAnimation);
                    break;
                case 36:
                    pullTextView.setVisibility(View.VISIBLE);
                    pullTextView.setText(R.string.pull_down_loading_more);
                    break;
                default:
                    // The arrow stays hidden from the step above; only its image is swapped.
                    arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
                    break;
            }
        }
        else if(layoutMode == 1) {
            // The image layout starts its loading animation instead.
            loadingView.startLoading();
        }
    }

    /**
     * Stores the URL; the portrait only changes when the image layout built portraitView. A
     * non-empty URL loads the image at full width and a third of the screen width in height, for
     * example 360 px on a 1080 px screen. With a listener set, it also grows this layout to that
     * height and reports true on every call. An empty or null URL collapses the portrait to height
     * 0.
     */
    public void setImageUrl(String imageUrl) {
        // Old and new emptiness are compared so that hiding is reported only on a change from
        // non-empty to empty; repeated empty calls stay silent.
        boolean wasEmpty = TextUtils.isEmpty(this.imageUrl);
        boolean nowEmpty = TextUtils.isEmpty((imageUrl));
        this.imageUrl = imageUrl;
        if(portraitView != null) {
            if (!TextUtils.isEmpty(this.imageUrl)) {
                // -1 is MATCH_PARENT for the width.
                portraitView.setLayoutParams(new FrameLayout.LayoutParams(-1, screenWidth / 3));
                portraitView.loadImage(this.imageUrl, R.drawable.default_bg_transparent, true);
                if(listener != null) {
                    portraitView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The height changes only when this view already has layout params;
                    // requestLayout runs either way.
                    if(params != null) {
                        params.height = screenWidth / 3;
                    }
                    requestLayout();
                    listener.onLayoutChanged(true);
                }
            } else {
                portraitView.setVisibility(View.GONE);
                portraitView.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                if(wasEmpty != nowEmpty && listener != null) {
                    listener.onLayoutChanged(false);
                }
            }
        }
    }

    public void setPullTextColor(int color) {
        if(isPullable()) {
            pullTextView.setTextColor(color);
        }
    }

    public void setPullTextSize(float size) {
        if(isPullable()) pullTextView.setTextSize(size);
    }

    /**
     * Also passes the visibility to the image layout's loading and portrait views; the null checks
     * cover the other layouts, where both stay unset. Making the layout visible therefore also
     * shows the portrait, even with no image URL.
     */
    @Override
    public void setVisibility(int visibility) {
      if(loadingView != null ) loadingView.setVisibility(visibility);
      if(portraitView != null) portraitView.setVisibility(visibility);
      super.setVisibility(visibility);
    }

    /**
     * True for layoutMode 0 with any type, and for types 33, 36 and 20 in other modes, but never
     * in layoutMode 2. For example, layoutMode 2 with type 33 gives false, so the state methods
     * leave the text-only footer alone.
     */
    private boolean isPullable() {
        return (layoutMode == 0 ||
                loadingType == 33 ||
                loadingType == 36 ||
                loadingType == 20
                ) && layoutMode != 2;
    }

    /**
     * Labels for the arrow layout: pullLabel while pulling and idle, releaseLabel once release
     * would refresh, failText from the loading_fail string, and endText for showNoMore.
     */
    private String pullLabel;
    private String releaseLabel;
    private String failText;
    private String endText;

    private TextView pullTextView;
    private RefreshLoadingView progressView;
    private ImageView arrowImage;

    /**
     * Built only by the arrow-layout constructor. rotateAnimation spins without end for type 33;
     * the two flips turn the arrow between 0 and -180 degrees.
     */
    private Animation rotateAnimation, flipUpAnimation, flipDownAnimation;
    /**
     * Set only by the image-layout constructor, together with portraitView.
     */
    private RefreshLoadingView loadingView;

    private String imageUrl;
    private TXImageView portraitView;
    /**
     * Set only by the text-only constructor, and only for loadingType 17 or 33.
     */
    private TextView footerText;
    // 0: arrow/progress layout, 1: image layout, 2: text-only layout
    private final int layoutMode;
    /**
     * This class checks type codes 17, 20, 33 and 36; any other value takes the default down-arrow
     * branches.
     */
    private final int loadingType;

    /**
     * Text-only layout. Type 17 inflates the header item with right padding and type 33 the footer
     * item with left padding; any other type leaves the frame empty.
     */
    public LoadingLayout(Context context, int loadingType, int icon) {
        super(context);

        this.loadingType = loadingType;
        layoutMode = 2;
        // Padding is 5.9 percent of the screen width, cut to an int; a 1080 px screen gives 63 px.
        int padding = (int) (DisplayUtils.getScreenWidth(context) * 0.059);

        if(loadingType == 17) {
            View raiseRefresh = LayoutInflater.from(context).inflate(R.layout.find_album_adapter_item_header, this, true);
            footerText = (TextView) raiseRefresh.findViewById(R.id.tv_refresh);
            raiseRefresh.setPadding(0, 0, padding, 0);
        }
        else if(loadingType == 33) {
            View raiseRefresh = LayoutInflater.from(context).inflate(R.layout.find_album_adapter_item_footer, this, true);
            footerText = (TextView) raiseRefresh.findViewById(R.id.tv_refresh);
            raiseRefresh.setPadding(padding, 0, 0, 0);
        }
    }

    /**
     * Arrow, progress and text layout. It stores the labels for later state calls, and its
     * starting look depends on loadingType.
     */
    public LoadingLayout(Context context,
                         final int loadingType, final String releaseLabel, final String pullLabel, final String endText) {
        super(context);
        layoutMode = 0;
        this.loadingType = loadingType;
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.pull_to_refresh_header, this, true);
        pullTextView =(TextView) header.findViewById(R.id.pull_to_refresh_text);
        arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        progressView = (RefreshLoadingView) header.findViewById(R.id.pull_to_refresh_progress);
        final Interpolator interpolator = new LinearInterpolator();
        rotateAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        // -1 repeats the spin indefinitely, and fill-after keeps its last frame.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setFillAfter(true);
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(300);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180,0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(300);
        flipDownAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.endText = endText;
        this.failText = context.getResources().getString(R.string.loading_fail);
        // Starting look per type: 20 has progress already running and no text, 36 shows only the
        // loading-more text, 33 shows the pull label with an up arrow, and others show a down
        // arrow with progress hidden.
        switch(this.loadingType) {
            case 20:
                pullTextView.setVisibility(View.GONE);
                arrowImage.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                progressView.startLoading();
                break;
            case 36:
                pullTextView.setVisibility(View.VISIBLE);
                pullTextView.setText(R.string.pull_down_loading_more);
                arrowImage.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                break;
            case 33:
                pullTextView.setText(pullLabel);
                progressView.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
                progressView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Image layout. It inflates the portrait and loading views and records the screen width that
     * setImageUrl uses for the portrait height.
     */
    public LoadingLayout(Context context, final int loadingType) {
        super(context);
        layoutMode = 1;
        this.loadingType = loadingType;
        screenWidth = DisplayUtils.getScreenWidth(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pulldown_refresh_view, this, true);
        portraitView = (TXImageView) view.findViewById(R.id.portrait_view);
        loadingView = (RefreshLoadingView) view.findViewById(R.id.view_4_loading);
    }
}
